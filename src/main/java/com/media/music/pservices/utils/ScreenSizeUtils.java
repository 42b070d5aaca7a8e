/*
 * Gives the pixel size of the default display for screen-shape checks such as the widgets'
 * tall-screen test.
 */
package com.media.music.pservices.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenSizeUtils {

    /**
     * Size of the default display in pixels.
     */
    public static Point getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getSize(size);
        return size;
    }
}
