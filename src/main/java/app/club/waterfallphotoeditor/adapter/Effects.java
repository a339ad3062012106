/*
 * Every effect reads the cached original bitmap through original(), builds a new ARGB_8888 bitmap
 * from it and sets that on the view, leaving the cached original unchanged. pixels runs a
 * per-pixel function; curve applies one function to each channel; matrix and tone are colour
 * matrices built on pixels; kernel is a 3x3 neighbourhood filter with its own loop. Every channel
 * result passes through rgb, which rounds and clamps it to 0..255 before packing.
 */
package app.club.waterfallphotoeditor.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.util.Random;

/**
 * Effect i is the one named at index i of MainActivity.effectNames. Each works from the photo as
 * it was first shown in the ImageView, kept in its tag, so effects never stack.
 */
public class Effects {
    /**
     * Returns a packed 0xRRGGBB value without alpha; pixels adds the source alpha back.
     */
    private interface Pixel {
        int apply(int r, int g, int b);
    }

    /**
     * May return values outside 0..255, because rgb clamps them.
     */
    private interface Channel {
        int apply(int c);
    }

    /**
     * Shows the cached original, undoing any effect; on the first call it caches whatever is
     * shown.
     */
    public static void applyEffectNone(ImageView view) {
        view.setImageBitmap(original(view));
    }

    public static void applyEffect1(ImageView view) {
        // Each channel moves by -40..40, since nextInt(81) gives 0..80. The fixed seed restarts
        // the same sequence on each call, so repeating this effect gives the same noise.
        final Random random = new Random(1);
        curve(view, c -> c + random.nextInt(81) - 40);
    }

    public static void applyEffect2(ImageView view) {
        // Output red takes input blue, output green takes input red, and blue stays; e.g. (200,
        // 60, 120) becomes (120, 200, 120).
        matrix(view, 0, 0, 1, 0, 1, 0, 0, 0, 0, 1, 0, 0);
    }

    public static void applyEffect3(ImageView view) {
        // Each row sums to 1, so greys stay unchanged while colours move further from their grey.
        // For (200, 60, 120), red is 340.2 - 35.22 - 13.68 = 291.3, which clamps to 255.
        matrix(view, 1.701f, -0.587f, -0.114f, 0, -0.299f, 1.413f, -0.114f, 0, -0.299f, -0.587f, 1.886f, 0);
    }

    public static void applyEffect4(ImageView view) {
        // Grey 108.7 becomes (78.7, 118.7, 168.7), which rounds to (79, 119, 169).
        tone(view, -30, 10, 60);
    }

    public static void applyEffect5(ImageView view) {
        final Random random = new Random(1);
        // About one pixel in 40 turns white with its alpha kept; the fixed seed puts the specks in
        // the same places on every call.
        pixels(view, (r, g, b) -> random.nextInt(40) == 0 ? 0xFFFFFF : rgb(r, g, b));
    }

    public static void applyEffect6(ImageView view) {
        // c * 1.5 - 64 leaves 128 unchanged and spreads other values away from it; e.g. 200
        // becomes 236, 60 becomes 26 and 120 becomes 116.
        matrix(view, 1.5f, 0, 0, -64, 0, 1.5f, 0, -64, 0, 0, 1.5f, -64);
    }

    public static void applyEffect7(ImageView view) {
        tone(view, 40, 20, -20);
    }

    public static void applyEffect8(ImageView view) {
        tone(view, 60, 30, -10);
    }

    public static void applyEffect9(ImageView view) {
        tone(view, 20, 10, -40);
    }

    public static void applyEffect10(ImageView view) {
        tone(view, 30, 0, -30);
    }

    public static void applyEffect11(ImageView view) {
        // Keeps only the top bit: 0..127 becomes 0 and 128..255 becomes 128.
        curve(view, c -> c - c % 128);
    }

    public static void applyEffect12(ImageView view) {
        // Rounds down to a multiple of 32, e.g. 200 becomes 192 and 60 becomes 32.
        curve(view, c -> c - c % 32);
    }

    public static void applyEffect13(ImageView view) {
        // Multiplies red by 1.2, green by 0.8 and blue by 0.5, e.g. (200, 60, 120) becomes (240,
        // 48, 60).
        matrix(view, 1.2f, 0, 0, 0, 0, 0.8f, 0, 0, 0, 0, 0.5f, 0);
    }

    public static void applyEffect14(ImageView view) {
        // Square-root curve that lifts dark values: 64 becomes 255 * 0.501 = 127.75, which the int
        // cast truncates to 127.
        curve(view, c -> (int) (255 * Math.pow(c / 255.0, 0.5)));
    }

    public static void applyEffect15(ImageView view) {
        // Plain grey: (200, 60, 120) gives 59.8 + 35.22 + 13.68 = 108.7, which rounds to 109 in
        // every channel.
        tone(view, 0, 0, 0);
    }

    public static void applyEffect16(ImageView view) {
        // 255 - c in each channel; pixels keeps the alpha.
        matrix(view, -1, 0, 0, 255, 0, -1, 0, 255, 0, 0, -1, 255);
    }

    public static void applyEffect17(ImageView view) {
        // The kernel weights sum to 0, so flat areas come out as 128 in every channel. Top-left
        // neighbours subtract and bottom-right neighbours add.
        kernel(view, 128, -1, -1, 0, -1, 0, 1, 0, 1, 1);
    }

