package com.media.music.observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Set;

/**
 * The folder watcher: the app's start starts ObserverService, which watches every visible folder
 * of the storage; a new audio file (also in a folder made later) goes to the media scanner, other
 * files do not.
 */
@RunWith(RobolectricTestRunner.class)
public class ObserverServiceTest {

    private ServiceController<ObserverService> service;

    @Before
    public void phone() throws Exception {
        TestSongs.installDefault(TestPhone.app());
        TestPhone.grantStorage();
    }

    @After
    public void leave() {
        if (service != null) service.destroy();
        TestPhone.close();
    }

    /** Hands the ObserverService start intents the app sent so far to the service, as the system does. */
    private int deliver() {
        int n = 0;
        Intent i;
        while ((i = shadowOf(TestPhone.app()).getNextStartedService()) != null) {
            assertEquals(ObserverService.class.getName(), i.getComponent().getClassName());
            service.withIntent(i).startCommand(0, ++n);
        }
        return n;
    }

    /**
     * Waits up to 5 s for the watcher thread to report, delivering its intents, until file was
     * scanned. (TestPhone's waiting hands started services to MusicService only.)
     */
    private boolean scanned(File file) throws Exception {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            deliver();
            if (ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath())) return true;
        }
        return false;
    }

    @Test
    public void appStart_startsTheWatcher_andNewAudioFilesAreScanned() throws Exception {
        // BaseApplication.onCreate asked for the service.
        Intent start = shadowOf(TestPhone.app()).getNextStartedService();
        assertEquals(ObserverService.ACTION_START_OBSERVE, start.getAction());
        service = Robolectric.buildService(ObserverService.class, start).create().startCommand(0, 0);
        Set<String> before = ShadowMediaScannerConnection.getSavedPaths();
        assertTrue(before.toString(), before.isEmpty());

        File song = new File(TestSongs.musicDir(), "New_Arrival.mp3");
        TestSongs.writeSilentMp3(song, 100);
        assertTrue(scanned(song));

        File notes = new File(TestSongs.musicDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not music".getBytes("UTF-8"));
        }
        // A folder made now is watched too.
        File album = new File(TestSongs.musicDir(), "Live Set");
        assertTrue(album.mkdir());
        Thread.sleep(300);
        deliver();
        File live = new File(album, "Opening.mp3");
        TestSongs.writeSilentMp3(live, 100);
        assertTrue(scanned(live));
        assertFalse(ShadowMediaScannerConnection.getSavedPaths().contains(notes.getPath()));
    }
}
