/*
 * The start button opens the gallery picker. When a picture comes back, it is decoded through
 * MediaStore into the shared static Globals.bitmap1, and then MainActivity is started. A cancelled
 * pick, a missing result intent or a decode failure leaves the screen as it is.
 */
package app.club.waterfallphotoeditor.SplashExit;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import app.club.waterfallphotoeditor.Globals;
import app.club.waterfallphotoeditor.MainActivity;
import app.club.waterfallphotoeditor.R;

import java.io.IOException;

/**
 * The picked photo becomes Globals.bitmap1, and the editor opens with it.
 */
public class ad_StartingActivity extends AppCompatActivity {
    /**
     * Passed with the pick request; onActivityResult checks only the result code and whether data
     * is present.
     */
    private static final int PICK_FROM_FILE = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        Button btnstart = (Button) findViewById(R.id.btnstart);
        btnstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, PICK_FROM_FILE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            try {
                // Assigned before MainActivity is started, so it is already in place when the
                // editor opens; the intent itself carries no picture.
                Globals.bitmap1 = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                startActivity(new Intent(this, MainActivity.class));
            } catch (IOException e) {
                // On an IOException only the stack trace is printed and no activity is started.
                e.printStackTrace();
            }
        }
    }
}
