/*
 * Receives the tapped frame's drawable id together with its list position.
 */
package app.club.waterfallphotoeditor.helper;

public interface FrameItemClickListener {
    void onframeItemClick(int imageId, int position);
}
