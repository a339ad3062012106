/*
 * Decodes the file named by the IMAGE_PATH extra into the preview. The share button sends that
 * same file to a chooser as a JPEG stream. The file's existence is checked when the button is
 * clicked rather than when the screen opens, so a file that disappears later is still reported.
 */
package app.club.waterfallphotoeditor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;

/**
 * Shows and shares the picture at IMAGE_PATH, which a failed save leaves missing.
 */
public class ShareActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        // The extra is required; a null path makes the File constructor throw a
        // NullPointerException.
        final File file = new File(getIntent().getStringExtra("IMAGE_PATH"));
        ImageView ivshare = (ImageView) findViewById(R.id.ivshare);
        // decodeFile returns null for a missing or unreadable file, which leaves the preview
        // empty.
        ivshare.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        Button btnshare = (Button) findViewById(R.id.btnshare);
        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!file.exists()) {
                    Toast.makeText(ShareActivity.this, "The picture is missing!!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                startActivity(Intent.createChooser(share, "Share Image"));
            }
        });
    }
}
