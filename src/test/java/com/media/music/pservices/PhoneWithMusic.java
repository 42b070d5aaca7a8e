package com.media.music.pservices;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.pservices.appwidgets.AppWidget_4x2_new;
import com.media.music.pservices.appwidgets.SongListViewsFactory;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.songs.SongListPresenter;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone with the three test songs, MusicService bound through MusicPlayer as the screens bind
 * it, and the songs loaded as the Songs tab loads them (title order: Blue Morning, Evening Tide,
 * Harbor Lights).
 */
abstract class PhoneWithMusic {

    List<TestSongs.Track> tracks;
    List<Song> songs;
    MusicPlayer.ServiceToken token;
    ServiceController<MusicService> serviceController;

    @Before
    public void phone() throws Exception {
        // A new process has new statics: drop the singletons that earlier tests in this JVM made
        // with their own application.
        for (Class<?> c : new Class<?>[]{PlayHistoryStore.class, PlaylistManager.class, PrefsStore.class,
                AppWidget_4x2_new.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        SongListViewsFactory.songs.clear();
        tracks = TestSongs.installDefault(TestPhone.app());
        TestPhone.grantStorage();
        serviceController = TestPhone.installMusicService();
        token = MusicPlayer.bindToService(TestPhone.app(), null);
        TestPhone.pass(200);
        songs = SongListPresenter.queryAllSongs(TestPhone.app(), SongSort.NAME, true);
    }

    @After
    public void leave() {
        MusicPlayer.unbindFromService(token);
        MusicPlayer.service = null;
        TestPhone.close();
    }

    static MusicService service() {
        return TestPhone.musicService();
    }

    static String playing() {
        return MusicPlayer.getCurrentSong().title;
    }

    static List<String> titles(List<Song> queue) {
        List<String> titles = new ArrayList<>();
        for (Song s : queue) titles.add(s.title);
        return titles;
    }

    /** The notification the service keeps in the foreground, drawn as the status bar draws it. */
    static View notificationView() {
        Notification n = shadowOf(service()).getLastForegroundNotification();
        return n == null ? null : n.contentView.apply(TestPhone.app(), new FrameLayout(TestPhone.app()));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
