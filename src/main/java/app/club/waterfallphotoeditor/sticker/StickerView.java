/*
 * Keeps the picture's placement in one Matrix and derives everything else from it. onDraw draws
 * through it, corners() maps the picture's corners through it for the border and handles, and a
 * press is tested against the inverse matrix to see whether it lands on the picture. In edit mode,
 * a press near the top left corner asks the listener to delete and a press near the bottom right
 * corner scales and rotates. Elsewhere on the picture a press calls onTop, plus onEdit when not
 * yet editing, and then drags. setImageResource must run before the view is sized or drawn.
 */
package app.club.waterfallphotoeditor.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A clip-art drawn through a matrix over the whole frame. In edit mode it shows a border, a
 * delete handle on its top left corner and a scale and rotate handle on its bottom right one.
 */
public class StickerView extends View {
    private Bitmap bitmap;
    /**
     * Maps picture coordinates to view coordinates; it is set once on the first sizing and changed
     * only by the post operations in onTouchEvent after that.
     */
    private Matrix matrix = new Matrix();
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean inEdit, scaling;
    private OperationListener operationListener;
    /**
     * handleRadius is 12dp; lastX and lastY hold the previous event's view coordinates.
     */
    private float handleRadius, lastX, lastY;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);

        void onTop1(StickerView stickerView);
    }

    public StickerView(Context context) {
        super(context);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        // The border stroke is a quarter of the radius, e.g. 6 px when the radius is 24 px.
        paint.setStrokeWidth(handleRadius / 4);
    }

    public void setImageResource(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centres the picture only on the first sizing, so a later resize keeps the user's
        // placement; e.g. a 100x80 picture in a 400x300 view starts at (150, 110).
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    // The picture's corners on screen: top left, top right, bottom right, bottom left.
    private float[] corners() {
        float[] points = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            paint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps from the bottom left corner back to the top left, which closes
                // the fourth edge.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
            }
            paint.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], handleRadius, paint);
            paint.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], handleRadius, paint);
        }
    }

    private boolean near(float x, float y, float handleX, float handleY) {
        // The hit area is 1.5 times the drawn radius, e.g. 36 px around a handle when the radius
        // is 24 px.
        return Math.hypot(x - handleX, y - handleY) <= handleRadius * 1.5;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        // Corners are taken before this event's change, so the hit tests and the scale centre use
        // the picture as it was after the last event.
        float[] c = corners();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float[] inside = {x, y};
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            // Maps the press back into picture coordinates, so a rotated or scaled picture is
            // still tested against its own rectangle.
            inverse.mapPoints(inside);
            scaling = inEdit && near(x, y, c[4], c[5]);
            if (inEdit && near(x, y, c[0], c[1])) {
                operationListener.onDeleteClick();
            } else if (!scaling) {
                if (inside[0] < 0 || inside[1] < 0 || inside[0] > bitmap.getWidth() || inside[1] > bitmap.getHeight()) {
                    // Returning false on touch-down leaves the whole gesture to other views, so
                    // none of its moves reach this one.
                    return false;
                }
                operationListener.onTop(this);
                // A press on a sticker that is already in edit mode calls only onTop.
                if (!inEdit) {
                    operationListener.onEdit(this);
                }
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (scaling) {
                // Scales and turns about the picture's centre as the handle moves away and around.
                float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                // The centre is the midpoint of opposite corners. Scale is the ratio of the
                // finger's distance from it now to before, e.g. 150 from 100 gives 1.5. The angle
                // change in radians is converted to degrees for postRotate.
                float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                matrix.postScale(scale, scale, cx, cy);
                matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
            } else {
                // A plain drag shifts the matrix by the delta since the last event.
                matrix.postTranslate(x - lastX, y - lastY);
            }
            invalidate();
        }
        // Also kept on touch-down, so the first move measures from the press point.
        lastX = x;
        lastY = y;
        return true;
    }
}
