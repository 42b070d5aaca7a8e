package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.media.music.pservices.appwidgets.base.BaseWidgetProvider;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Classic one-row 5x1 player widget, configured by Act_5x1_DialogBlurActivity.
 * The base class shows the song and play state.
 */
public class Classic5x1WidgetProvider extends BaseWidgetProvider {

    @Override
    public String getWidgetName() {
        return "app_widget_5x1_classic";
    }

    @Override
    public int getCellCount() {
        return 1;
    }

    @Override
    protected int[] getSize() {
        return new int[]{350, 80, 4};
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_classic_5x1;
    }
}
