/*
 * Checks that the home-screen widgets and the lock-screen overlay show and control whatever
 * MusicService is playing. Widgets are placed with ShadowAppWidgetManager, which inflates each
 * provider's layout into a hosted view. Two shadows registered in @Config change Robolectric:
 * partial updates are applied to that hosted view, and list adapters are never bound. The tests
 * click views inside the hosted layouts, send the broadcasts a launcher would, or drive the
 * configure activity and LockScreenManager. Titles, pictures and window lists are read back after
 * TestPhone.pass.
 */
package com.media.music.pservices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.appwidgets.Act_5x2_DialogBlurActivity;
import com.media.music.pservices.appwidgets.AppWidget_4x2_new;
import com.media.music.pservices.appwidgets.Big4x5WidgetProvider;
import com.media.music.pservices.appwidgets.Classic4x1WidgetProvider;
import com.media.music.pservices.appwidgets.Classic5x1WidgetProvider;
import com.media.music.pservices.appwidgets.Small4x2WidgetProvider;
import com.media.music.pservices.appwidgets.SongListViewsFactory;
import com.media.music.pservices.appwidgets.Widget4x1CardProvider;
import com.media.music.pservices.appwidgets.Widget5x2Provider;
import com.media.music.pservices.appwidgets.Widget5x5Provider;
import com.media.music.testing.TestPhone;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsListView;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The home-screen widgets and the lock-screen player follow the playing song. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WidgetsAndLockScreenTest.PartialWidgetUpdates.class, WidgetsAndLockScreenTest.LauncherLists.class})
public class WidgetsAndLockScreenTest extends PhoneWithMusic {

    /** The launcher merges a partial widget update into what the widget shows; Robolectric drops it. */
    @Implements(AppWidgetManager.class)
    public static class PartialWidgetUpdates extends ShadowAppWidgetManager {
        /**
         * Each partial update is reapplied onto the view the shadow hosts for that id. Views the
         * update does not mention keep their earlier content, which a fresh inflation would lose.
         */
        @Implementation
        protected void partiallyUpdateAppWidget(int[] ids, RemoteViews views) {
            for (int id : ids) {
                views.reapply(RuntimeEnvironment.getApplication(), getViewFor(id));
            }
        }
    }

    /** The launcher binds a widget list's RemoteViewsService in its own process; Robolectric does it inside the app's receiver. */
    @Implements(AbsListView.class)
    public static class LauncherLists extends ShadowAbsListView {
        /**
         * Left empty so list widgets get no adapter here; the queue-widget test builds
         * SongListViewsFactory by hand instead.
         */
        @Implementation
        protected void setRemoteViewsAdapter(Intent intent, boolean isAsync) {
        }
    }

    // PROVIDERS and LAYOUTS are paired by index, since createWidget receives PROVIDERS[i] with
    // LAYOUTS[i]. Both arrays must keep the same length and order.
    @SuppressWarnings("unchecked")
    private static final Class<? extends AppWidgetProvider>[] PROVIDERS = new Class[]{Widget4x1CardProvider.class,
            Classic4x1WidgetProvider.class, Classic5x1WidgetProvider.class, Small4x2WidgetProvider.class,
            Widget5x2Provider.class, Widget5x5Provider.class, Big4x5WidgetProvider.class};
    private static final int[] LAYOUTS = {R.layout.app_widget_card, R.layout.app_widget_classic,
            R.layout.app_widget_classic_5x1, R.layout.app_widget_small, R.layout.app_widget_5x2,
            R.layout.app_widget_5x5, R.layout.app_widget_big};

