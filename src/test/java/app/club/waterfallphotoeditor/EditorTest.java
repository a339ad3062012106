/*
 * Drives the app through Robolectric with native graphics. Each test starts from a photo picked on
 * the start screen and delivered to MainActivity, then clicks and touches views and checks
 * bitmaps, transforms, toasts and started intents. The shadow class decodes picked files for real,
 * so the test photo reaches the editor. Touches are dispatched to frm1 or to a sticker as
 * hand-built MotionEvents, and idle() drains the main looper after each step that posts work.
 */
package app.club.waterfallphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.club.waterfallphotoeditor.DemoStickerTExt.DemoStickerView;
import app.club.waterfallphotoeditor.SplashExit.ad_StartingActivity;
import app.club.waterfallphotoeditor.Text.TextActivity;
import app.club.waterfallphotoeditor.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each task from the start screen on, tap by tap, on a photo coloured A on its left half.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EditorTest.ShadowGalleryMedia.class)
public class EditorTest {
    /**
     * Red 200, green 60, blue 120, opaque; its tone grey is 109 and its inverse is (55, 195, 135).
     */
    private static final int A = Color.rgb(200, 60, 120);
    private ad_StartingActivity start;
    private MainActivity main;
    private ViewGroup frm1;
    private ImageView img1;
    /**
     * Centre of frm1 in its own coordinates, read after layout.
     */
    private int x, y;

    @Before
    public void pickPhotoOnStartScreen() throws IOException {
        start = Robolectric.buildActivity(ad_StartingActivity.class).setup().get();
        // The click records an ACTION_PICK intent, which pick then answers with the photo.
        start.findViewById(R.id.btnstart).performClick();
        pick(start, photo());
        // Builds the editor from the exact intent the start screen sent.
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        // Runs queued work so frm1 is laid out before its size is read.
        idle();
        frm1 = (ViewGroup) main.findViewById(R.id.frm1);
        img1 = (ImageView) main.findViewById(R.id.img1);
        x = frm1.getWidth() / 2;
        y = frm1.getHeight() / 2;
    }

