/*
 * Supplies an ImageView as the sticker's main view; setImageBitmap reaches it through the
 * inherited mainView field with a cast.
 */
package app.club.waterfallphotoeditor.DemoStickerTExt;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker whose main view is a picture.
 */
public class StickerImageView extends DemoStickerView {
    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker, new ImageView(context));
    }

    public void setImageBitmap(Bitmap bitmap) {
        ((ImageView) mainView).setImageBitmap(bitmap);
    }
}
