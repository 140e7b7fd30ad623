/*
 * When Done is pressed, reads the typed text and trims it. drawText renders the text into a bitmap
 * just large enough to hold it. The bitmap is stored in the static textBitmap before the screen
 * returns RESULT_OK.
 */
package ind.lovephotoframe.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import ind.lovephotoframe.R;

/**
 * Takes a text and leaves it drawn in textBitmap for ImageEditing, finishing with RESULT_OK. An
 * empty text returns nothing.
 */
public class AddTextActivity extends AppCompatActivity {
    /**
     * Shared with the caller through the class, not through the result intent; it holds the last
     * text drawn.
     */
    public static Bitmap textBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_text);
        final EditText et_text = (EditText) findViewById(R.id.et_text);
        findViewById(R.id.btn_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = et_text.getText().toString().trim();
                // Trimming first means a text of only spaces counts as empty and keeps the screen
                // open.
                if (text.isEmpty()) {
                    Toast.makeText(AddTextActivity.this, "Please enter a text", Toast.LENGTH_LONG).show();
                    return;
                }
                textBitmap = drawText(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    private Bitmap drawText(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(216, 27, 96));
        // The size is 40 dp in pixels, so the text has the same physical size on any screen: 80 px
        // at density 2.
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // The width is the measured advance and the height is the font's full top-to-bottom
        // extent, each rounded up so no pixel is cut. ARGB_8888 leaves the rest of the bitmap
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)), (int) Math.ceil(metrics.bottom - metrics.top), Bitmap.Config.ARGB_8888);
        // The font metric top is negative, measured up from the baseline, so drawing at y = -top
        // puts the tallest glyph's top at row 0. A top of -37 gives a baseline at 37.
        new Canvas(bitmap).drawText(text, 0, -metrics.top, paint);
        return bitmap;
    }
}