    @Test
    public void launcherPicksPhotoIntoEditorAndCancelStays() throws IOException {
        Intent launch = main.getPackageManager().getLaunchIntentForPackage(main.getPackageName());
        assertEquals(ad_StartingActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), main.getComponentName().getClassName());
        // sameAs compares size, config and every pixel, so the editor shows the picked photo
        // unchanged.
        assertTrue(shown(img1).sameAs(photo()));
        // The README's way to see the app: the start screen, written to target/screen.png.
        View screen = start.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Written relative to the working directory; the target folder must already exist.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/screen.png"));
        start.findViewById(R.id.btnstart).performClick();
        // After a cancelled pick, no activity is started.
        pick(start, null);
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void backIconAndBackKeyRestartStartScreen() {
        main.findViewById(R.id.ivback).performClick();
        main.onBackPressed();
        // The icon click and the back key each started one intent; both must reopen the start
        // screen with exactly these two task flags.
        for (int i = 0; i < 2; i++) {
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(ad_StartingActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
        }
    }

    @Test
    public void backdropsFromListAndGallery() throws IOException {
        main.findViewById(R.id.ll3).performClick();
        RecyclerView bg = (RecyclerView) main.findViewById(R.id.bg);
        View selectedframe = main.findViewById(R.id.selectedframe);
        tap(bg, 3);
        // colour() samples the resource at (32, 32), and the shown backdrop is compared at the
        // same spot.
        assertEquals(colour(R.drawable.bg3), shown(selectedframe).getPixel(32, 32));
        // Item 0 opens the gallery. The picked photo becomes the backdrop, and a cancelled second
        // pick leaves it there, as the final A pixel at (0, 0) confirms.
        tap(bg, 0);
        pick(main, photo());
        tap(bg, 0);
        pick(main, null);
        assertEquals(A, shown(selectedframe).getPixel(0, 0));
    }

    @Test
    public void photoDragsScalesAndRotates() {
        // One finger moves 30 px right and 20 px down.
        drag(100, 100, 130, 120);
        touch(frm1, MotionEvent.ACTION_DOWN, 100, 100);
        // POINTER_DOWN carries pointer index 1 in its action bits: a second finger joins at (200,
        // 100).
        touch(frm1, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
        // The fingers spread from 100 px to 200 px apart around the midpoint (150, 100), doubling
        // the scale.
        touch(frm1, MotionEvent.ACTION_MOVE, 50, 100, 250, 100);
        assertEquals(2, img1.getScaleX(), 0.01f);
        // The fingers turn from horizontal to vertical about the same midpoint, giving 90 degrees.
        // The 30 px translation from the first drag stays because the midpoint does not move.
        touch(frm1, MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        assertEquals(90, img1.getRotation(), 0.5f);
        assertEquals(30, img1.getTranslationX(), 0.5f);
    }

    @Test
    public void opacitySliderFadesPhoto() {
        main.findViewById(R.id.ll6).performClick();
        ((SeekBar) main.findViewById(R.id.seek1)).setProgress(128);
        assertEquals(0.5f, img1.getAlpha(), 0.01f);
    }

    @Test
    public void effectsInvertGreyRestoreAndNeverStack() {
        main.findViewById(R.id.ll2).performClick();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_effect);
        tap(list, 16);
        // XOR with 0xFFFFFF flips the colour bits and keeps alpha: (55, 195, 135).
        assertEquals(A ^ 0xFFFFFF, shown(img1).getPixel(0, 0));
        int chosen = ((TextView) tap(list, 15)).getCurrentTextColor();
        // Luminance 0.299 * 200 + 0.587 * 60 + 0.114 * 120 = 108.7, which rounds to 109.
        assertEquals(Color.rgb(109, 109, 109), shown(img1).getPixel(0, 0));
        // After the tap, item 15 has the chosen text colour and item 16 no longer has it.
        assertTrue(chosen != ((TextView) list.findViewHolderForAdapterPosition(16).itemView).getCurrentTextColor());
        tap(list, 0);
        assertTrue(shown(img1).sameAs(photo()));
        // For each effect 1..22, applying a different effect in between (22 wraps to 1) must not
        // change what effect i gives again, and no effect may leave the photo untouched.
        for (int i = 1; i <= 22; i++) {
            main.OnEffectItemClick(i);
            Bitmap alone = shown(img1);
            assertFalse("effect " + i, alone.sameAs(photo()));
            main.OnEffectItemClick(i % 22 + 1);
            main.OnEffectItemClick(i);
            assertTrue("effect " + i, shown(img1).sameAs(alone));
        }
    }

    @Test
    public void clipArtAddsMovesScalesSwitchesEditAndDeletes() {
        StickerView first = addClipArt(2);
        // A press at the centre lands on the new clip-art, so the clip-art consumes it.
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, x, y));
        drag(x, y, x + 40, y);
        // The 40 px drag moved the picture off the old centre, so this press is refused.
        assertFalse(touch(first, MotionEvent.ACTION_DOWN, x, y));
        // Grabs the bottom right handle and pulls it diagonally outwards, enlarging the picture
        // until it covers the old centre again.
        drag(x + 72, y + 32, x + 104, y + 64);
        assertTrue(touch(first, MotionEvent.ACTION_DOWN, x, y));
        addClipArt(0);
        // The second clip-art is on top, so this drag moves it 100 px down, clear of the first.
        drag(x, y, x, y + 100);
        // A tap inside the first clip-art makes it the editor's current view.
        drag(x + 40, y, x + 40, y);
        assertSame(first, main.mCurrentView);
        // Presses the first clip-art's top left corner, where its delete handle is.
        drag(x - 24, y - 64, x - 24, y - 64);
        assertNull(first.getParent());
        // A press on no sticker reaches the photo, which moves 5 px.
        drag(10, 10, 15, 10);
        assertEquals(5, img1.getTranslationX(), 0.5f);
    }

    @Test
    public void typedTextBecomesStickerOverPhotoAndEmptyTextStays() {
        main.findViewById(R.id.ll4).performClick();
        Intent request = shadowOf(main).getNextStartedActivity();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        // With the input still empty, Done only toasts and the screen stays open.
        text.findViewById(R.id.btndone).performClick();
        assertEquals("Please type a text!!", ShadowToast.getTextOfLatestToast());
        assertFalse(text.isFinishing());
        ((EditText) text.findViewById(R.id.ettext)).setText("Hello");
        text.findViewById(R.id.btndone).performClick();
        // Hands the text screen's own result code back to the editor, which adds a sticker.
        shadowOf(main).receiveResult(request, shadowOf(text).getResultCode(), null);
        idle();
        // The new sticker is frm1's last child.
        DemoStickerView sticker = (DemoStickerView) frm1.getChildAt(frm1.getChildCount() - 1);
        // Child 0 is the main view, and it shows the very bitmap object left in finalBitmapText.
        assertSame(TextActivity.finalBitmapText, shown(sticker.getChildAt(0)));
        // Child 1 is the delete handle, added right after the main view.
        View delete = sticker.getChildAt(1);
        // A tap off the sticker hides its controls.
        drag(5, 5, 5, 5);
        assertEquals(View.INVISIBLE, delete.getVisibility());
        // A second result adds another sticker on top, which the next drag moves away so the first
        // can be tapped.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        drag(x, y, x, y + 100);
        drag(x, y, x, y);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // A 30 px drag on the selected sticker moves it by 30 px.
        drag(x, y, x + 30, y);
        assertEquals(30, sticker.getTranslationX(), 0.5f);
        delete.performClick();
        assertNull(sticker.getParent());
    }

