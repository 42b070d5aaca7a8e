/*
 * One tick of the 5x2 widget's refresh loop: it redraws the widget and posts a cover load to the
 * service. While playback continues, it reschedules itself 250 ms later on the widget's handler.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;

import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicService;
import com.ultimate.music.mp3.musicplayer.R;

class WidgetRefreshTask implements Runnable {
    final Widget5x2Provider widget;
    final MusicService service;
    final int[] appWidgetIds;

    WidgetRefreshTask(Widget5x2Provider provider, MusicService service, int[] appWidgetIds) {
        this.widget = provider;
        this.service = service;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void run() {
        if (service == null)
            return;
        widget.updateViews(service, appWidgetIds);
        Song song = AppPreferences.getCurrentSong(service);
        // 0 doubles as not yet read, so each dimension is read from resources once and then reused
        // by every later WidgetArtworkTask run.
        if (Widget5x2Provider.imageSize == 0)
            Widget5x2Provider.imageSize = ((Context) service).getResources().getDimensionPixelSize(
                    R.dimen.app_widget_small_image_size);
        if (Widget5x2Provider.cornerRadius == 0)
            Widget5x2Provider.cornerRadius = ((Context) service).getResources().getDimension(
                    R.dimen.app_widget_card_radius);

        // Glide.with on the application context ties the load to the application's lifecycle
        // rather than to a component's.
        Context actContext = service.getApplicationContext();
        WidgetArtworkTask task = new WidgetArtworkTask(this, actContext, song);
        // Each tick, every 250 ms while playing, starts a new cover load, which first clears the
        // previous target.
        service.postRunnable(task);

        // Keep refreshing progress while playback runs
        if (service.isPlaying()) {
            // Reposts this same instance, so update's removeCallbacks(refreshTask) can still
            // cancel it.
            widget.handler.postDelayed(this, 250L);
        }
    }

}
