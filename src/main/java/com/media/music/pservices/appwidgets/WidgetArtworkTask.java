/*
 * Starts a Glide load of the current song's cover for the 5x2 widget; WidgetRefreshTask posts it
 * to the service. It clears the widget's previous target and builds the request through
 * AlbumArtLoader. The result goes into a WidgetBitmapTarget sized Widget5x2Provider.imageSize
 * square.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.BitmapRequestBuilder;

import com.media.music.data.models.Song;
import com.media.music.pservices.artwork.AlbumArtLoader;

class WidgetArtworkTask implements Runnable {
    final Song song;
    final Context context;
    final WidgetRefreshTask refreshTask;

    WidgetArtworkTask(WidgetRefreshTask refreshTask, Context context, Song song) {
        this.refreshTask = refreshTask;
        this.context = context;
        this.song = song;
    }

    @Override
    public void run() {
        // Any previous target goes to Glide.clear before a new one is built. The assignment below then
        // replaces it, so the widget keeps only the latest.
        if (refreshTask.widget.target != null)
            com.bumptech.glide.Glide.clear(refreshTask.widget.target);
        // setRounded(true) makes AlbumArtLoader load from the song's file path rather than the
        // album art URI.
        final AlbumArtLoader.ArtRequestParams request = AlbumArtLoader.ArtRequestParams.create(
                com.bumptech.glide.Glide.with(context),
                song).setRounded(true);
        BitmapRequestBuilder<?, Bitmap> requestBuilder = request.createFactory().buildRequest();
        requestBuilder.centerCrop();
        // imageSize is set by WidgetRefreshTask before this task is posted.
        WidgetBitmapTarget target = new WidgetBitmapTarget(this, Widget5x2Provider.imageSize, Widget5x2Provider.imageSize);
        requestBuilder.into(target);
        refreshTask.widget.target = target;
    }

}
