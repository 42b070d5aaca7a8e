/*
 * Renders the 5x2 playback widget from MusicService state and keeps it current while music plays.
 * update draws once, cancels any pending refresh and schedules a WidgetRefreshTask 250 ms later.
 * That task redraws, loads the cover through WidgetArtworkTask and reposts itself every 250 ms
 * while the service is playing. imageSize, cornerRadius, target and handler are read and written
 * directly by those task classes.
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

public class Widget5x2Provider extends BaseWidgetProvider {
    /**
     * Pixel sizes filled lazily by WidgetRefreshTask, where 0 means not yet read; being static,
     * they are shared by every provider instance.
     */
    static int imageSize;
    static float cornerRadius;
    /**
     * Latest Glide target for the cover art; WidgetArtworkTask clears it before replacing it.
     */
    com.bumptech.glide.request.target.Target<Bitmap> target;
    /**
     * Runs the refresh loop; update recreates it if null.
     */
    Handler handler = new Handler();
    /**
     * Only one refresh loop is pending at a time: update cancels it before posting a new
     * one.
     */
    private Runnable refreshTask = null;
    @Override
    protected int[] getSize() {
        return new int[]{350, 200, 4};
    }

    /**
     * Builds a fresh RemoteViews on each call and pushes it to every given id. A song counts as
     * selected when cursorId is not -1; otherwise only the no-song message is shown.
     */
    final void updateViews(MusicService service, int[] appWidgetIds) {
        RemoteViews appWidgetView = new RemoteViews(service.getPackageName(),
                getLayoutId(service));
        linkButtons(service, appWidgetView);
        boolean isPlaying = service.isPlaying();
        Song song = AppPreferences.getCurrentSong(service);

        if (song.cursorId != -1) {
            appWidgetView.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            appWidgetView.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            // With both title and artist empty, the titles are hidden, and the shuffle, repeat,
            // time and progress views are not set in this update.
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                appWidgetView.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                appWidgetView.setViewVisibility(R.id.media_titles, View.VISIBLE);
                appWidgetView.setTextViewText(com.utility.R.id.title, song.title);
                appWidgetView.setTextViewText(com.utility.R.id.text, song.artistName);
                // Shuffle mode 1 shows the selected icon; any other value shows the normal one.
                if (service.getShuffleMode() == 1) {
                    appWidgetView.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_selected);
                } else {
                    appWidgetView.setImageViewResource(R.id.ib_shuffle, R.drawable.ic_shuffle_normal);
                }
                int repeatMode = service.getRepeatMode();
                // Repeat modes 0, 1 and 2 map to the off, all and one icons; any other value
                // leaves the repeat icon unset.
                if (repeatMode == 0) {
                    appWidgetView.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_normal);
                } else if (repeatMode == 1) {
                    appWidgetView.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_all_selected);
                } else if (repeatMode == 2) {
                    appWidgetView.setImageViewResource(R.id.ib_repeat, R.drawable.ic_repeat_1_selected);
                }
                int currentTime = service.getSongProgressMillis();
                appWidgetView.setTextViewText(R.id.endTime, MediaUtils.formatDuration(song.duration));
                appWidgetView.setTextViewText(R.id.startTime, MediaUtils.formatDuration(currentTime));
                // Progress is a 0 to 100 percentage of service.getSongDurationMillis(), while endTime shows
                // song.duration.
                appWidgetView.setProgressBar(R.id.pb_playing_song, 100, MediaUtils.calculatePercent(currentTime, service.getSongDurationMillis()), false);
            }
            // The play/pause icon follows isPlaying as read at the start of this call.
            appWidgetView.setImageViewResource(R.id.button_toggle_play_pause, isPlaying ? R.drawable.ic_pause_m : R.drawable.ic_play_m);
            appWidgetView.setImageViewResource(R.id.button_next, R.drawable.ic_next_normal);
            appWidgetView.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_normal);
            pushUpdate(service, appWidgetView, appWidgetIds);
        } else {
            appWidgetView.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            appWidgetView.setViewVisibility(R.id.rl_control_music, View.GONE);
            pushUpdate(service, appWidgetView, appWidgetIds);
        }
    }


    /**
     * Returns without touching appWidgetIds or the handler when service is null. Otherwise it
     * draws now and replaces the pending refresh, so two update calls within 250 ms still leave a
     * single loop.
     */
    @Override
    public void update(MusicService service, int[] appWidgetIds) {
        DebugLog.loge("app_widget_5x2");
        if (service == null) {
            return;
        }
        // Stored in the inherited field before drawing.
        this.appWidgetIds = appWidgetIds;
        if (handler == null)
            handler = new Handler();
        updateViews(service, appWidgetIds);
        handler.removeCallbacks(refreshTask);
        refreshTask = new WidgetRefreshTask(this, service, appWidgetIds);
        handler.postDelayed(refreshTask, 250L);
    }

    @Override
    public int getLayoutId(Context context) {
        return R.layout.app_widget_5x2;
    }

    @Override
    public String getWidgetName() {
        return "app_widget_5x2";
    }

    @Override
    public int getCellCount() {
        return 2;
    }
}
