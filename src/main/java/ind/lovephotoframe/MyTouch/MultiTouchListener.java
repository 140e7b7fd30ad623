/*
 * Applies drag, pinch and twist gestures to the view it is set on. It compares each move with the
 * finger positions stored in mLast from the previous event. A down or a second finger's down only
 * records positions. Each move then adds the change to the view's translation, or multiplies its
 * scale and adds to its rotation, and any other action clears mLast.
 */
package ind.lovephotoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * Holds four floats: the first finger's x and y, then the second finger's x and y. It is null
     * when there is no baseline, so the first move after a reset only records positions.
     */
    private float[] mLast;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                float[] now = points(view, event);
                if (mLast != null) {
                    if (event.getPointerCount() > 1) {
                        // Multiplying by the ratio of finger spacings makes the scale follow the
                        // pinch: spacing that goes from 100 to 120 px turns a scale of 1.0 into
                        // 1.2. X and Y share one value, so the aspect ratio is kept.
                        float scale = view.getScaleX() * span(now) / span(mLast);
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        // The change in the angle of the line between the fingers is added, so a
                        // line that goes from 30° to 40° turns the view a further 10°.
                        view.setRotation(view.getRotation() + angle(now) - angle(mLast));
                    } else {
                        view.setTranslationX(view.getTranslationX() + now[0] - mLast[0]);
                        view.setTranslationY(view.getTranslationY() + now[1] - mLast[1]);
                    }
                }
                mLast = now;
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                mLast = points(view, event);
                break;
            default:
                // A finger went up: the fingers are counted anew from the next move.
                mLast = null;
        }
        // Always consuming the event keeps the later moves and ups of the same gesture coming to
        // this listener.
        return true;
    }

    /** The first two fingers in the parent's coordinates, which the view's own moves don't change. */
    private static float[] points(View view, MotionEvent event) {
        float[] points = new float[4];
        // Pointer indices 0 and 1 are used. With one finger the second pair stays 0, and the
        // single-finger branch never reads it.
        for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
            points[2 * i] = event.getX(i);
            points[2 * i + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        return points;
    }

    private static float span(float[] p) {
        return (float) Math.hypot(p[2] - p[0], p[3] - p[1]);
    }

    private static float angle(float[] p) {
        return (float) Math.toDegrees(Math.atan2(p[3] - p[1], p[2] - p[0]));
    }
}