    public static void applyEffect18(ImageView view) {
        // Twice the pixel minus twice its top-left neighbour, plus 95; the weights sum to 0, so
        // flat areas become 95.
        kernel(view, 95, -2, 0, 0, 0, 2, 0, 0, 0, 0);
    }

    public static void applyEffect19(ImageView view) {
        // The weights sum to 9 - 8 = 1, so flat areas keep their colour while edges are pushed
        // further apart.
        kernel(view, 0, -1, -1, -1, -1, 9, -1, -1, -1, -1);
    }

    public static void applyEffect20(ImageView view) {
        float ninth = 1 / 9f;
        // Averages the 3x3 neighbourhood.
        kernel(view, 0, ninth, ninth, ninth, ninth, ninth, ninth, ninth, ninth, ninth);
    }

    public static void applyEffect21(ImageView view) {
        // Adds 60 to each channel, e.g. 200 becomes 260, which clamps to 255, and 60 becomes 120.
        matrix(view, 1, 0, 0, 60, 0, 1, 0, 60, 0, 0, 1, 60);
    }

    public static void applyEffect22(ImageView view) {
        // Keeps values below 128 and folds higher ones down, e.g. 200 becomes 55 while 60 stays
        // 60.
        curve(view, c -> c < 128 ? c : 255 - c);
    }

    /**
     * Caches the first bitmap it sees in the view's tag. Later effects set new bitmaps, but the
     * tag keeps pointing at the first one. On the first call the drawable must be a
     * BitmapDrawable, and the tag must not be used for anything else.
     */
    private static Bitmap original(ImageView view) {
        if (view.getTag() == null) {
            view.setTag(((BitmapDrawable) view.getDrawable()).getBitmap());
        }
        return (Bitmap) view.getTag();
    }

    /**
     * Packs without alpha; each caller ORs in the source pixel's alpha.
     */
    private static int rgb(float r, float g, float b) {
        return clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    /**
     * Rounds, then clamps, e.g. 291.3 becomes 255, -12.6 becomes 0 and 108.7 becomes 109.
     */
    private static int clamp(float c) {
        return Math.max(0, Math.min(255, Math.round(c)));
    }

    // Runs pixel on each pixel of the original photo, keeping its alpha, and shows the result.
    private static void pixels(ImageView view, Pixel pixel) {
        Bitmap source = original(view);
        int w = source.getWidth(), h = source.getHeight();
        int[] p = new int[w * h];
        // Reads the rows into one flat array with stride w, so pixel (x, y) is at index y * w + x.
        source.getPixels(p, 0, w, 0, 0, w, h);
        for (int i = 0; i < p.length; i++) {
            // The alpha comes from the source pixel, so transparent areas stay transparent
            // whatever the function returns.
            p[i] = (p[i] & 0xFF000000) | pixel.apply(Color.red(p[i]), Color.green(p[i]), Color.blue(p[i]));
        }
        view.setImageBitmap(Bitmap.createBitmap(p, w, h, Bitmap.Config.ARGB_8888));
    }

    private static void curve(ImageView view, final Channel channel) {
        pixels(view, (r, g, b) -> rgb(channel.apply(r), channel.apply(g), channel.apply(b)));
    }

    // m is a 3x4 colour matrix: each row is one output channel, a weighted r, g and b plus an offset.
    private static void matrix(ImageView view, final float... m) {
        pixels(view, (r, g, b) -> rgb(m[0] * r + m[1] * g + m[2] * b + m[3],
                m[4] * r + m[5] * g + m[6] * b + m[7], m[8] * r + m[9] * g + m[10] * b + m[11]));
    }

    // The grey photo, with a colour added to it.
    private static void tone(ImageView view, float r, float g, float b) {
        // The 0.299, 0.587 and 0.114 weights give luminance. All three rows are the same, so the
        // result is that grey plus the given per-channel offset.
        matrix(view, 0.299f, 0.587f, 0.114f, r, 0.299f, 0.587f, 0.114f, g, 0.299f, 0.587f, 0.114f, b);
    }

    // k is a 3x3 kernel over each pixel's neighbours, row by row; edges repeat the border pixel.
    private static void kernel(ImageView view, float offset, float... k) {
        Bitmap source = original(view);
        int w = source.getWidth(), h = source.getHeight();
        // A separate output array means every pixel reads only unfiltered neighbours.
        int[] p = new int[w * h], out = new int[w * h];
        source.getPixels(p, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Starting each sum at the offset adds it once per channel.
                float r = offset, g = offset, b = offset;
                for (int i = 0; i < 9; i++) {
                    // Entry i reads the neighbour at row offset i / 3 - 1 and column offset i % 3
                    // - 1, clamped to the image. At (0, 0), entry 0 would be (-1, -1) and reads
                    // the pixel itself.
                    int c = p[Math.min(h - 1, Math.max(0, y + i / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + i % 3 - 1))];
                    r += k[i] * Color.red(c);
                    g += k[i] * Color.green(c);
                    b += k[i] * Color.blue(c);
                }
                out[y * w + x] = (p[y * w + x] & 0xFF000000) | rgb(r, g, b);
            }
        }
        view.setImageBitmap(Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888));
    }
}
