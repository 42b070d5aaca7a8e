/*
 * Renders the 5x5 player widget and keeps it live during playback. update draws the views once and
 * schedules a WidgetRefreshTask2 on the handler after 250 ms. That task redraws through
 * updateViews, posts a cover load, and posts itself again every 250 ms while the service reports
 * playing. pendingUpdate holds the latest task so the next update can cancel it. target holds the
 * last Glide target so that WidgetCoverTask can clear it.
 */
package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.appwidgets.base.BaseWidgetProvider;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

public class Widget5x5Provider extends BaseWidgetProvider {
    /**
     * The no-argument Handler uses the Looper of the thread that creates the provider, and that
     * thread must have one.
     */
    Handler handler = new Handler();
    private Runnable pendingUpdate = null;

    /**
     * Written by each WidgetCoverTask run and cleared by the next one.
     */
    com.bumptech.glide.request.target.Target<Bitmap> target;

    @Override
    public String getWidgetName() {
        return "app_widget_5x5";
    }

    @Override
    public int getCellCount() {
        return 5;
    }

    @Override
    protected int[] getSize() {
        return new int[]{350,550,4};
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_5x5;
    }

    /**
     * Builds and pushes one complete frame. Both update and every WidgetRefreshTask2 tick call it,
     * so each tick rebuilds the whole RemoteViews.
     */
    final void updateViews(MusicService service, int[] ids) {
        RemoteViews views = new RemoteViews(service.getPackageName(), getLayoutId(service));
        linkButtons(service, views);
        boolean isPlaying = service.isPlaying();
        Song song = AppPreferences.getCurrentSong(service);

        if(song.cursorId != -1){
            views.setViewVisibility(R.id.msg_no_selected_song,View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            if(TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)){
                views.setViewVisibility(com.utility.R.id.title, View.GONE);
                views.setViewVisibility(com.utility.R.id.text, View.GONE);
            }else{
                // Queue position, progress, shuffle and repeat are set only in this branch. When
                // both title and artist are empty they keep the layout's own values.
                views.setViewVisibility(com.utility.R.id.title, View.VISIBLE);
                views.setViewVisibility(com.utility.R.id.text, View.VISIBLE);
                views.setTextViewText(com.utility.R.id.title, song.title);
                // The position is shown 1-based: index 0 in a queue of 12 reads "1/12".
                views.setTextViewText(R.id.position, (service.getPosition() + 1) + "/" + service.getPlayingQueue().size());
                views.setTextViewText(com.utility.R.id.text, getSongSubtitle(song));
                // The bar's maximum is 100, so its value is the percent computed from the elapsed
                // milliseconds against the song duration.
                views.setProgressBar(R.id.pb_playing_song,100,MediaUtils.calculatePercent(service.getSongProgressMillis(),song.duration),false);
                int shuffleMode = service.getShuffleMode();
                // Only shuffle mode 1 shows the selected icon; every other value shows the normal
                // one.
                if (shuffleMode == 1) {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_selected);
                } else {
                    views.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_normal);
                }
                int repeatMode = service.getRepeatMode();
                // Repeat modes 0, 1 and 2 select the off, repeat-all and repeat-one icons. Any
                // other value leaves the layout's own icon in place.
                if (repeatMode == 0) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_normal);
                } else if (repeatMode == 1) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_all_selected);
                } else if (repeatMode == 2) {
                    views.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_1_selected);
                }
            }
            views.setImageViewResource(R.id.button_toggle_play_pause, isPlaying ? R.drawable.ic_pause_m : R.drawable.ic_play_m);
            views.setImageViewResource(R.id.button_next, R.drawable.ic_next_normal);
            views.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_normal);
            pushUpdate(service, views, ids);
        }else{
            views.setViewVisibility(R.id.msg_no_selected_song,View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);
            pushUpdate(service, views, ids);
        }
    }

    @Override
    public void update(MusicService service, int[] ids) {
        DebugLog.loge(getWidgetName());
        if (service == null) return;
        appWidgetIds = ids;
        // Recreated on the calling thread if it is null.
        if (handler == null) {
            handler = new Handler();
        }

        // The first frame is drawn immediately; the delayed task takes over the frames that
        // follow.
        updateViews(service, ids);
        // Stop the refresh loop started by the previous update before starting a new one.
        handler.removeCallbacks(pendingUpdate);
        pendingUpdate = new WidgetRefreshTask2(this, service, ids);
        // The same 250 ms period is used by the task when it posts itself again.
        handler.postDelayed(pendingUpdate, 250L);
    }
}
