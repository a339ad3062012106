/*
 * MultiTouchListener calls removeBorder on every touch-down, before it handles the gesture.
 */
package app.club.waterfallphotoeditor.helper;

public interface OnTouch {
    void removeBorder();
}
