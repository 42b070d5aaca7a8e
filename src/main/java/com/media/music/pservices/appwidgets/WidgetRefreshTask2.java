/*
 * One tick of the 5x5 widget's refresh loop. It redraws the views, posts a cover load, and
 * schedules itself again while playback continues.
 */
package com.media.music.pservices.appwidgets;

import android.graphics.Point;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.utils.ScreenSizeUtils;

class WidgetRefreshTask2 implements Runnable {
    final Widget5x5Provider widget;
    final MusicService service;
    final int[] ids;

    WidgetRefreshTask2(Widget5x5Provider widget, MusicService service, int[] ids) {
        this.widget = widget;
        this.service = service;
        this.ids = ids;
    }

    @Override
    public void run() {
        if (service == null) return;

        widget.updateViews(service, ids);
        Song song = AppPreferences.getCurrentSong(service);

        Point screenSize = ScreenSizeUtils.getScreenSize(service);
        // The smaller screen side becomes the cover size; for a 1080x2340 screen that is 1080.
        int size = Math.min(screenSize.x, screenSize.y);
        service.postRunnable(new WidgetCoverTask(this, service.getApplicationContext(), song, size));

        // When playback stops the loop ends, and the next update call starts a new one.
        if (service.isPlaying()) {
            widget.handler.postDelayed(this, 250L);
        }
    }
}
