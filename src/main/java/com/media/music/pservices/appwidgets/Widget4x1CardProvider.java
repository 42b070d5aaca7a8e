/*
 * Renders the one-row card widget. update builds new RemoteViews, fills in the title, subtitle and
 * control icons for the current song, and pushes them at once. It then posts a CardImageLoader to
 * the service, so the cover arrives in a second push from CardArtTarget. With no current song,
 * only the empty message is shown and no cover load starts. imageSize and imageRadius are static
 * and are read from resources on the first update that has a song.
 */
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

public class Widget4x1CardProvider extends BaseWidgetProvider {
    /**
     * Square cover side in pixels, shared across instances; 0 means it has not been read yet.
     */
    static int imageSize;
    /**
     * Cover corner radius in pixels; 0 means it has not been read yet.
     */
    static float imageRadius;
    /**
     * Glide target of the latest cover load. Each loader run clears the previous one and then
     * replaces it.
     */
    com.bumptech.glide.request.target.Target<Bitmap> imageTarget;

    // Lets the art targets of this package reach the base class's rounding helper.
    static Bitmap getRoundedBitmap(Drawable drawable, int width, int height, float radius1, float radius2, float radius3, float radius4) {
        return BaseWidgetProvider.createRoundedBitmap(drawable, width, height, radius1, radius2, radius3, radius4);
    }

    @Override
    public String getWidgetName() {
        return "app_widget_4x1_card";
    }

    @Override
    public int getCellCount() {
        return 1;
    }

    @Override
    protected int[] getSize() {
        return new int[]{350,80,4};
    }

    @Override
    public int getLayoutId(Context context) {
        // Checked in order Note8, S8, large screen, and the first match wins; any other screen
        // gets the default card layout.
        return isNote8Screen(context) ? R.layout.app_widget_card_note8
                : isS8Screen(context) ? R.layout.app_widget_card_s8
                : isLargeScreen(context) ? R.layout.app_widget_card_lager : R.layout.app_widget_card;
    }

    @Override
    public void update(MusicService service, int[] appWidgetIds) {
        DebugLog.loge(getWidgetName());
        if (service == null) return;
        this.appWidgetIds = appWidgetIds;

        RemoteViews views = new RemoteViews(service.getPackageName(), getLayoutId(service));
        linkButtons(service, views);
        boolean isPlaying = service.isPlaying();

        Song song = AppPreferences.getCurrentSong(service);
        // A cursorId of -1 means there is no current song, which leads to the empty-message
        // branch.
        if(song.cursorId != -1){
            views.setViewVisibility(R.id.msg_no_selected_song,View.GONE);
            views.setViewVisibility(R.id.rl_control_music,View.VISIBLE);

            // The titles are hidden only when both title and artist are empty. Otherwise both text
            // views are set, even if one of them is empty.
            if(TextUtils.isEmpty(song.title) && TextUtils.isEmpty(song.artistName)){
                views.setViewVisibility(R.id.media_titles, View.GONE);
            }else{
                views.setViewVisibility(R.id.media_titles, View.VISIBLE);
                views.setTextViewText(com.utility.R.id.title, song.title);
                views.setTextViewText(com.utility.R.id.text, getSongSubtitle(song));
            }
            views.setImageViewResource(R.id.button_toggle_play_pause, isPlaying ? R.drawable.ic_pause_m : R.drawable.ic_play_m);
            views.setImageViewResource(R.id.button_next, R.drawable.ic_next_normal);
            views.setImageViewResource(R.id.button_prev, R.drawable.ic_previous_normal);
            // Pushed now so that text and buttons show without waiting for the cover. The loader
            // reuses this same views object and pushes again.
            pushUpdate(service, views, appWidgetIds);

            // Read once: static fields last for the whole process, so later updates skip the
            // lookup.
            if (imageSize == 0) {
                imageSize = service.getResources().getDimensionPixelSize(R.dimen.app_widget_card_image_size);
            }

            // getDimension keeps the radius as a float, unlike the integer pixel size above.
            if (imageRadius == 0) imageRadius = service.getResources().getDimension(R.dimen.app_widget_card_radius);
            // The loader gets the application context for Glide.with, which ties the request to
            // the application rather than to the service.
            Context context = service.getApplicationContext();
            service.postRunnable(createImageLoader(context, song, views, service, appWidgetIds));
        }else{
            views.setViewVisibility(R.id.msg_no_selected_song,View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music,View.GONE);
            pushUpdate(service, views, appWidgetIds);
        }

    }

    /** The task that loads the cover into views; the classic 4x1 widget loads its own. */
    Runnable createImageLoader(Context context, Song song, RemoteViews views, MusicService service, int[] appWidgetIds) {
        return new CardImageLoader(this, context, song, views, service, appWidgetIds);
    }
}
