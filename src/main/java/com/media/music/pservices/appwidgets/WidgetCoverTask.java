package com.media.music.pservices.appwidgets;

import android.content.Context;

import b.b.a.i_2;

import com.media.music.data.models.Song;
import com.media.music.pservices.artwork.AlbumArtLoader;

/**
 * Requests the rounded cover for the 5x5 widget as a size-by-size square and stores the new target
 * on the provider.
 */
class WidgetCoverTask implements Runnable {
    final WidgetRefreshTask2 parent;
    final Context context;
    final Song song;
    final int size;

    WidgetCoverTask(WidgetRefreshTask2 parent, Context context, Song song, int size) {
        this.parent = parent;
        this.context = context;
        this.song = song;
        this.size = size;
    }

    @Override
    public void run() {
        // Any target left by the previous run is handed to b.b.a.k.a before a new request starts.
        if (parent.widget.target != null) {
            b.b.a.k.a(parent.widget.target);
        }
        Widget5x5Provider widget = parent.widget;
        AlbumArtLoader.ArtRequestParams params = AlbumArtLoader.ArtRequestParams.create(b.b.a.k.b(context), song);
        params.setRounded(true);
        i_2 request = params.createFactory().a();
        WidgetImageTarget target = new WidgetImageTarget(this, size, size);
        request.a(target);
        // Storing the target here lets the next run find it.
        widget.target = target;
    }
}
