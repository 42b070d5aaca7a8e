package com.media.music.pservices.appwidgets.base;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.RemoteViews;

import com.media.music.data.models.Song;
import com.media.music.data.models.WidgetBlur;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.appwidgets.WidgetBlurStore;
import com.media.music.pservices.utils.ScreenSizeUtils;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.theme.Theme;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.ui.theme.ThemeManager;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Base of the player widgets that MusicService keeps current. The system's onUpdate draws the
 * empty layout and asks the running service (through WidgetCommandReceiver) to fill it in; the
 * service calls onMusicEvent on every playback change.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * The ids of the last update.
     */
    protected int[] appWidgetIds;

    public abstract String getWidgetName();

    public abstract int getCellCount();

    /**
     * Width and height of the widget in dp, and the corner radius in dp of its rounded background.
     */
    protected abstract int[] getSize();

    public abstract int getLayoutId(Context context);

    /**
     * Shows the current song and play state, without cover. Widgets with a cover override it.
     */
    public void update(MusicService service, int[] appWidgetIds) {
        if (service == null) return;
        this.appWidgetIds = appWidgetIds;
        RemoteViews views = new RemoteViews(service.getPackageName(), getLayoutId(service));
        linkButtons(service, views);
        Song song = AppPreferences.getCurrentSong(service);
        if (song.cursorId != -1) {
            views.setViewVisibility(R.id.msg_no_selected_song, View.GONE);
            views.setViewVisibility(R.id.rl_control_music, View.VISIBLE);
            views.setTextViewText(com.utility.R.id.title, song.title);
            views.setTextViewText(com.utility.R.id.text, getSongSubtitle(song));
            views.setImageViewResource(R.id.button_toggle_play_pause, service.isPlaying() ? R.drawable.ic_pause_m : R.drawable.ic_play_m);
        } else {
            views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
            views.setViewVisibility(R.id.rl_control_music, View.GONE);
        }
        pushUpdate(service, views, appWidgetIds);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        this.appWidgetIds = appWidgetIds;
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId(context));
        views.setViewVisibility(R.id.msg_no_selected_song, View.VISIBLE);
        views.setViewVisibility(R.id.rl_control_music, View.GONE);
        linkButtons(context, views);
        pushUpdate(context, views, appWidgetIds);

        // Reaches only a running MusicService, whose WidgetCommandReceiver fills in the song.
        Intent intent = new Intent("com.ultimate.music.mp3.musicplayer.appwidgetupdate");
        intent.putExtra("com.ultimate.music.mp3.musicplayerapp_widget_name", getWidgetName());
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(intent);
    }

    /**
     * Called by MusicService for each change it announces; redraws placed widgets.
     */
    public void onMusicEvent(MusicService service, String what) {
        int[] ids = getWidgetIds(service);
        if (ids.length > 0 && what != null) {
            switch (what) {
                case "com.ultimate.music.mp3.musicplayer.themechanged":
                case "com.ultimate.music.mp3.musicplayer.mediastorechanged":
                case "com.ultimate.music.mp3.musicplayer.metachanged":
                case "com.ultimate.music.mp3.musicplayer.playstatechanged":
                case "com.ultimate.music.mp3.musicplayer.shufflemodechanged":
                case "com.ultimate.music.mp3.musicplayer.repeatmodechanged":
                case "com.ultimate.music.mp3.musicplayer.WIDGET_REFRESH":
                    update(service, ids);
                    break;
            }
        }
    }

    protected int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, getClass()));
    }

    /**
     * Replaces the whole widget, each id with its own background (opacity and corners chosen in
     * its DialogBlurActivity). Null ids mean every placed widget of this class.
     */
    public void pushUpdate(Context context, RemoteViews views, int[] appWidgetIds) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (appWidgetIds == null) appWidgetIds = getWidgetIds(context);
        for (int id : appWidgetIds) {
            views.setImageViewBitmap(R.id.iv_background, createBackground(context, id));
            manager.updateAppWidget(id, views);
        }
    }

    /**
     * Applies only the actions in views on top of what the widgets show.
     */
    public void pushViews(Context context, RemoteViews views, int[] appWidgetIds) {
        if (appWidgetIds == null) appWidgetIds = getWidgetIds(context);
        AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetIds, views);
    }

    /**
     * The theme picture at the widget's opacity, rounded when chosen. It is drawn at half the dp
     * size in pixels, so the RemoteViews stays small; the view scales it. Kept per widget until
     * theme, opacity or corners change, since the refresh loops push it several times a second.
     */
    private Bitmap createBackground(Context context, int appWidgetId) {
        WidgetBlur blur = WidgetBlurStore.getInstance().getBlur(context, appWidgetId);
        Theme theme = ThemeManager.getInstance().getSelectedTheme();
        Background cached = backgrounds.get(appWidgetId);
        if (cached != null && cached.theme.equals(theme) && cached.opacity == blur.opacity && cached.round == blur.isRound) {
            return cached.bitmap;
        }
        int[] size = getSize();
        Drawable drawable = ThemeBitmapUtils.getThemeDrawable(theme, context);
        drawable.setAlpha(Math.round(blur.opacity * 255));
        float radius = blur.isRound ? size[2] / 2f : 0;
        Bitmap bitmap = createRoundedBitmap(drawable, size[0] / 2, size[1] / 2, radius, radius, radius, radius);
        backgrounds.put(appWidgetId, new Background(theme, blur.opacity, blur.isRound, bitmap));
        return bitmap;
    }

    private static final SparseArray<Background> backgrounds = new SparseArray<>();

    private static class Background {
        final Theme theme;
        final float opacity;
        final boolean round;
        final Bitmap bitmap;

        Background(Theme theme, float opacity, boolean round, Bitmap bitmap) {
            this.theme = theme;
            this.opacity = opacity;
            this.round = round;
            this.bitmap = bitmap;
        }
    }

    /**
     * Play/pause, next, previous, shuffle and repeat go to MusicService; the song text and picture open
     * the app. Views the layout lacks are skipped when the widget applies the views.
     */
    public void linkButtons(Context context, RemoteViews views) {
        views.setOnClickPendingIntent(R.id.button_toggle_play_pause, serviceIntent(context, "com.ultimate.music.mp3.musicplayer.togglepause"));
        views.setOnClickPendingIntent(R.id.button_next, serviceIntent(context, "com.ultimate.music.mp3.musicplayer.skip"));
        views.setOnClickPendingIntent(R.id.button_prev, serviceIntent(context, "com.ultimate.music.mp3.musicplayer.rewind"));
        views.setOnClickPendingIntent(R.id.ib_shuffle, serviceIntent(context, "com.ultimate.music.mp3.musicplayer.shuffle"));
        views.setOnClickPendingIntent(R.id.ib_repeat, serviceIntent(context, "com.ultimate.music.mp3.musicplayer.repeat"));
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), PendingIntent.FLAG_IMMUTABLE);
        views.setOnClickPendingIntent(R.id.media_titles, openApp);
        views.setOnClickPendingIntent(com.utility.R.id.image, openApp);
    }

    private static PendingIntent serviceIntent(Context context, String action) {
        Intent intent = new Intent(context, MusicService.class).setAction(action);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return PendingIntent.getForegroundService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        }
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * "Artist - Album", or just the artist when the album is empty.
     */
    public String getSongSubtitle(Song song) {
        String subtitle = song.artistName;
        if (!TextUtils.isEmpty(song.albumName)) {
            subtitle += " - " + song.albumName;
        }
        return subtitle;
    }

    public boolean isLargeScreen(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Tall screens of about 18.5:9, like the Galaxy S8.
     */
    public boolean isS8Screen(Context context) {
        Point size = ScreenSizeUtils.getScreenSize(context);
        return Math.max(size.x, size.y) >= 1.9f * Math.min(size.x, size.y);
    }

    /**
     * Tall screens that are also wide, like the Galaxy Note8 (411 dp).
     */
    public boolean isNote8Screen(Context context) {
        return isS8Screen(context) && context.getResources().getConfiguration().smallestScreenWidthDp >= 411;
    }

    public Drawable createDrawable(Resources resources, Bitmap bitmap) {
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * Draws the drawable into a width x height bitmap with the corners rounded by the given radii
     * in pixels: top left, top right, bottom left, bottom right.
     */
    public static Bitmap createRoundedBitmap(Drawable drawable, int width, int height, float topLeft, float topRight, float bottomLeft, float bottomRight) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft},
                Path.Direction.CW);
        canvas.clipPath(path);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