    @Test
    public void saveFlattensFrameIntoJpegThatShareSends() throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "Water Fall Photo Editor");
        folder.mkdirs();
        // Pre-creates Image-0 to Image-999. The count of 1001 below shows the save picked an
        // unused name and overwrote nothing.
        for (int i = 0; i < 1000; i++) {
            new File(folder, "Image-" + i + ".jpg").createNewFile();
        }
        main.findViewById(R.id.ll3).performClick();
        tap((RecyclerView) main.findViewById(R.id.bg), 3);
        addClipArt(0);
        main.findViewById(R.id.ivsave).performClick();
        assertEquals("Successfully Saved!!!.", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(main).getNextStartedActivity();
        File file = new File(intent.getStringExtra("IMAGE_PATH"));
        assertEquals(1001, folder.list().length);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        Bitmap saved = shown(share.findViewById(R.id.ivshare));
        // JPEG compression shifts colours, so the green channel is compared within 24: backdrop at
        // (5, 5), clip-art at the centre, and the photo's A half at (x - 30, y - 30).
        assertEquals(Color.green(colour(R.drawable.bg3)), Color.green(saved.getPixel(5, 5)), 24);
        assertEquals(Color.green(colour(R.drawable.clipart_1)), Color.green(saved.getPixel(x, y)), 24);
        assertEquals(Color.green(A), Color.green(saved.getPixel(x - 30, y - 30)), 24);
        share.findViewById(R.id.btnshare).performClick();
        // The chooser carries the actual send intent in EXTRA_INTENT.
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void saveWithoutStorageSaysSoAndShareOfMissingPictureToo() {
        // External storage is not mounted here, so saving only toasts.
        main.findViewById(R.id.ivsave).performClick();
        assertEquals("Select Storage SDcard!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The host's decoder creates a missing file, but not its missing folder.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class,
                new Intent().putExtra("IMAGE_PATH", "/missing/Image-1.jpg")).setup().get();
        share.findViewById(R.id.btnshare).performClick();
        assertEquals("The picture is missing!!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Answers the activity's latest started intent, which must be a pick. A picture is written to
     * a PNG temp file and returned as a file URI with RESULT_OK; null gives RESULT_CANCELED with
     * no data.
     */
    private static void pick(Activity activity, Bitmap picture) throws IOException {
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        Intent result = null;
        if (picture != null) {
            File file = File.createTempFile("photo", ".png");
            picture.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
            result = new Intent().setData(Uri.fromFile(file));
        }
        shadowOf(activity).receiveResult(request, result == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
        idle();
    }

    private static Bitmap photo() {
        Bitmap bitmap = Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(A);
        // Writes zeros into columns 100..199, so the right half is transparent black and the left
        // half stays A.
        bitmap.setPixels(new int[100 * 50], 0, 100, 100, 0, 100, 50);
        return bitmap;
    }

    /**
     * Opens the clip-art panel, clicks item index in stickerhlv's first child, and returns frm1's
     * last child, where the new StickerView is added.
     */
    private StickerView addClipArt(int index) {
        main.findViewById(R.id.ll5).performClick();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.stickerhlv)).getChildAt(0)).getChildAt(index).performClick();
        idle();
        return (StickerView) frm1.getChildAt(frm1.getChildCount() - 1);
    }

    /**
     * Scrolls first so the holder exists. After the click it returns the freshly bound holder
     * view, which shows the new selection colours.
     */
    private static View tap(RecyclerView list, int index) {
        list.scrollToPosition(index);
        idle();
        list.findViewHolderForAdapterPosition(index).itemView.performClick();
        idle();
        return list.findViewHolderForAdapterPosition(index).itemView;
    }

    private int colour(int drawable) {
        return BitmapFactory.decodeResource(main.getResources(), drawable).getPixel(32, 32);
    }

    /**
     * Returns the bitmap behind an ImageView's BitmapDrawable; both casts must hold.
     */
    private static Bitmap shown(View imageView) {
        return ((BitmapDrawable) ((ImageView) imageView).getDrawable()).getBitmap();
    }

    /**
     * Down, one move, then up on frm1; equal start and end points make a tap.
     */
    private void drag(float x1, float y1, float x2, float y2) {
        touch(frm1, MotionEvent.ACTION_DOWN, x1, y1);
        touch(frm1, MotionEvent.ACTION_MOVE, x2, y2);
        touch(frm1, MotionEvent.ACTION_UP, x2, y2);
    }

    /**
     * Builds one pointer per x, y pair with ids 0, 1 and so on, and returns whether the view
     * consumed the event.
     */
    private static boolean touch(View view, int action, float... xy) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < coords.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Times, meta state, button state, device, edge flags, source and flags are 0; x and y
        // precision are 1.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, coords.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    // Robolectric answers every gallery pick with a blank picture; this reads the picked file.
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowGalleryMedia {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the URI through the resolver and decodes whatever stream it gets.
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    private static void idle() {
        // Runs every task queued on the main looper, such as posted layout and result handling.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
