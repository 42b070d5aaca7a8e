package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.media.music.pservices.appwidgets.base.BaseWidgetProvider;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Small 4x2 player widget, configured by Act_4x2_DialogBlurActivity.
 * The base class shows the song and play state.
 */
public class Small4x2WidgetProvider extends BaseWidgetProvider {

    @Override
    public String getWidgetName() {
        return "app_widget_small_4x2";
    }

    @Override
    public int getCellCount() {
        return 2;
    }

    @Override
    protected int[] getSize() {
        return new int[]{250, 150, 4};
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_small;
    }
}
