package com.media.music.ui.theme;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import java.io.InputStream;

/**
 * Turns themes into drawables (plain, cropped to the screen, or blurred for dialogs), decodes
 * large pictures at screen size, and pins home-screen shortcuts.
 */
public class ThemeBitmapUtils {

    /** Sent back by the launcher once a shortcut is pinned; AudioFragment and DetailActivity listen for it. */
    private static final String ACTION_SHORTCUT_ADDED = "com.intent.action.SHORTCUT_ADDED";
    /** Icon size asked of loadBitmapFromUri, enough for a launcher icon. */
    private static final int ICON_SIZE = 256;

    /**
     * The theme's whole picture at screen size. A custom picture that cannot be read gives the
     * default bg_1.
     */
    public static Drawable getThemeDrawable(Theme theme, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new BitmapDrawable(context.getResources(),
                loadThemeBitmap(theme, context, dm.widthPixels, dm.heightPixels));
    }

    /**
     * The theme's picture cut to the screen's shape for the given orientation, so a background is
     * not stretched.
     */
    public static Drawable getThemeDrawableOrDefault(Theme theme, Context context, boolean landscape) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int longSide = Math.max(dm.widthPixels, dm.heightPixels);
        int shortSide = Math.min(dm.widthPixels, dm.heightPixels);
        int width = landscape ? longSide : shortSide;
        int height = landscape ? shortSide : longSide;
        Bitmap bitmap = cropCenter(loadThemeBitmap(theme, context, width, height), width, height);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * A blurred copy of the theme's picture for dialog backgrounds. It is cut to the shape of
     * backgroundView, else of imageView, else of the screen, whichever is first laid out.
     */
    public static BitmapDrawable getEffectDrawable(Theme theme, Context context, ImageView imageView, View backgroundView) {
        int width;
        int height;
        if (backgroundView != null && backgroundView.getWidth() > 0 && backgroundView.getHeight() > 0) {
            width = backgroundView.getWidth();
            height = backgroundView.getHeight();
        } else if (imageView != null && imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            width = imageView.getWidth();
            height = imageView.getHeight();
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = dm.heightPixels;
        }
        Bitmap bitmap = cropCenter(loadThemeBitmap(theme, context, width, height), width, height);
        return new BitmapDrawable(context.getResources(), ThemeEffectActivity.fastBlur(bitmap, 0.25f, 4));
    }

    /**
     * Decodes an image content or file Uri at icon size. Returns null when it cannot be read.
     */
    public static Bitmap loadBitmapFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = context.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inSampleSize = sampleSize(options, ICON_SIZE, ICON_SIZE);
            options.inJustDecodeBounds = false;
            in = context.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            DebugLog.loge(e);
            return null;
        }
    }

    /**
     * Decodes an image file no larger than needed for the screen. Returns null when the file
     * cannot be decoded.
     */
    public static Bitmap decodeLargeBitmap(String path) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return decodeFile(path, dm.widthPixels, dm.heightPixels);
    }

    /**
     * Pins a shortcut that opens cls with the given action and the folder path under
     * "SHORTCUT_FOLDER_PATH_KEY" (MainActivity reads it for "com.intent.action.FOLDER").
     */
    public static void createShortcut(Context context, Class<? extends Context> cls, String name, String path, String action, Bitmap icon) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        intent.putExtra("SHORTCUT_FOLDER_PATH_KEY", path);
        pinShortcut(context, action + ":" + path, name, intent, icon);
    }

    /**
     * Pins a shortcut that opens cls with the given action and extras (the detail screens put
     * "CURRENT_TAG" and the item in them).
     */
    public static void createShortcutWithExtras(Context context, Class<? extends Context> cls, String name, Bundle extras, String action, Bitmap icon) {
        Intent intent = new Intent(context, cls);
        intent.setAction(action);
        intent.putExtras(extras);
        pinShortcut(context, action + ":" + extras.getInt("CURRENT_TAG") + ":" + name, name, intent, icon);
    }

    /**
     * Asks the launcher to pin the shortcut; once it is added the launcher sends
     * ACTION_SHORTCUT_ADDED with the shortcut's name under "name".
     */
    private static void pinShortcut(Context context, String id, String name, Intent intent, Bitmap icon) {
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            DebugLog.loge("Pinned shortcuts are not supported by the launcher");
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ShortcutInfoCompat.Builder builder = new ShortcutInfoCompat.Builder(context, id)
                .setShortLabel(name)
                .setIntent(intent)
                .setIcon(IconCompat.createWithBitmap(icon));
        Intent added = new Intent(ACTION_SHORTCUT_ADDED);
        added.setPackage(context.getPackageName());
        added.putExtra("name", name);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent callback = PendingIntent.getBroadcast(context, id.hashCode(), added, flags);
        ShortcutManagerCompat.requestPinShortcut(context, builder.build(), callback.getIntentSender());
    }

    /**
     * The custom picture for type 2, else the built-in drawable, else bg_1; decoded no larger
     * than needed for width x height.
     */
    private static Bitmap loadThemeBitmap(Theme theme, Context context, int width, int height) {
        Bitmap bitmap = null;
        if (theme != null && theme.type == 2 && theme.getName() != null) {
            bitmap = decodeFile(theme.getName(), width, height);
        } else if (theme != null && theme.getResId() != 0) {
            bitmap = decodeResource(context.getResources(), theme.getResId(), width, height);
        }
        if (bitmap == null) {
            bitmap = decodeResource(context.getResources(), R.drawable.bg_1, width, height);
        }
        return bitmap;
    }

    private static Bitmap decodeFile(String path, int width, int height) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static Bitmap decodeResource(Resources res, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = sampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * The largest power of two that keeps both sides at least as big as asked.
     */
    private static int sampleSize(BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Cuts the middle of the bitmap to the width:height shape. A null bitmap gives null.
     */
    private static Bitmap cropCenter(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if ((long) w * height > (long) h * width) {
            int newW = Math.max(1, (int) ((long) h * width / height));
            return Bitmap.createBitmap(bitmap, (w - newW) / 2, 0, newW, h);
        } else {
            int newH = Math.max(1, (int) ((long) w * height / width));
            return Bitmap.createBitmap(bitmap, 0, (h - newH) / 2, w, newH);
        }
    }
}
