/*
 * Draws a home-screen music widget: a now-playing card with transport buttons over a queue list,
 * and it turns taps on it into MusicService intents. Platform callbacks (onUpdate, onReceive,
 * onEnabled, onAppWidgetOptionsChanged) and the service-facing entry points (onMusicEvent,
 * updateWidgets) all lead to performUpdate or refreshAll. For each placed widget, these pick a
 * layout from its reported size, fill it through bindViews and push it to AppWidgetManager.
 * bindViews reads the saved queue, the current song and the player state. List row taps come back
 * as broadcasts carrying a row position, which bindViews forwards through sendAction. State is
 * shared through the getInstance singleton and its preferences, and through static fields of
 * MusicPlayer and SongListViewsFactory.
 */
package com.media.music.pservices.appwidgets;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.MusicService;
import com.media.music.pservices.PlaylistManager;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.theme.ThemeEffectActivity;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppWidget_4x2_new extends AppWidgetProvider {
    /**
     * Singleton made by getInstance. buildRemoteViews records layout-size changes only while this
     * is set, because it reaches the preferences through it.
     */
    private static AppWidget_4x2_new instance = null;
    /**
     * Last id array handed to updateWidgets or refreshWidgets. Drawing itself always re-queries
     * the ids from AppWidgetManager.
     */
    protected int[] widgetIds;

    /**
     * Default shared preferences. buildRemoteViews fills this in lazily on the singleton.
     * getLastWidgetSize, setLastWidgetSize and setWidgetListVisible all dereference it, so it must
     * be set before they run.
     */
    public SharedPreferences preferences;

    private Handler handler = new Handler();
    private Runnable refreshTask = null;

    /**
     * Creates the singleton on first call. Being synchronized, two threads calling at once still
     * get the same object.
     */
    public static synchronized AppWidget_4x2_new getInstance(){
        if (instance == null) {
            instance = new AppWidget_4x2_new();
        }

        return instance;
    }

    /**
     * Null options make bindViews take its final branch. The service is the context here, so that
     * branch can cast it to MusicService and read play and shuffle state from it directly.
     */
    private void refreshWidgets(MusicService service, int[] widgetIds) {
        DebugLog.loge("app_widget_4x2_new");
        if (service == null) {
            return;
        }

        this.widgetIds = widgetIds;
        // performUpdate draws every placed instance it finds itself. The ids passed here only
        // reach super.onUpdate.
        performUpdate(service, AppWidgetManager.getInstance(service), widgetIds, null);
    }

    /**
     * Runs when the widget is resized. A bare layout for the new size is pushed at once, then the
     * service is asked to redraw with full content.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        Log.d("DEBUG_TAG", "Changed dimensions");
        // Sizes are read back from the manager rather than from newOptions. They are dp values,
        // and buildRemoteViews turns the height into a layout choice.
        Bundle properties = appWidgetManager.getAppWidgetOptions(appWidgetId);
        int minWidth = properties.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int minHeight = properties.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        RemoteViews updateViews = buildRemoteViews(context, minWidth, minHeight);
        appWidgetManager.updateAppWidget(appWidgetId, updateViews);
        try{
            // Position -1 leaves the "position" extra off the intent. On O and later, sendAction
            // either starts the service, when it is down and the saved queue is non-empty, or
            // redraws locally through refreshAll. Throwable is caught so that a refused service
            // start cannot break the resize callback.
            sendAction(context, "com.ultimate.music.mp3.musicplayer.WIDGET_REFRESH", -1);
        }
        catch (Throwable e){
            e.printStackTrace();
        }

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);

        // The first widget has just been placed, so the same refresh request as on resize fills it
        // with content.
        sendAction(context, "com.ultimate.music.mp3.musicplayer.WIDGET_REFRESH", -1);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        if (action != null) {
            // Three actions trigger a draw. The standard update broadcast, the shuffle broadcast
            // that bindViews builds on O and later when the service is down, and the list-row taps
            // sent through the template set in bindViews.
            if (action.equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)|| action.equals("com.ultimate.music.mp3.musicplayer.shuffle") || action.equals("com.ultimate.music.mp3.musicplayer.ACTION_EXTRA_ITEM")) {
                final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                final int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);

                int[] ids = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, AppWidget_4x2_new.class));
                // All placed instances of this provider, because the draw covers every one, not
                // only the id in the intent.
                ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x2_new.class));
                if (action.equals("com.ultimate.music.mp3.musicplayer.shuffle")) {
                    // Passes the shuffle action on to the service. On O and later, sendAction
                    // starts the service only when it is down and the queue is non-empty;
                    // otherwise it redraws through refreshAll.
                    sendAction(context, "com.ultimate.music.mp3.musicplayer.shuffle", -1);
                }
                // The extras become bindViews's options. A row tap brings EXTRA_ITEM or
                // EXTRA_ITEM_EMPTY with the row position. The shuffle broadcast brings the shuffle
                // key, which makes bindViews refresh only the shuffle icon.
                performUpdate(context,appWidgetManager,ids,intent.getExtras());
            }
        }

        // For ACTION_APPWIDGET_UPDATE, the base class then dispatches to onUpdate, which draws the
        // widgets again and sends its own broadcast.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context mContext, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Draws first, then tells listeners in the app which ids were updated.
        performUpdate(mContext,appWidgetManager,appWidgetIds,null);

        final Intent intent = new Intent("com.ultimate.music.mp3.musicplayer.appwidgetupdate");
        intent.putExtra("com.ultimate.music.mp3.musicplayerapp_widget_name", getWidgetName());
        // This sends the appWidgetIds parameter of this call.
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        // Only receivers registered at runtime get this broadcast, so it cannot start a stopped
        // component that is declared only in the manifest.
        intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        mContext.sendBroadcast(intent);
    }

    /**
     * Entry point for the service. MusicPlayer.service is seeded when empty, because bindViews
     * falls back to it whenever its context is not a MusicService.
     */
    public void updateWidgets(MusicService service, int[] widgetIds) {
        if (service == null) {
            return;
        }

        if (MusicPlayer.service == null) {
            MusicPlayer.service = service;
        }

        this.widgetIds = widgetIds;
        refreshWidgets(service, widgetIds);
    }

    public String getLastWidgetSize() {
        // Defaults to "Small", which buildRemoteViews never produces. So the first build with
        // nothing stored always counts as a size change.
        String value = preferences.getString("LAST_WIDGET_SIZE","Small");
        return value;
    }

    /**
     * True once at least one instance of this provider is placed on a home screen.
     */
    public boolean hasWidgets(Context context) {
        ComponentName thisWidget = new ComponentName(context,
                AppWidget_4x2_new.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if(appWidgetIds.length > 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Picks the layout from the height level alone. Worked: a height of 250 dp gives (250 - 30) /
     * 70 = 3, which is above 2, so widget_big ("Large"). A height of 180 dp gives 150 / 70 = 2, so
     * widget_medium ("Medium"). The switch point is 240 dp.
     */
    private static RemoteViews buildRemoteViews(Context context, int width, int height) {
        RemoteViews updateViews;
        int minHeightLevel = sizeLevel(height);
        int minWidthLevel = sizeLevel(width);

        String viewSize = "Small";

        if (minHeightLevel > 2) {
            updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_big);
            viewSize = "Large";
        } else {
            updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_medium);
            viewSize = "Medium";
        }

        // The singleton's preferences are filled in here on demand, so the size bookkeeping below
        // can run from this static path.
        if(instance != null && instance.preferences == null) {
            instance.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
        // Only a real change of layout writes anything. It re-flags the list as visible and stores
        // the new size. Repeated builds at the same size write nothing.
        if(instance != null && !instance.getLastWidgetSize().equals(viewSize)) {
            instance.setWidgetListVisible(true);
            instance.setLastWidgetSize(viewSize);
        }

        return updateViews;
    }

    /**
     * Converts the size in dp into a level.
     * The conversion is: (size - 30) / 70 rounded down
     */
    private static int sizeLevel(int size) {
        // Both operands are ints, so the division truncates before Math.floor sees it. Worked: 100
        // dp gives 70 / 70 = 1, 240 dp gives 3, and an unreported 0 dp gives -30 / 70, which
        // truncates to 0.
        return (int) Math.floor((size - 30) / 70);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    public void setLastWidgetSize(String value) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("LAST_WIDGET_SIZE", value);
        editor.apply();
    }

    /**
     * Stores the flag under "is_widget_list_visible". buildRemoteViews sets it to true whenever
     * the layout size changes.
     */
    public void setWidgetListVisible(boolean value) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("is_widget_list_visible", value);
        editor.apply();
    }


    /**
     * First scans the running services for the class name; on newer platforms this list holds at
     * least the caller's own services. If nothing matches, the context itself counts as proof when
     * it is a MusicService. A failed cast lands in the catch and yields false.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass){
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        try {
            // The fallback tests for MusicService whatever serviceClass was passed.
            MusicService myService = (MusicService) context;
            return true;
        } catch(Exception e) {
            return false;
        }
    }

    /**
     * Static counterpart of performUpdate's loop, which sendAction can call without a provider
     * instance. It does not reset row-tap extras and does not call onUpdate. An exception stops
     * the loop, so later widgets keep their old views.
     */
    public static void refreshAll(Context context,AppWidgetManager appWidgetManager, Bundle newOptions) {
        try{
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x2_new.class));

            for(int appWidgetId:ids){
                Log.d("WidgetId",""+appWidgetId);
                Bundle properties = appWidgetManager.getAppWidgetOptions(appWidgetId);
                int minWidth = properties.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int minHeight = properties.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

                // Target for the transport-button intents bound below.
                ComponentName serviceComponent = new ComponentName(context,
                        MusicService.class);

                RemoteViews views;
                views = buildRemoteViews(context,minWidth,minHeight);

                // Binding runs per widget because the background size comes from that widget's own
                // minWidth and minHeight.
                bindViews(context,views,serviceComponent, newOptions,minWidth,minHeight);
                appWidgetManager.updateAppWidget(appWidgetId, views);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Draws every placed instance of this provider, found by component name. appWidgetIds is only
     * handed to super.onUpdate.
     */
    private void performUpdate(Context context, AppWidgetManager appWidgetManager,
                               int[] appWidgetIds, Bundle newOptions) {
        try{
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidget_4x2_new.class));

            for(int appWidgetId:ids){
                Log.d("WidgetId",""+appWidgetId);
                Bundle properties = appWidgetManager.getAppWidgetOptions(appWidgetId);
                int minWidth = properties.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
                int minHeight = properties.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);

                ComponentName serviceComponent = new ComponentName(context,
                        MusicService.class);

                RemoteViews views;
                views = buildRemoteViews(context,minWidth,minHeight);

                bindViews(context,views,serviceComponent, newOptions,minWidth,minHeight);
                appWidgetManager.updateAppWidget(appWidgetId, views);
                // A row tap is forwarded once; later widgets keep the branch but skip the send.
                if (newOptions != null) {
                    // Worked: with two widgets and EXTRA_ITEM 3, the first bindViews sends
                    // list_pos_click with position 3. The second then reads -1 and sends nothing.
                    if (newOptions.containsKey("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM")) {
                        newOptions.putInt("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM", -1);
                    }
                    if (newOptions.containsKey("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM_EMPTY")) {
                        newOptions.putInt("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM_EMPTY", -1);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        } catch (Throwable e){
            // Error types that are not Exception land here rather than in the catch above.
            super.onUpdate(context, appWidgetManager, appWidgetIds);

        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Fills one widget's RemoteViews. With an empty saved queue it only forwards an empty-list row
     * tap and wires the open-app taps and row template. Otherwise it wires next, previous,
     * play/pause and shuffle, then takes at most one of these branches: forward a row tap, forward
     * an empty-list tap, draw now-playing details, refresh only the shuffle icon, or draw details
     * read from a MusicService. The shared tail then reloads the list when the queue changed and
     * wires the open-app taps.
     */
    static void bindViews(Context context,RemoteViews views, ComponentName serviceComponent, Bundle newOptions,int minWidth,int minHeight) {
        // Component used by the audiobook controls; replaced by the widget itself when the service is not running
        ComponentName actionComponent = serviceComponent;
        // The list rows come from MyWidgetRemoteViewsService. The adapter is set on every bind
        // because each RemoteViews starts from the plain layout.
        views.setRemoteAdapter(R.id.llQueueList,
                new Intent(context, MyWidgetRemoteViewsService.class));

        // Reads the queue PlaylistManager saved, not the live player, so this choice works while
        // the service is down.
        ArrayList<Song> queueList = PlaylistManager.getInstance(context).loadPlayingQueue();
        if(queueList.isEmpty()){
            // EXTRA_ITEM_EMPTY marks a tap on the list shown when nothing is queued. sendAction
            // then turns SongListViewsFactory.songs into the queue.
            if (newOptions != null && newOptions.containsKey("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM_EMPTY")) {
                int playItem = newOptions.getInt("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM_EMPTY");
                Log.d("PlayPos",""+playItem);
                if (playItem > -1) {
                    sendAction(context, "com.ultimate.music.mp3.musicplayer.list_pos_click_empty", playItem);
                }
            }

            // Opens MainActivity when the song area or the cover is tapped.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
            views.setOnClickPendingIntent(R.id.llSongContainer, pendingIntent);
            views.setOnClickPendingIntent(R.id.imageView_cover, pendingIntent);

            // Row taps merge their fill-in extras into this broadcast back to this provider, and
            // onReceive hands them to bindViews as newOptions. FLAG_UPDATE_CURRENT refreshes the
            // extras of an existing matching PendingIntent.
            Intent clickIntent = new Intent(context, AppWidget_4x2_new.class);
            clickIntent.setAction("com.ultimate.music.mp3.musicplayer.ACTION_EXTRA_ITEM");
            final PendingIntent intentTemplate = PendingIntent.getBroadcast(
                    context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views.setPendingIntentTemplate(R.id.llQueueList, intentTemplate);
            // Leaving early skips the queue-change check and the tail wiring, which this branch
            // has already done.
            return;
        }
        else {

            // Next intent
            Intent nextIntent = new Intent(context, MusicService.class)
                    .setAction("com.ultimate.music.mp3.musicplayer.skip")
                    .setComponent(serviceComponent);
            // On O and later, getForegroundService is used because a service started from the
            // background there must enter the foreground. Request codes 1 to 4 tell the four
            // buttons apart.
            views.setOnClickPendingIntent(R.id.image_next, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                    PendingIntent.getForegroundService(context, 1, nextIntent, 0) : PendingIntent.getService(context, 1, nextIntent, 0));


            // Previous intent
            Intent prevIntent = new Intent(context, MusicService.class)
                    .setAction("com.ultimate.music.mp3.musicplayer.rewind")
                    .setComponent(serviceComponent);
            views.setOnClickPendingIntent(R.id.image_prev, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                    PendingIntent.getForegroundService(context, 2, prevIntent, 0) : PendingIntent.getService(context, 2, prevIntent, 0));


            // Play and pause intent
            Intent playIntent = new Intent(context, MusicService.class)
                    .setAction("com.ultimate.music.mp3.musicplayer.togglepause")
                    .setComponent(serviceComponent);
            views.setOnClickPendingIntent(R.id.image_playpause, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                    PendingIntent.getForegroundService(context, 3, playIntent, 0) : PendingIntent.getService(context, 3, playIntent, 0));

            //Shuffle
            Intent shuffleIntent = new Intent(context, MusicService.class)
                    .setAction("com.ultimate.music.mp3.musicplayer.shuffle")
                    .setComponent(serviceComponent);

            int version = Build.VERSION.SDK_INT;
            PendingIntent pendingIntent;
            // Before O, a plain service PendingIntent is enough whether or not the service runs.
            if(version < Build.VERSION_CODES.O) {
                pendingIntent = PendingIntent.getService(context, 4, shuffleIntent, 0);
            }
            else {
                // On O and later, when the service is not running, the shuffle tap goes to this
                // provider as a broadcast, which passes it on to the service. actionComponent is
                // changed only here, so on this path the audiobook intents built later also target
                // this provider.
                if(isServiceRunning(context,MusicService.class)){
                    // A running service takes the shuffle action directly.
                    pendingIntent = PendingIntent.getForegroundService(context, 4, shuffleIntent, 0);

                }
                else {
                    actionComponent = new ComponentName(context,
                            AppWidget_4x2_new.class);
                    Intent intent = new Intent(context, AppWidget_4x2_new.class);
                    intent.setAction("com.ultimate.music.mp3.musicplayer.shuffle");
                    intent.setComponent(actionComponent);
                    Bundle bundle = new Bundle();
                    // Carries the saved SHUFFLE_MODE under the shuffle key. When onReceive hands
                    // these extras back, bindViews takes the branch that only redraws the shuffle
                    // icon.
                    bundle.putInt("com.ultimate.music.mp3.musicplayer.shuffle", PreferenceManager.getDefaultSharedPreferences(context).getInt("SHUFFLE_MODE", 0));
                    intent.putExtras(bundle);

                    // Request code 4 again, but as a broadcast rather than a service
                    // PendingIntent.
                    pendingIntent = PendingIntent.getBroadcast(context, 4, intent, 0);

                }
            }
            views.setOnClickPendingIntent(R.id.image_shuffle, pendingIntent);


            // Precedence runs EXTRA_ITEM, then EXTRA_ITEM_EMPTY, then WIDGET_REFRESH, then
            // everything else. Exactly one branch handles a bind.
            if (newOptions != null && newOptions.containsKey("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM")) {
                int playItem = newOptions.getInt("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM");
                Log.d("PlayPos",""+playItem);
                // -1 means no tap to forward, either because no row was tapped or because
                // performUpdate already forwarded it for an earlier widget.
                if (playItem > -1) {
                    sendAction(context, "com.ultimate.music.mp3.musicplayer.list_pos_click", playItem);
                }
            }
            else if (newOptions != null && newOptions.containsKey("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM_EMPTY")) {
                int playItem = newOptions.getInt("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM_EMPTY");
                Log.d("PlayPos",""+playItem);
                if (playItem > -1) {
                    sendAction(context, "com.ultimate.music.mp3.musicplayer.list_pos_click_empty", playItem);
                }
            }
            else if (newOptions != null && newOptions.containsKey("com.ultimate.music.mp3.musicplayer.WIDGET_REFRESH")) {

                // The position is clamped to 0 and used only by loadCover to choose a placeholder
                // image.
                int position = MusicPlayer.getQueuePosition();
                if (position < 0) {
                    position = 0;
                }
                // The current song comes from preferences, so details can be drawn while the
                // service is down. With no song, or a cursorId below 0, this branch draws nothing
                // and the layout defaults remain.
                Song song = AppPreferences.getCurrentSong(context);
                if(null != song && song.cursorId > -1){
                    boolean playing;
                    // The context is a MusicService when the service itself triggered the update.
                    // Otherwise the cast throws and the static MusicPlayer state answers instead.
                    try{
                        MusicService musicService = (MusicService) context;
                        playing = musicService.isPlaying();
                    } catch(Exception e){
                        playing = MusicPlayer.isPlaying();
                    }
                    // Audiobooks switch to a control row with 10-second seek buttons. Their
                    // intents target actionComponent, which the shuffle wiring above may have
                    // changed.
                    if(song.isAudioBook == 1){
                        views.setViewVisibility(R.id.audio_book_song,View.VISIBLE);
                        views.setViewVisibility(R.id.normal_song,View.GONE);

                        Intent nextIntent1 = new Intent(context, MusicService.class)
                                .setAction("com.ultimate.music.mp3.musicplayer.forward_10_sec")
                                .setComponent(actionComponent);
                        // Request codes 1 and 2 are reused, but the different actions keep these
                        // PendingIntents apart from next and previous.
                        views.setOnClickPendingIntent(R.id.next_10s, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                PendingIntent.getForegroundService(context, 1, nextIntent1, 0) : PendingIntent.getService(context, 1, nextIntent1, 0));

                        // Rewind 10 seconds intent
                        Intent prevIntent1 = new Intent(context, MusicService.class)
                                .setAction("com.ultimate.music.mp3.musicplayer.rewind_10_sec")
                                .setComponent(actionComponent);
                        views.setOnClickPendingIntent(R.id.pre_10s, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                PendingIntent.getForegroundService(context, 2, prevIntent1, 0) : PendingIntent.getService(context, 2, prevIntent1, 0));


                        Intent intent = new Intent(context, MusicService.class)
                                .setAction("com.ultimate.music.mp3.musicplayer.skip")
                                .setComponent(actionComponent);
                        views.setOnClickPendingIntent(R.id.image_next_book, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                PendingIntent.getForegroundService(context, 1, intent, 0) : PendingIntent.getService(context, 1, intent, 0));


                        // Previous intent
                        Intent intent1 = new Intent(context, MusicService.class)
                                .setAction("com.ultimate.music.mp3.musicplayer.rewind")
                                .setComponent(actionComponent);
                        views.setOnClickPendingIntent(R.id.image_prev_book, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                PendingIntent.getForegroundService(context, 2, intent1, 0) : PendingIntent.getService(context, 2, intent1, 0));


                        // Play and pause intent
                        Intent intent2 = new Intent(context, MusicService.class)
                                .setAction("com.ultimate.music.mp3.musicplayer.togglepause")
                                .setComponent(actionComponent);
                        views.setOnClickPendingIntent(R.id.image_playpause_book, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                PendingIntent.getForegroundService(context, 3, intent2, 0) : PendingIntent.getService(context, 3, intent2, 0));

                        views.setImageViewResource(R.id.image_playpause_book,playing ? R.drawable.ic_pause_m : R.drawable.ic_play_m);

                    }
                    else{
                        views.setViewVisibility(R.id.audio_book_song,View.GONE);
                        views.setViewVisibility(R.id.normal_song,View.VISIBLE);
                    }

                    // A null title leaves the layout's default text.
                    String songName = song.getTitle();
                    if (!(songName == null)) {
                        views.setTextViewText(R.id.textView_title, songName);
                    }

                    String artistName = song.getArtistName();
                    if (!(artistName == null)) {
                        // Worked: artist "A" and album "B" give "A - B". An empty or null album
                        // gives just "A". A null artist leaves the subtitle untouched.
                        String subtitle = artistName;
                        String albumName = song.getAlbumName();
                        if (!TextUtils.isEmpty(albumName)) {
                            subtitle += " - " + albumName;
                        }

                        views.setTextViewText(R.id.textView_subtitle, subtitle);
                    }

                    views.setImageViewResource(R.id.image_playpause, playing ? R.drawable.ic_pause_m : R.drawable.ic_play_m);

                    final Bitmap artworkBitmap;
                    artworkBitmap = loadCover(context,song,position);



                    // The blurred copy becomes the full-size background behind the card.
                    final Bitmap blurBitmap = ThemeEffectActivity.fastBlurByMode(artworkBitmap, 0.4f, 10, "widget_blur");

                    // The cover is scaled to a square whose side comes from the _68sdp dimension.
                    // Passing false for the filter gives faster, unsmoothed scaling.
                    int dimensionCover = context.getResources().getDimensionPixelSize(R.dimen._68sdp);
                    final Bitmap artworkResizedBitmap = Bitmap.createScaledBitmap(artworkBitmap, dimensionCover,dimensionCover, false);

                    // minWidth and minHeight are the dp values from the widget options, converted
                    // here to pixel sizes. A missing value of 0 is raised to one pixel.
                    final Bitmap blurResizedBitmap = Bitmap.createScaledBitmap(blurBitmap,dpToPixels(context, minWidth),dpToPixels(context, minHeight),false);

                    views.setImageViewBitmap(R.id.imageView_cover, artworkResizedBitmap);
                    views.setImageViewBitmap(R.id.imageView_background, blurResizedBitmap);
                    // SHUFFLE_MODE 1 shows the selected icon; any other value shows the plain one.
                    views.setImageViewResource(R.id.image_shuffle,PreferenceManager.getDefaultSharedPreferences(context).getInt("SHUFFLE_MODE", 0) == 1 ? R.drawable.ic_shuffle_selected : R.drawable.ic_shuffle);
                }

            }
            else{
                new ComponentName(context,
                        AppWidget_4x2_new.class);
                // Set when the shuffle broadcast from the fallback intent comes back through
                // onReceive. Only the shuffle icon is drawn, from the saved preference.
                if (newOptions != null && newOptions.containsKey("com.ultimate.music.mp3.musicplayer.shuffle")) {
                    views.setImageViewResource(R.id.image_shuffle,PreferenceManager.getDefaultSharedPreferences(context).getInt("SHUFFLE_MODE", 0) == 1 ? R.drawable.ic_shuffle_selected : R.drawable.ic_shuffle);
                }
                else{
                    // Prefers the context as the service, then the static MusicPlayer.service that
                    // updateWidgets seeds. If both are null, no details are drawn.
                    MusicService musicService;
                    try{
                        musicService = (MusicService) context;
                    } catch(Exception e){
                        musicService = MusicPlayer.service;
                    }

                    int position = MusicPlayer.getQueuePosition();
                    if (position < 0) {
                        position = 0;
                    }
                    Song song = AppPreferences.getCurrentSong(context);
                    if(null != musicService && null != song && song.cursorId > -1){


                        if(song.isAudioBook == 1){
                            views.setViewVisibility(R.id.audio_book_song,View.VISIBLE);
                            views.setViewVisibility(R.id.normal_song,View.GONE);

                            Intent nextIntent1 = new Intent(context, MusicService.class)
                                    .setAction("com.ultimate.music.mp3.musicplayer.forward_10_sec")
                                    .setComponent(actionComponent);
                            views.setOnClickPendingIntent(R.id.next_10s, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                    PendingIntent.getForegroundService(context, 1, nextIntent1, 0) : PendingIntent.getService(context, 1, nextIntent1, 0));

                            // Rewind 10 seconds intent
                            Intent prevIntent1 = new Intent(context, MusicService.class)
                                    .setAction("com.ultimate.music.mp3.musicplayer.rewind_10_sec")
                                    .setComponent(actionComponent);
                            views.setOnClickPendingIntent(R.id.pre_10s, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                    PendingIntent.getForegroundService(context, 2, prevIntent1, 0) : PendingIntent.getService(context, 2, prevIntent1, 0));


                            Intent intent = new Intent(context, MusicService.class)
                                    .setAction("com.ultimate.music.mp3.musicplayer.skip")
                                    .setComponent(actionComponent);
                            views.setOnClickPendingIntent(R.id.image_next_book, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                    PendingIntent.getForegroundService(context, 1, intent, 0) : PendingIntent.getService(context, 1, intent, 0));


                            // Previous intent
                            Intent intent1 = new Intent(context, MusicService.class)
                                    .setAction("com.ultimate.music.mp3.musicplayer.rewind")
                                    .setComponent(actionComponent);
                            views.setOnClickPendingIntent(R.id.image_prev_book, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                    PendingIntent.getForegroundService(context, 2, intent1, 0) : PendingIntent.getService(context, 2, intent1, 0));


                            // Play and pause intent
                            Intent intent2 = new Intent(context, MusicService.class)
                                    .setAction("com.ultimate.music.mp3.musicplayer.togglepause")
                                    .setComponent(actionComponent);
                            views.setOnClickPendingIntent(R.id.image_playpause_book, (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ?
                                    PendingIntent.getForegroundService(context, 3, intent2, 0) : PendingIntent.getService(context, 3, intent2, 0));

                            // Here play state is read from the service itself, with no static
                            // fallback.
                            views.setImageViewResource(R.id.image_playpause_book,musicService.isPlaying() ? R.drawable.ic_pause_m : R.drawable.ic_play_m);

                        }
                        else{
                            views.setViewVisibility(R.id.audio_book_song,View.GONE);
                            views.setViewVisibility(R.id.normal_song,View.VISIBLE);
                        }

                        String songName = song.getTitle();
                        if (!(songName == null)) {
                            views.setTextViewText(R.id.textView_title, songName);
                        }

                        String artistName = song.getArtistName();
                        if (!(artistName == null)) {
                            String subtitle = artistName;
                            String albumName = song.getAlbumName();
                            if (!TextUtils.isEmpty(albumName)) {
                                subtitle += " - " + albumName;
                            }

                            views.setTextViewText(R.id.textView_subtitle, subtitle);
                        }

                        views.setImageViewResource(R.id.image_playpause, musicService.isPlaying() ? R.drawable.ic_pause_m : R.drawable.ic_play_m);

                        final Bitmap artworkBitmap;
                        artworkBitmap = loadCover(context,song,position);



                        final Bitmap blurBitmap = ThemeEffectActivity.fastBlurByMode(artworkBitmap, 0.4f, 10, "widget_blur");

                        int dimensionCover = context.getResources().getDimensionPixelSize(R.dimen._68sdp);
                        final Bitmap artworkResizedBitmap = Bitmap.createScaledBitmap(artworkBitmap, dimensionCover,dimensionCover, false);

                        final Bitmap blurResizedBitmap = Bitmap.createScaledBitmap(blurBitmap,dpToPixels(context, minWidth),dpToPixels(context, minHeight),false);

                        views.setImageViewBitmap(R.id.imageView_cover, artworkResizedBitmap);
                        views.setImageViewBitmap(R.id.imageView_background, blurResizedBitmap);
                        // Unlike the WIDGET_REFRESH branch, the shuffle icon comes from the
                        // service's own mode, not from preferences.
                        views.setImageViewResource(R.id.image_shuffle,musicService.getShuffleMode() == 1 ? R.drawable.ic_shuffle_selected : R.drawable.ic_shuffle);
                    }
                }
            }


        }
        // Compares the live queue with the list the row factory last loaded. The size test
        // short-circuits before the element-wise equals. On any difference, every instance's list
        // is told to reload its data.
        final List<Song> queue = MusicPlayer.getPlayingQueue();
        if(null != queue && (queue.size() != SongListViewsFactory.songs.size() || !queue.equals(SongListViewsFactory.songs))){
            ComponentName widget = new ComponentName(context, AppWidget_4x2_new.class);
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(widget), R.id.llQueueList);
        }

        // Same open-app and row-template wiring as the empty-queue path, now for the non-empty
        // case.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        views.setOnClickPendingIntent(R.id.llSongContainer, pendingIntent);
        views.setOnClickPendingIntent(R.id.imageView_cover, pendingIntent);

        Intent clickIntent = new Intent(context, AppWidget_4x2_new.class);
        clickIntent.setAction("com.ultimate.music.mp3.musicplayer.ACTION_EXTRA_ITEM");
        final PendingIntent intentTemplate = PendingIntent.getBroadcast(
                context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setPendingIntentTemplate(R.id.llQueueList, intentTemplate);
    }

    /**
     * Sends an action to MusicService with an optional row position; -1 omits the extra. Before O,
     * it always calls startService. On O and later, the action decides between a foreground start,
     * direct playback, or a local redraw.
     */
    public static void sendAction(final Context context, final String action, final int position) {

        final Intent intent = new Intent(context, MusicService.class);
        intent.setAction(action);
        if(position > -1){
            intent.putExtra("position", position);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (action.equals("com.ultimate.music.mp3.musicplayer.list_pos_click")) {
                // A tap on a row of the real queue always starts the service in the foreground,
                // with the row position.
                context.startForegroundService(intent);
            }
            else if (action.equals("com.ultimate.music.mp3.musicplayer.list_pos_click_empty")) {
                // When the service is down, the shown list is saved as the queue (passed as both
                // arguments) and the row is saved as POSITION before the start. A running service
                // plays the list directly from that row.
                if (!isServiceRunning(context, MusicService.class)) {
                    ArrayList<Song> songs = new ArrayList<>();
                    // Copies the static list so saveQueue gets its own ArrayList.
                    songs.addAll(SongListViewsFactory.songs);
                    PlaylistManager.getInstance(context).saveQueue(songs, songs);
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("POSITION",position).apply();
                    context.startForegroundService(intent);
                } else {
                    MusicPlayer.playQueue(SongListViewsFactory.songs, position, true);
                }
            }
            else {
                ArrayList<Song> queueList = PlaylistManager.getInstance(context).loadPlayingQueue();
                // Any other action, such as WIDGET_REFRESH or shuffle, starts the service only
                // when it is down and something is queued. In every other case, the action is not
                // sent to the service and the widgets are redrawn locally instead.
                if(!isServiceRunning(context,MusicService.class) && !queueList.isEmpty()){
                    context.startForegroundService(intent);
                }
                else {
                    Bundle bundle = new Bundle();
                    // bindViews checks only that the key is present; the value 1 is not read.
                    bundle.putInt("com.ultimate.music.mp3.musicplayer.WIDGET_REFRESH",1);
                    final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                    refreshAll(context, appWidgetManager, bundle);
                }
            }
        }
        else {
            context.startService(intent);
        }


    }





    /**
     * The service reports events by name. Only the seven listed names cause a redraw, and nothing
     * happens when no widget is placed or the name is null.
     */
    public void onMusicEvent(MusicService service, String what) {
        final int[] widgetIds = getWidgetIds(service);
        if (widgetIds.length > 0 && what != null) {
            switch (what) {
                case "com.ultimate.music.mp3.musicplayer.themechanged":
                case "com.ultimate.music.mp3.musicplayer.mediastorechanged":
                case "com.ultimate.music.mp3.musicplayer.metachanged":
                case "com.ultimate.music.mp3.musicplayer.playstatechanged":
                case "com.ultimate.music.mp3.musicplayer.shufflemodechanged":
                case "com.ultimate.music.mp3.musicplayer.repeatmodechanged":
                case "com.ultimate.music.mp3.musicplayer.WIDGET_REFRESH":
                    updateWidgets(service, widgetIds);
                    break;
            }
        }
    }

    /**
     * Ids of every placed instance of this provider, taken from the given context.
     */
    protected int[] getWidgetIds(Context context) {
        return AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, AppWidget_4x2_new.class));
    }

    /**
     * A widget option in dp as pixels, at least one, so a launcher that reports no size still gets
     * a background.
     */
    private static int dpToPixels(Context context, int dp) {
        // Worked: 250 dp at a density of 2.75 gives 687.5, which rounds to 688 pixels. A reported
        // 0 gives 0, raised to 1.
        return Math.max(1, Math.round(dp * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Tries three sources in order. First the file at the album-art path PlayerActivity resolves,
     * then the MediaStore album art for the song's albumId, then a placeholder chosen by queue
     * position. Failures in the MediaStore step are caught, so they fall through to the
     * placeholder.
     */
    private static Bitmap loadCover(Context context, Song s, int position){
        String songPath =  PlayerActivity.getAlbumArtPath(context, s);
        File artFile = new File(songPath);
        final Bitmap artworkBitmap;
        if(artFile.exists()) {
            artworkBitmap = BitmapFactory.decodeFile(artFile.getAbsolutePath());
        }
        else{
            Bitmap bitmap = null;
            try {
                // The song's albumId is appended to the MediaStore album-art base URI to address
                // its artwork.
                final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
                final Uri albumArtUri = ContentUris.withAppendedId(sArtworkUri, s.albumId);

                ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(albumArtUri, "r");
                bitmap = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor());
                fd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Load the placeholder image
            if (null == bitmap) {
                // The placeholder depends on the queue position, so different positions can show
                // different images.
                bitmap = BitmapFactory.decodeResource(context.getResources(), AlbumArtPlaceholder.getPlaceholderDrawableId(context, position));
            }
            artworkBitmap = bitmap;
        }
        return artworkBitmap;
    }

    public String getWidgetName() {
        // Sent with the appwidgetupdate broadcast in onUpdate so that receivers can tell which
        // widget provider fired.
        return "app_widget_4x2_new";
    }
}
