package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.widget.RemoteViews;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Classic one-row 4x1 widget: the card widget's text, buttons and rounded cover (same sizes) in
 * its own layout, with the cover loaded by Classic4x1ImageLoader.
 */
public class Classic4x1WidgetProvider extends Widget4x1CardProvider {

    @Override
    public String getWidgetName() {
        return "app_widget_4x1_classic";
    }

    @Override
    protected int[] getSize() {
        return new int[]{300, 80, 4};
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_classic;
    }

    @Override
    Runnable createImageLoader(Context context, Song song, RemoteViews views, MusicService service, int[] appWidgetIds) {
        return new Classic4x1ImageLoader(this, context, song, views, service, appWidgetIds);
    }
}
