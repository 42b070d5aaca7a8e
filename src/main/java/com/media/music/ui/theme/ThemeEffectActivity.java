package com.media.music.ui.theme;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Holds the blur helpers used for the player background, the notification and the widgets.
 * Nothing starts this activity; only its static helpers are used.
 */
public class ThemeEffectActivity extends Activity {

    /**
     * Returns a blurred copy, scaled by scale (0.15 gives 15% of the size), so a smaller scale
     * also blurs more once the result is stretched back. The source bitmap is left untouched.
     * A null bitmap gives null.
     */
    public static Bitmap fastBlur(Bitmap source, float scale, int radius) {
        if (source == null) {
            return null;
        }
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
        Bitmap bitmap = scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != source && scaled != bitmap) {
            scaled.recycle();
        }
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] buffer = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Two box passes in each direction come close to a gaussian blur.
        for (int pass = 0; pass < 2; pass++) {
            boxBlur(pixels, buffer, w, h, radius, 1, w);
            boxBlur(buffer, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Same blur for the notification ("notification_blur") and widget ("widget_blur") artwork;
     * the mode only names the caller.
     */
    public static Bitmap fastBlurByMode(Bitmap source, float scale, int radius, String mode) {
        return fastBlur(source, scale, radius);
    }

    /**
     * Blurs lines of length len; step is the distance between neighbours on a line and lineStep
     * the distance between the starts of two lines. Edge pixels are repeated past the borders.
     */
    private static void boxBlur(int[] in, int[] out, int len, int lines, int radius, int step, int lineStep) {
        int div = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            int sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[base + clamp(i, len) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
                int pOut = in[base + clamp(i - radius, len) * step];
                int pIn = in[base + clamp(i + radius + 1, len) * step];
                sa += (pIn >>> 24) - (pOut >>> 24);
                sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
                sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
                sb += (pIn & 0xff) - (pOut & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
