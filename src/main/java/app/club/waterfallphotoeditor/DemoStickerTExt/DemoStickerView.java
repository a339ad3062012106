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
 * A sticker that holds its subclass's main view inside a border (its foreground), with a delete handle on its top
 * left corner and a scale handle on its bottom right one. Dragging it moves it; a tap is a click.
 */
public abstract class DemoStickerView extends FrameLayout {
    protected View mainView;
    private View delete, scale;
    private Drawable border;
    private OnTouchSticker onTouchSticker;
    private float downX, downY, lastX, lastY;
    private boolean moved;

    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    protected DemoStickerView(Context context, OnTouchSticker onTouchSticker, View mainView) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        this.mainView = mainView;
        int handle = (int) (24 * getResources().getDisplayMetrics().density);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        FrameLayout.LayoutParams inner = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inner.setMargins(handle / 2, handle / 2, handle / 2, handle / 2);
        addView(mainView, inner);
        border = new InsetDrawable(shape(GradientDrawable.RECTANGLE, Color.TRANSPARENT), handle / 2);
        setForeground(border);
        delete = new View(context);
        delete.setBackground(shape(GradientDrawable.OVAL, Color.RED));
        addView(delete, new FrameLayout.LayoutParams(handle, handle, Gravity.TOP | Gravity.LEFT));
        scale = new View(context);
        scale.setBackground(shape(GradientDrawable.OVAL, Color.BLUE));
        addView(scale, new FrameLayout.LayoutParams(handle, handle, Gravity.BOTTOM | Gravity.RIGHT));
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.width = Math.max(scale.getWidth() * 2, getWidth() + (int) (event.getRawX() - lastX));
                    params.height = Math.max(scale.getHeight() * 2, getHeight() + (int) (event.getRawY() - lastY));
                    setLayoutParams(params);
                }
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            }
        });
    }

    private GradientDrawable shape(int shape, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(color);
        drawable.setStroke(2, Color.WHITE);
        return drawable;
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? View.INVISIBLE : View.VISIBLE;
        setForeground(hidden ? null : border);
        delete.setVisibility(visibility);
        scale.setVisibility(visibility);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchSticker.onTouchedSticker();
                downX = x;
                downY = y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                setTranslationX(getTranslationX() + x - lastX);
                setTranslationY(getTranslationY() + y - lastY);
                moved |= Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    performClick();
                }
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
