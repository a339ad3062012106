package app.club.waterfallphotoeditor.helper;

public interface FrameItemClickListener {
    void onframeItemClick(int position, int position1);
}
