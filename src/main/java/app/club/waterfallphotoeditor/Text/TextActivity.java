/*
 * Turns the trimmed text from the input into a white, black-shadowed bitmap sized to the text,
 * stores it in the static finalBitmapText and finishes with RESULT_OK. Blank input only shows a
 * toast and keeps the screen open. The caller reads the bitmap from the static field once the
 * result arrives.
 */
package app.club.waterfallphotoeditor.Text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.club.waterfallphotoeditor.R;

/**
 * Renders the typed text on a transparent bitmap, left in finalBitmapText for the editor.
 */
public class TextActivity extends AppCompatActivity {
    /**
     * Replaced on every successful Done and null until the first one.
     */
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText ettext = (EditText) findViewById(R.id.ettext);
        Button btndone = (Button) findViewById(R.id.btndone);
        btndone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ettext.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(TextActivity.this, "Please type a text!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // 48dp text, e.g. 96 px at density 2.
                paint.setTextSize(48 * getResources().getDisplayMetrics().density);
                paint.setColor(Color.WHITE);
                paint.setShadowLayer(4, 0, 0, Color.BLACK);
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // The bitmap is the measured width and the ascent-to-descent height, each plus 8
                // px. This gives a 4 px margin on each side, which matches the shadow's 4 px
                // radius.
                finalBitmapText = Bitmap.createBitmap((int) paint.measureText(text) + 8,
                        (int) (metrics.descent - metrics.ascent) + 8, Bitmap.Config.ARGB_8888);
                // ascent is negative, so 4 - ascent places the baseline far enough down that the
                // tallest glyph starts at y = 4; e.g. ascent -90 gives baseline 94.
                new Canvas(finalBitmapText).drawText(text, 4, 4 - metrics.ascent, paint);
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
