/*
 * Each effect method only supplies parameters to apply, which builds a fresh matrix and sets it as
 * the ImageView's only colour filter. Effects therefore replace each other rather than stack, and
 * applyEffectNone removes the filter.
 */
package ind.lovephotoframe.activities;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Colour effects on an ImageView. Each effect is a colour matrix: the saturation, then each
 * channel scaled by r, g and b and shifted by offset.
 */
public class Effects {

    /**
     * A saturation of 0 makes grey, 1 keeps the colour and above 1 strengthens it. postConcat runs
     * the channel step after the saturation step, on its result.
     */
    private static void apply(ImageView imageView, float saturation, float r, float g, float b, float offset) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        // Each row gives one output channel: that channel's input times the factor, plus the
        // offset. Values are in 0–255 units and clamped to that range. The alpha row passes alpha
        // through unchanged.
        matrix.postConcat(new ColorMatrix(new float[] {
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0
        }));
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyEffectNone(ImageView imageView) {
        imageView.clearColorFilter();
    }

    public static void applyEffect1(ImageView imageView) { apply(imageView, 0, 1, 1, 1, 0); } // grey

    /**
     * After greying, red is raised and blue lowered, with a small lift: a grey of 100 becomes 130,
     * 105 and 80.
     */
    public static void applyEffect2(ImageView imageView) { apply(imageView, 0, 1.2f, 0.95f, 0.7f, 10); } // sepia

    /**
     * A factor of -1 with an offset of 255 inverts each channel: 200 becomes 55.
     */
    public static void applyEffect4(ImageView imageView) { apply(imageView, 1, -1, -1, -1, 255); } // negative

    public static void applyEffect5(ImageView imageView) { apply(imageView, 1, 1.2f, 1, 0.7f, 0); } // warmer

    public static void applyEffect6(ImageView imageView) { apply(imageView, 1, 0.7f, 1, 1.3f, 0); } // colder

    public static void applyEffect7(ImageView imageView) { apply(imageView, 0.5f, 0.7f, 0.7f, 0.7f, 60); } // faded

    public static void applyEffect9(ImageView imageView) { apply(imageView, 2, 1, 1, 1, 0); } // vivid

    public static void applyEffect10(ImageView imageView) { apply(imageView, 1, 0.5f, 0.5f, 0.5f, 0); } // dark

    /**
     * Adding 70 lifts every channel: 100 becomes 170, while 200 clips at 255.
     */
    public static void applyEffect12(ImageView imageView) { apply(imageView, 1, 1, 1, 1, 70); } // bright

    public static void applyEffect14(ImageView imageView) { apply(imageView, 0.3f, 1.4f, 0.7f, 0.7f, 0); } // red

    public static void applyEffect15(ImageView imageView) { apply(imageView, 0.3f, 0.7f, 1.3f, 0.7f, 0); } // green

    public static void applyEffect16(ImageView imageView) { apply(imageView, 0.3f, 0.7f, 0.7f, 1.5f, 0); } // blue

    public static void applyEffect17(ImageView imageView) { apply(imageView, 1, 1.2f, 0.6f, 1.3f, 0); } // purple

    public static void applyEffect18(ImageView imageView) { apply(imageView, 0, -1, -1, -1, 255); } // grey negative

    /**
     * Scaling by 1.6 and shifting by -80 spreads the tones: 50 becomes 0, 100 becomes 80 and 200
     * becomes 240.
     */
    public static void applyEffect19(ImageView imageView) { apply(imageView, 1, 1.6f, 1.6f, 1.6f, -80); } // contrast

    public static void applyEffect20(ImageView imageView) { apply(imageView, 1, 0.4f, 1.1f, 1.1f, 0); } // cyan

    public static void applyEffect21(ImageView imageView) { apply(imageView, 1, 1.2f, 1.2f, 0.4f, 0); } // yellow

    public static void applyEffect22(ImageView imageView) { apply(imageView, 1, 1.3f, 0.8f, 1, 30); } // pink
}