    @Test
    public void widgets_placedWhilePlayingShowTheSong_andFollowItWhenTheirNextButtonIsTapped() throws Exception {
        // Playback starts before any widget exists, so each provider's first update has to pick up
        // Evening Tide rather than an empty state.
        MusicPlayer.playQueue(songs, 1, true);
        TestPhone.pass(300);
        AppWidgetManager manager = AppWidgetManager.getInstance(TestPhone.app());
        ShadowAppWidgetManager host = shadowOf(manager);
        int[] ids = new int[PROVIDERS.length];
        for (int i = 0; i < PROVIDERS.length; i++) {
            ids[i] = host.createWidget(PROVIDERS[i], LAYOUTS[i]);
        }
        // After 500 ms every widget must show the title and hide the no-song message. The
        // provider's simple name in the assertion message tells which widget failed.
        TestPhone.pass(500);
        for (int i = 0; i < ids.length; i++) {
            View widget = host.getViewFor(ids[i]);
            assertEquals(PROVIDERS[i].getSimpleName(), "Evening Tide", text(widget, com.utility.R.id.title));
            assertEquals(PROVIDERS[i].getSimpleName(), View.GONE, widget.findViewById(R.id.msg_no_selected_song).getVisibility());
        }

        // ids[3] is the Small4x2WidgetProvider widget. Its next button moves from Evening Tide to
        // Harbor Lights, and all seven widgets must follow.
        host.getViewFor(ids[3]).findViewById(R.id.button_next).performClick();
        TestPhone.pass(500);
        assertEquals("Harbor Lights", playing());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(PROVIDERS[i].getSimpleName(), "Harbor Lights", text(host.getViewFor(ids[i]), com.utility.R.id.title));
        }
        // The 4x2 queue widget is placed only after the skip. updateAppWidgetOptions gives it a
        // minimum size of 250 by 110 through the provider's options-changed callback, before its
        // title is read.
        int queueWidget = host.createWidget(AppWidget_4x2_new.class, R.layout.widget_medium);
        Bundle size = new Bundle();
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 250);
        size.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 110);
        manager.updateAppWidgetOptions(queueWidget, size);
        TestPhone.pass(500);
        assertEquals("Harbor Lights", text(host.getViewFor(queueWidget), R.id.textView_title));

        // A tap on the first row of the 4x2 widget's queue list.
        TestPhone.app().sendBroadcast(new Intent(TestPhone.app(), AppWidget_4x2_new.class)
                .setAction("com.ultimate.music.mp3.musicplayer.ACTION_EXTRA_ITEM")
                .putExtra("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM", 0));
        // The broadcast above mimics a tap on row 0 of the widget's queue list. Row 0 is Blue
        // Morning, which must start playing and appear on the widget.
        TestPhone.pass(500);
        assertEquals("Blue Morning", playing());
        assertEquals("Blue Morning", text(host.getViewFor(queueWidget), R.id.textView_title));
    }

    /** Repeat on a placed 5x2 widget cycles the service's repeat mode (all, one, off, all) and the widget's picture follows. */
    @Test
    public void widget5x2_repeatTapCyclesTheRepeatMode() throws Exception {
        // Starting from repeat mode 1, the taps must step through 2, 0 and 1. pictures is indexed
        // by mode, so mode 0 expects ic_repeat_normal, 1 the all picture and 2 the one picture.
        MusicPlayer.playQueue(songs, 1, true);
        TestPhone.pass(300);
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(TestPhone.app()));
        int id = host.createWidget(Widget5x2Provider.class, R.layout.app_widget_5x2);
        TestPhone.pass(500);
        int[] pictures = {R.drawable.ic_repeat_normal, R.drawable.ic_repeat_all_selected, R.drawable.ic_repeat_1_selected};
        assertEquals(1, MusicPlayer.getRepeatMode());       // repeat all, the first start's mode
        for (int mode : new int[]{2, 0, 1}) {
            // The hosted view is looked up again on each pass, because PartialWidgetUpdates
            // applies each tap's update to it.
            host.getViewFor(id).findViewById(R.id.ib_repeat).performClick();
            TestPhone.pass(300);
            assertEquals(mode, MusicPlayer.getRepeatMode());
            ImageView repeat = host.getViewFor(id).findViewById(R.id.ib_repeat);
            assertEquals(pictures[mode], shadowOf(repeat.getDrawable()).getCreatedFromResId());
        }
    }

    /** The configure screen the launcher opens for a placed 5x2 widget: round corners show in its preview and, after OK, on the widget. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void widgetConfigure_roundCornersShowInThePreviewAndOnThe5x2Widget() throws Exception {
        // NATIVE graphics mode gives bitmaps real pixels for roundedCorners to read. The configure
        // activity is launched the way a launcher does, with the new widget's id in
        // EXTRA_APPWIDGET_ID.
        MusicPlayer.playQueue(songs, 1, true);
        ShadowAppWidgetManager host = shadowOf(AppWidgetManager.getInstance(TestPhone.app()));
        int id = host.createWidget(Widget5x2Provider.class, R.layout.app_widget_5x2);
        Activity screen = TestPhone.launch(Act_5x2_DialogBlurActivity.class, new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(TestPhone.app(), Act_5x2_DialogBlurActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).get();
        // Ticking the round-corner box must change the preview at once; OK must then push the
        // rounded background to the placed widget.
        screen.findViewById(R.id.ckEnableRound).performClick();
        assertTrue(roundedCorners(screen.findViewById(R.id.iv_background)));
        screen.findViewById(R.id.btn_ok).performClick();
        TestPhone.pass(500);
        assertTrue(roundedCorners(host.getViewFor(id).findViewById(R.id.iv_background)));
    }

    /** The picture's corner shows less of it than its middle. */
    private static boolean roundedCorners(ImageView background) {
        // Compares the alpha of the top-left pixel with the alpha of the centre pixel, because
        // rounding makes the corner more transparent. The cast throws ClassCastException if the
        // image does not hold a BitmapDrawable.
        Bitmap picture = ((BitmapDrawable) background.getDrawable()).getBitmap();
        return Color.alpha(picture.getPixel(0, 0)) < Color.alpha(picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
    }

    @Test
    public void queueWidget_tapOnASongOfTheLibraryList_startsTheServiceAndPlaysIt() throws Exception {
        // Nothing played yet and the app is closed.
        MusicPlayer.unbindFromService(token);
        // Destroying the bound service and clearing TestPhone's static musicService means no
        // service from setup is left when the tap arrives.
        serviceController.destroy();
        ReflectionHelpers.setStaticField(TestPhone.class, "musicService", null);
        AppWidgetManager manager = AppWidgetManager.getInstance(TestPhone.app());
        int widget = shadowOf(manager).createWidget(AppWidget_4x2_new.class, R.layout.widget_medium);
        // The launcher fills the widget's list from the app's RemoteViewsService.
        SongListViewsFactory rows = new SongListViewsFactory(TestPhone.app());
        // onCreate loads the rows the launcher would show, and the three library songs give a
        // count of 3.
        rows.onCreate();
        assertEquals(3, rows.getCount());
        // Sends row index 2 under the EXTRA_ITEM_EMPTY key. The resulting service must play Harbor
        // Lights with the whole library queued.
        Intent tap = new Intent(TestPhone.app(), AppWidget_4x2_new.class)
                .setAction("com.ultimate.music.mp3.musicplayer.ACTION_EXTRA_ITEM")
                .putExtra("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM_EMPTY", 2);
        TestPhone.app().sendBroadcast(tap);
        // Idling the main looper delivers the broadcast. The service intent the receiver started
        // is then taken from the shadow and used to build the service by hand, because Robolectric
        // only records startService calls.
        shadowOf(Looper.getMainLooper()).idle();

        Intent start = shadowOf(TestPhone.app()).getNextStartedService();
        ServiceController<MusicService> started = Robolectric.buildService(MusicService.class, start).create().startCommand(0, 1);
        try {
            assertTrue(TestPhone.waitUntil(() -> started.get().isPlaying(), 5000));
            assertEquals("Harbor Lights", started.get().getCurrentSong().title);
            assertEquals(titles(songs), titles(started.get().getPlayingQueue()));
        } finally {
            started.destroy();
        }
    }

    @Test
    public void lockScreen_whenOn_showsThePlayingSongAsTheScreenTurnsOff() throws Exception {
        // Drawing over other apps is allowed and the lock-screen setting is turned on before
        // enabling, so the manager can add its overlay window.
        ShadowSettings.setCanDrawOverlays(true);
        AppPreferences.setPlayLockscreenOn(TestPhone.app(), true);
        LockScreenManager.enableLockScreen(TestPhone.app());
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                TestPhone.app().getSystemService(Context.WINDOW_SERVICE));
        try {
            // With nothing playing, a screen-off broadcast must add no window.
            TestPhone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            TestPhone.pass(100);
            assertTrue(windows.getViews().isEmpty());

            MusicPlayer.playQueue(songs, 1, true);
            // Once a song plays, screen off must add exactly one view showing its title. Next must
            // update that same view in place, and close must remove it.
            TestPhone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
            TestPhone.pass(100);
            List<View> shown = windows.getViews();
            assertEquals(1, shown.size());
            View lock = shown.get(0);
            assertEquals("Evening Tide", text(lock, R.id.tvTitle));
            lock.findViewById(R.id.ivNext).performClick();
            TestPhone.pass(300);
            assertEquals("Harbor Lights", playing());
            assertEquals("Harbor Lights", text(lock, R.id.tvTitle));
            lock.findViewById(R.id.ivClose).performClick();
            assertTrue(windows.getViews().isEmpty());
        } finally {
            // Runs in finally so the lock screen is turned off even when an assertion fails;
            // afterwards, a screen-off broadcast must add no window.
            LockScreenManager.disableLockScreen(TestPhone.app());
        }
        TestPhone.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        TestPhone.pass(100);
        assertTrue(windows.getViews().isEmpty());
    }
}
