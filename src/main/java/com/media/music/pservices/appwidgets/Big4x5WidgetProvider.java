package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.media.music.pservices.appwidgets.base.BaseWidgetProvider;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Big 4x5 player widget, configured by Act_4x5_DialogBlurActivity.
 * The base class shows the song and play state.
 */
public class Big4x5WidgetProvider extends BaseWidgetProvider {

    @Override
    public String getWidgetName() {
        return "app_widget_big_4x5";
    }

    @Override
    public int getCellCount() {
        return 5;
    }

    @Override
    protected int[] getSize() {
        return new int[]{250, 350, 4};
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_big;
    }
}
