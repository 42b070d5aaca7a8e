package com.media.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.media.music.testing.TestPhone.rowWithText;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.music.crash.CrashHandler;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.main.MainActivity;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.After;
import org.junit.Before;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone of the screen tests: the default songs, storage access, and at the end no crash in
 * CrashHandler's log. Also the user's ways through the screens: tabs, rows found by their text,
 * and the activity the app started.
 */
public abstract class PhoneTest {

    protected List<TestSongs.Track> songs;

    @Before
    public void phone() throws Exception {
        // A new process: FileProvider keeps the storage folders it resolved (here a test's temp
        // dir), and ThemeManager the selected theme once read.
        org.robolectric.util.ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class,
                "sCache", new java.util.HashMap<>());
        org.robolectric.util.ReflectionHelpers.setStaticField(com.media.music.ui.theme.ThemeManager.class, "instance", null);
        songs = TestSongs.installDefault(TestPhone.app());
        TestPhone.grantStorage();
    }

    @After
    public void closeAndCheckNoCrash() throws Exception {
        controllers.clear();
        TestPhone.close();
        File log = CrashHandler.getCrashLogFile(TestPhone.app());
        assertNull(log == null ? null : new String(java.nio.file.Files.readAllBytes(log.toPath())), log);
    }

    /** Starts the app from the launcher, lets the splash pass and waits for the songs tab. */
    protected static MainActivity start() throws Exception {
        MainActivity activity = TestPhone.launchMain().get();
        TestPhone.pass(7500);
        RecyclerView songsList = activity.findViewById(R.id.rv_songs);
        assertTrue(TestPhone.waitUntil(() -> rowWithText(songsList, "Harbor Lights") != null, 5000));
        return activity;
    }

    /** Waits for the start's scan (MainPresenter's SongLoader) to store the library in the app's database: the three songs and their folder. */
    protected static void scanned() throws Exception {
        com.media.music.data.local.dao.GreenDAOHelper db = com.media.music.database.DatabaseManager.getInstance().getHelper();
        assertTrue(TestPhone.waitUntil(() -> db.getSongList().size() == 3, 5000));
        assertEquals(TestSongs.musicDir().getPath(), db.getFoldersList().get(0).getPath());
        assertEquals(1, db.getFoldersList().size());
    }

    /** Taps the bottom tab with the title of R.array.titles[index]. */
    protected static void tab(MainActivity activity, int index) {
        String title = activity.getResources().getStringArray(R.array.titles)[index];
        LinearLayout strip = activity.findViewById(R.id.llBottom);
        for (int i = 0; i < strip.getChildCount(); i++) {
            RelativeLayout cell = (RelativeLayout) strip.getChildAt(i);
            TextView t = (TextView) ((LinearLayout) cell.getChildAt(0)).getChildAt(1);
            if (title.equals(t.getText().toString())) {
                cell.performClick();
                TestPhone.pass(500);
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The activity the app started from `from`, started as the system does. */
    protected static <T extends Activity> T opened(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " not started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> c = TestPhone.launch(type, started);
        controllers.put(c.get(), c);
        TestPhone.pass(1000);
        return c.get();
    }

    private static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> controllers =
            new java.util.IdentityHashMap<>();

    /** The user leaves a screen opened by {@link #opened}: it is paused, stopped and destroyed. */
    protected static void leave(Activity screen) {
        screen.finish();
        controllers.remove(screen).pause().stop().destroy();
        TestPhone.pass(500);
    }

    /** Waits until the list shows a row for each text, and fails if it does not. */
    protected static void assertShows(ViewGroup list, String... texts) throws Exception {
        boolean ok = TestPhone.waitUntil(() -> {
            TestPhone.pass(50);
            for (String t : texts) if (rowWithText(list, t) == null) return false;
            return true;
        }, 5000);
        assertTrue("shown: " + texts(list), ok);
    }

    /** All texts shown under root, in drawing order (rows top to bottom). */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The order in which the given texts appear under root. */
    protected static List<String> order(View root, String... candidates) {
        List<String> all = texts(root);
        List<String> out = new ArrayList<>();
        for (String t : all) {
            for (String c : candidates) if (c.equals(t) && !out.contains(t)) out.add(t);
        }
        return out;
    }
}
