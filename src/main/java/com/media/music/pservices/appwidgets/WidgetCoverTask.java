/*
 * Runnable that WidgetRefreshTask2 posts on each tick to load the current song's cover for the 5x5
 * widget. It builds a rounded album-art request and hands it to a WidgetImageTarget, giving the
 * target this task as its first argument. The provider's target field links consecutive runs, so
 * each run can clear the one before it.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;

import com.media.music.data.models.Song;
import com.media.music.pservices.artwork.AlbumArtLoader;

class WidgetCoverTask implements Runnable {
    final WidgetRefreshTask2 parent;
    final Context context;
    final Song song;
    /**
     * Side in pixels of the square target: the smaller screen dimension, as worked out by the
     * refresh task.
     */
    final int size;

    WidgetCoverTask(WidgetRefreshTask2 parent, Context context, Song song, int size) {
        this.parent = parent;
        this.context = context;
        this.song = song;
        this.size = size;
    }

    @Override
    public void run() {
        // Any target left by the previous run is handed to Glide.clear before a new request starts.
        if (parent.widget.target != null) {
            com.bumptech.glide.Glide.clear(parent.widget.target);
        }
        Widget5x5Provider widget = parent.widget;
        AlbumArtLoader.ArtRequestParams params = AlbumArtLoader.ArtRequestParams.create(com.bumptech.glide.Glide.with(context), song);
        params.setRounded(true);
        BitmapRequestBuilder<?, Bitmap> request = params.createFactory().buildRequest();
        WidgetImageTarget target = new WidgetImageTarget(this, size, size);
        request.into(target);
        // Recorded after into() so that the next tick's run can clear it.
        widget.target = target;
    }
}
