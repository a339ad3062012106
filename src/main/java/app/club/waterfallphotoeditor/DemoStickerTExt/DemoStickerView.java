/*
 * Wraps a view supplied by a subclass in a frame that draws an inset border and two round handles,
 * and turns raw touch events into a move, a resize from the bottom right handle, or a click. Each
 * touch-down first notifies the OnTouchSticker listener and records where the press started. Each
 * move applies only the change since the previous event, whose raw position is stored in lastX and
 * lastY at the end of every event. setControlItemsHidden shows or hides the border and both
 * handles together.
 */
package app.club.waterfallphotoeditor.DemoStickerTExt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds its subclass's main view in a border, with a delete handle on the top left corner and a
 * scale handle on the bottom right one. Dragging it moves it; a tap without a drag is a click.
 */
public abstract class DemoStickerView extends FrameLayout {
    /**
     * Set only through the constructor; subclasses cast it back to the concrete view they passed
     * in.
     */
    protected View mainView;
    private View delete, scale;
    private Drawable border;
    private OnTouchSticker onTouchSticker;
    /**
     * downX and downY keep the raw press point for the tap test; lastX and lastY keep the previous
     * event's raw point, so a move applies just its own delta.
     */
    private float downX, downY, lastX, lastY;
    /**
     * Decided once on touch-down and kept for the rest of the gesture.
     */
    private boolean scaling;

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    protected DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        // Handle side is 24dp, e.g. 48 px at density 2. The main view and the border sit half of
        // that, 24 px, in from each edge, so each handle's centre lies on a corner of the border.
        int handle = (int) (24 * getResources().getDisplayMetrics().density);
        // Later resizes write width and height straight into these params.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams inner = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(mainView, inner);
        border = new InsetDrawable(shape(GradientDrawable.RECTANGLE, Color.TRANSPARENT), handle / 2);
        setForeground(border);
        delete = new View(context);
        delete.setBackground(shape(GradientDrawable.OVAL, Color.RED));
        addView(delete, new LayoutParams(handle, handle, Gravity.TOP | Gravity.LEFT));
        scale = new View(context);
        scale.setBackground(shape(GradientDrawable.OVAL, Color.BLUE));
        addView(scale, new LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.RIGHT));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
    }

    /**
     * Every shape gets a 2 px white outline, so the transparent border rectangle still shows as a
     * white frame.
     */
    private static GradientDrawable shape(int shape, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setStroke(2, Color.WHITE);
        return drawable;
    }

    public void setControlItemsHidden(boolean hidden) {
        setForeground(hidden ? null : border);
        delete.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        // Copies the delete handle's visibility so the two handles always match.
        scale.setVisibility(delete.getVisibility());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because moving the view also moves its local coordinate
        // system, which would feed each move back into the next delta.
        float x = event.getRawX(), y = event.getRawY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            onTouchSticker.onTouchedSticker();
            downX = x;
            downY = y;
            // Scales only while the handle is shown and the press is right of the handle's left
            // edge and below its top edge. For a 200x100 sticker with 48 px handles, those edges
            // are 152 and 52, so a press at (170, 70) scales and a press at (170, 40) drags.
            scaling = scale.getVisibility() == VISIBLE && event.getX() > scale.getLeft() && event.getY() > scale.getTop();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scaling) {
            // Grows by the finger's delta but never below two handle widths, so the handles cannot
            // overlap; e.g. width 200 and a delta of -250 gives max(96, -50) = 96.
            getLayoutParams().width = Math.max(2 * scale.getWidth(), getWidth() + (int) (x - lastX));
            getLayoutParams().height = Math.max(2 * scale.getHeight(), getHeight() + (int) (y - lastY));
            // Changing the params fields in place does not trigger a layout by itself.
            requestLayout();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + x - lastX);
            setTranslationY(getTranslationY() + y - lastY);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(x - downX, y - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Distance is measured from the press point, so a release within the touch slop of it
            // counts as a click, even if the finger wandered and returned in between.
            performClick();
        }
        // Also stored on touch-down, so the first move measures from the press point.
        lastX = x;
        lastY = y;
        // Consumes every event so that the moves and the release of a gesture reach this view.
        return true;
    }
}
