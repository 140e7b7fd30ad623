/*
 * Keeps the picture's placement in a single Matrix that maps bitmap pixels to view coordinates;
 * drawing, hit tests and gestures all go through it. onSizeChanged centres the picture on the
 * first layout, and onDraw paints it, plus the outline and handles at the mapped corners when in
 * edit. onTouchEvent chooses delete, resize or drag on the down and applies each later move to the
 * matrix. setBitmap must be called before the first layout or draw, and the OperationListener must
 * be set before touches arrive.
 */
package ind.lovephotoframe.Sticker_view;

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
 * Draws one picture over the whole frame. While in edit it has a border, a delete handle (red, top
 * left) and a handle that scales and rotates it (blue, bottom right). A touch on the picture drags
 * it; a touch off it passes to the views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * The mode is chosen on the down; moves act on it until any other action resets it to NONE.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 12 dp in pixels, used both as the drawn handle's radius and as the touch target.
     */
    private final float mHandleRadius;
    private boolean mInEdit;
    private int mMode = NONE;
    /**
     * Holds the previous event's position, so each move applies only the change since then.
     */
    private float mLastX, mLastY;
    private OperationListener mListener;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        mHandleRadius = 12 * density;
        mPaint.setStrokeWidth(2 * density);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        mInEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centres only when the old size is 0×0, which is the first layout, so later size changes
        // keep the user's placement. For example, an 800 px wide bitmap in a 1080 px view is moved
        // 140 px right.
        if (oldw == 0 && oldh == 0) {
            mMatrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
        }
    }

    /** The picture's corners: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float[] points = {0, 0, mBitmap.getWidth(), 0, mBitmap.getWidth(), mBitmap.getHeight(), 0, mBitmap.getHeight()};
        mMatrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, null);
        if (mInEdit) {
            float[] p = corners();
            mPaint.setColor(Color.WHITE);
            for (int i = 0; i < 8; i += 2) {
                // Joins corner k to corner k+1. The modulo wraps the last edge (i=6) back to p[0],
                // p[1].
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], mPaint);
            }
            mPaint.setColor(Color.RED);
            // The handles sit on the mapped top-left and bottom-right corners, so they follow
            // rotation and scale.
            canvas.drawCircle(p[0], p[1], mHandleRadius, mPaint);
            mPaint.setColor(Color.BLUE);
            canvas.drawCircle(p[4], p[5], mHandleRadius, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float[] p = corners();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Delete is tested first. It returns before mLastX and mLastY are set, leaving the
                // mode as the last up left it.
                if (mInEdit && Math.hypot(x - p[0], y - p[1]) <= mHandleRadius) {
                    mListener.onDeleteClick();
                    return true;
                } else if (mInEdit && Math.hypot(x - p[4], y - p[5]) <= mHandleRadius) {
                    mMode = RESIZE;
                } else if (onPicture(x, y)) {
                    mMode = DRAG;
                    // A press on a picture that is not in edit asks the owner to edit it; onTop
                    // follows on every press on the picture.
                    if (!mInEdit) {
                        mListener.onEdit(this);
                    }
                    mListener.onTop(this);
                } else {
                    // Returning false on the down refuses the gesture, so this view gets no more
                    // of it and the touch reaches the views below.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == DRAG) {
                    // Drag adds the finger's movement in view coordinates.
                    mMatrix.postTranslate(x - mLastX, y - mLastY);
                } else if (mMode == RESIZE) {
                    // Scales and turns about the picture's centre as the handle moves around it.
                    float cx = (p[0] + p[4]) / 2, cy = (p[1] + p[5]) / 2;
                    // The centre is the midpoint of the mapped diagonal, which stays the picture's
                    // centre under any scale and rotation. A handle that moves from 100 to 150 px
                    // away from it scales the picture by 1.5.
                    float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(mLastX - cx, mLastY - cy));
                    mMatrix.postScale(scale, scale, cx, cy);
                    // Adds the angle swept about the centre between the last and the current
                    // position. Both posts pivot on the same point, so that point stays fixed.
                    mMatrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(mLastY - cy, mLastX - cx)), cx, cy);
                }
                invalidate();
                break;
            default:
                mMode = NONE;
        }
        // Stored for every handled event, including the down, so the first move is measured from
        // the press.
        mLastX = x;
        mLastY = y;
        return true;
    }

    private boolean onPicture(float x, float y) {
        Matrix inverse = new Matrix();
        mMatrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        // The inverse maps the touch back into bitmap pixels, so the test is exact for a rotated
        // or scaled picture: the touch is inside when 0 ≤ x < width and 0 ≤ y < height.
        return point[0] >= 0 && point[1] >= 0 && point[0] < mBitmap.getWidth() && point[1] < mBitmap.getHeight();
    }
}
