package app.club.waterfallphotoeditor.helper;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers also scale and rotate it as they spread and turn.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private OnTouch onTouch;
    private int lastCount;
    private float lastX, lastY, lastDistance, lastAngle;

    public MultiTouchListener(OnTouch onTouch) {
        this.onTouch = onTouch;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouch.removeBorder();
        }
        // The first two fingers, mapped to the parent, where they do not move with the view.
        int count = Math.min(event.getPointerCount(), 2);
        float[] points = {event.getX(0), event.getY(0), event.getX(count - 1), event.getY(count - 1)};
        view.getMatrix().mapPoints(points);
        float x = (points[0] + points[2]) / 2, y = (points[1] + points[3]) / 2;
        float distance = (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
        float angle = (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
        if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            if (count == 2 && lastDistance > 0) {
                view.setScaleX(view.getScaleX() * distance / lastDistance);
                view.setScaleY(view.getScaleY() * distance / lastDistance);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        // After a finger lifts, the next move only takes the new positions.
        lastCount = action == MotionEvent.ACTION_POINTER_UP ? 0 : count;
        lastX = x;
        lastY = y;
        lastDistance = distance;
        lastAngle = angle;
        return true;
    }
}
