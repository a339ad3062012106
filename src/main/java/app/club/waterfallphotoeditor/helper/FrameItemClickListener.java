package app.club.waterfallphotoeditor.helper;

public interface FrameItemClickListener {
    /**
     * position is the drawable id and position1 the list index.
     */
    void onframeItemClick(int position, int position1);
}
