package com.media.music.pservices.appwidgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.appwidgets.base.BaseWidgetProvider;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

/**
 * Classic one-row 4x1 widget, the twin of Widget4x1CardProvider. Text and buttons are pushed at
 * once; the rounded cover follows from Classic4x1ImageLoader.
 */
public class Classic4x1WidgetProvider extends BaseWidgetProvider {
    /**
     * Read from dimens on the first update that has a song, then shared with the loader and target.
     */
    static int imageSize;
    static float imageRadius;
    /**
     * Current cover target, replaced on every load.
     */
    com.bumptech.glide.request.target.Target<Bitmap> imageTarget;

    // Lets the art target of this package reach the base class's rounding helper.
    static Bitmap getRoundedBitmap(Drawable drawable, int width, int height, float radius1, float radius2, float radius3, float radius4) {
        return BaseWidgetProvider.createRoundedBitmap(drawable, width, height, radius1, radius2, radius3, radius4);
    }

    @Override
    public String getWidgetName() {
        return "app_widget_4x1_classic";
    }

    @Override
    public int getCellCount() {
        return 1;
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
    public void update(MusicService service, int[] appWidgetIds) {
        DebugLog.loge(getWidgetName());
        if (service == null) return;
        this.appWidgetIds = appWidgetIds;

        RemoteViews views = new RemoteViews(service.getPackageName(), getLayoutId(service));
        linkButtons(service, views);
        Song song = AppPreferences.getCurrentSong(service);
        if (song.cursorId != -1) {
            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            if (TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)) {
                views.setViewVisibility(R.id.media_titles, View.GONE);
            } else {
                views.setViewVisibility(R.id.media_titles, View.VISIBLE);
                views.setTextViewText(com.utility.R.id.title, song.title);
                views.setTextViewText(com.utility.R.id.text, getSongSubtitle(song));
            }
            views.setImageViewResource(R.id.button_toggle_play_pause, service.isPlaying() ? R.drawable.ic_pause_m : R.drawable.ic_play_m);
            views.setImageViewResource(R.id.button_next, R.drawable.ic_next_normal);
            views.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_normal);
            pushUpdate(service, views, appWidgetIds);

            if (imageSize == 0) {
                imageSize = service.getResources().getDimensionPixelSize(R.dimen.app_widget_card_image_size);
            }
            if (imageRadius == 0) imageRadius = service.getResources().getDimension(R.dimen.app_widget_card_radius);
            // The same views go on to the loader, so the cover push repeats this text state.
            service.postRunnable(new Classic4x1ImageLoader(this, service.getApplicationContext(), song, views, service, appWidgetIds));
        } else {
            views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);
            pushUpdate(service, views, appWidgetIds);
        }
    }
}
