package com.media.music.pservices;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Draws a widget background preview.
 */
public class BlurUtils {

    /**
     * Draws the drawable, with its own alpha and corners, into a bitmap of width x height dp.
     */
    public static Bitmap createBlurredBitmap(Context context, int width, int height, Drawable drawable) {
        float density = context.getResources().getDisplayMetrics().density;
        int w = Math.max(1, Math.round(width * density));
        int h = Math.max(1, Math.round(height * density));
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
