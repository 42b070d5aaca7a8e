/*
 * Robolectric tests that drive whole user jobs through the real activities, reaching each screen
 * by clicking the view a user would tap and then checking views, AppPreferences, the
 * DatabaseManager helper and MusicPlayer. TestPhone supplies time: pass and frames advance the
 * main looper's clock, and waitUntil polls a condition against real time. Each settle also hands
 * queued startService intents to MusicService, which is how playback gets started here. Many steps
 * must keep their order, with short passes between clicks, because click listeners take one tap
 * per main-loop turn and song rows ignore quick repeat taps.
 */
package com.media.music.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.media.music.testing.TestPhone.rowWithText;
import static com.media.music.testing.TestPhone.hasText;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.media.music.crash.CrashHandler;
import com.media.music.data.models.AudioBook;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.testing.TestMediaStore;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.audiobooks.AudioBooksListActivity;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.playlist.AddSongToPlayListActivity;
import com.media.music.ui.settings.SettingsFragment;
import com.ultimate.music.mp3.musicplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * App-level jobs, each from the screen a user starts it on: scan media with a length filter,
 * audiobooks, the about screen (problem report with the crash log, share app), back on the main
 * screen (rate prompt, exit dialog, no ad), the upgrade prompt of the app that is not pro, and the
 * settings page's "remember played position" and "hide short songs".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppJobsTest extends PhoneTest {

    @Test
    public void scanMedia_withTheSixtySecondBox_countsAndListsOnlyLongerSongs() throws Exception {
        // The provider already in place is read from TestMediaStore's static field current, so the
        // two extra songs land in the same store the app queries.
        TestMediaStore store = ReflectionHelpers.getStaticField(TestMediaStore.class, "current");
        // 70 s becomes ceil(70000 / 36) = 1945 frames, 70020 ms. installDefault's songs of 40, 45
        // and 50 s come to 40032, 45000 and 50004 ms, so this is the only song over 60 s.
        TestSongs.add(TestPhone.app(), store, "Long Voyage", "Coral Bay", "Open Water", "Jazz", 70, 2);
        // 20 s becomes 556 frames, 20016 ms, which is under both the 30 s and the 60 s limit.
        TestSongs.add(TestPhone.app(), store, "Short Jingle", "Coral Bay", "Open Water", "Jazz", 20, 3);
        MainActivity main = start();
        RecyclerView songList = main.findViewById(R.id.rv_songs);
        // The default 30 s filter hides the jingle.
        assertNotNull(rowWithText(songList, "Blue Morning"));
        assertNull(rowWithText(songList, "Short Jingle"));

        main.findViewById(R.id.llScan).performClick();
        ScanActivity scan = opened(main, ScanActivity.class);
        CheckBox box30 = scan.findViewById(R.id.iv30SecSongs);
        CheckBox box60 = scan.findViewById(R.id.iv60SecSongs);
        assertTrue(box30.isChecked());
        // Clicking the 60 s row's container, not the checkbox itself, ticks the 60 s box and
        // unticks the 30 s one, so the two boxes act as a single choice.
        scan.findViewById(R.id.ll60SecSongs).performClick();
        assertTrue(box60.isChecked());
        assertFalse(box30.isChecked());

        scan.findViewById(R.id.tvScanMedia).performClick();
        // This runs up to 20 rounds of 500 ms of frames, 10 s of looper time, for the scan to
        // finish, and stops early once scanFinished is set.
        for (int i = 0; i < 20 && !scan.scanFinished; i++) TestPhone.frames(scan, 500);
        assertTrue(scan.scanFinished);
        // A further 3 s of frames runs before the count is read, so anything the screen still
        // posts after scanFinished has landed.
        TestPhone.frames(scan, 3000);
        // Only Long Voyage, at 70020 ms, passes the 60 s filter, so the count is 1.
        assertEquals("1", ((TextView) scan.findViewById(R.id.tvTotalScannedCount)).getText().toString());
        assertTrue(AppPreferences.isIgnoreLessThan60Sec(scan));
        assertFalse(AppPreferences.isIgnoreLessThan30Sec(scan));

        scan.findViewById(R.id.tvScanMedia).performClick();      // "Done"
        assertTrue(scan.isFinishing());
        // Blue Morning, at 40032 ms, is under 60 s and must drop out of the main list. waitUntil
        // settles the looper on each round, for up to 5 s of real time.
        assertTrue(TestPhone.waitUntil(() -> rowWithText(songList, "Blue Morning") == null, 5000));
        assertNotNull(rowWithText(songList, "Long Voyage"));
    }

    @Test
    public void audiobooks_addedFromTheList_keepTheirPosition_andAreRemoved() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.llCommon).performClick();
        AudioBooksListActivity books = opened(main, AudioBooksListActivity.class);
        RecyclerView bookList = books.findViewById(R.id.rvAudioBookList);
        assertEquals(0, bookList.getAdapter().getItemCount());

        // Add: the song picker in audiobook mode, "Harbor Lights" ticked, then Add.
        books.findViewById(R.id.fabAdd).performClick();
        AddSongToPlayListActivity picker = opened(books, AddSongToPlayListActivity.class);
        // Tapping a picker row ticks it. flAdd then adds the ticked songs as audiobooks and closes
        // the picker, which the isFinishing check confirms.
        rowWithText(picker.findViewById(R.id.rvSongList), "Harbor Lights").performClick();
        picker.findViewById(R.id.flAdd).performClick();
        assertTrue(picker.isFinishing());
        TestPhone.pass(1000);
        assertTrue(TestPhone.waitUntil(() -> rowWithText(bookList, "Harbor Lights") != null, 5000));

        // Played to 25 s of 50 and left: the list shows 50 % and playing it again resumes there.
        rowWithText(bookList, "Harbor Lights").performClick();
        // Playback only begins once settle delivers the startService intents to MusicService,
        // which waitUntil does on every round.
        assertTrue(TestPhone.waitUntil(MusicPlayer::isPlaying, 5000));
        MusicPlayer.getQueueIndexAt(25000);        // what the player's seek bar calls
        // 300 ms of playing after the seek to 25 s puts the position near 25300, inside the 500 ms
        // tolerance that the next check allows.
        TestPhone.pass(300);
        MusicPlayer.pause();
        TestPhone.pass(300);
        // The test takes songs.get(2) to be Harbor Lights. The stored book is read after the
        // pause, the point at which the test expects the position to have been saved.
        AudioBook book = DatabaseManager.getInstance().getHelper().getAudioBookList(songs.get(2).id);
        assertTrue(String.valueOf(book.getSeekPos()), Math.abs(book.getSeekPos() - 25000) < 500);
        // Playing another song in between makes the later start of Harbor Lights come from the
        // stored position, not from a player that still holds it.
        rowWithText(main.findViewById(R.id.rv_songs), "Blue Morning").performClick();   // another song meanwhile
        TestPhone.pass(500);
        Thread.sleep(500);                    // the row ignores taps within 400 ms of the last
        rowWithText(bookList, "Harbor Lights").performClick();
        TestPhone.pass(500);
        assertEquals(songs.get(2).id, MusicPlayer.getCurrentSong().cursorId);
        // A position of at least 25000 means playback resumed from the saved point rather than
        // from 0.
        assertTrue(String.valueOf(MusicPlayer.getLastPosition()), MusicPlayer.getLastPosition() >= 25000);
        // 25000 of 50004 ms is 49.99 %, and the playing done after resuming pushes the row past
        // that to 50 %.
        assertTrue(hasText(rowWithText(bookList, "Harbor Lights"), "50%"));

        // Remove: the row's menu, Delete, confirm. Playback moves off it first, as the app asks.
        rowWithText(main.findViewById(R.id.rv_songs), "Evening Tide").performClick();
        TestPhone.pass(500);
        rowWithText(bookList, "Harbor Lights").findViewById(R.id.ivMenu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.popup_song_delete, 0);
        // The confirmation is taken from the latest dialog's window, where its delete button is
        // clicked.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.btnDelete).performClick();
        TestPhone.pass(500);
        assertNull(rowWithText(bookList, "Harbor Lights"));
        // The book's row stays in the database with status 0, the value this check treats as
        // removed; the next test saves a book with status 1.
        assertEquals(0, DatabaseManager.getInstance().getHelper().getAudioBookList(songs.get(2).id).getStatus());
    }

    /** A book hidden for a while by the 60 s filter is back with its position once the filter is off. */
    @Test
    public void audiobooks_hiddenByTheDurationFilter_keepTheirPosition() throws Exception {
        MainActivity main = start();
        // A book at 25 s with status 1 is saved straight into the database, without going through
        // the picker.
        DatabaseManager.getInstance().getHelper().saveAudioBook(new AudioBook(songs.get(2).id, 25000L, 1));
        AppPreferences.setIgnoreLessThan30Sec(main, false);
        AppPreferences.setIgnoreLessThan60Sec(main, true);        // what the scan screen's 60 s box sets
        main.findViewById(R.id.llCommon).performClick();
        AudioBooksListActivity books = opened(main, AudioBooksListActivity.class);
        TestPhone.pass(1000);
        // With only the 60 s filter on, Harbor Lights at 50004 ms is filtered out, so the list has
        // no rows even though the book is stored.
        assertEquals(0, ((RecyclerView) books.findViewById(R.id.rvAudioBookList)).getAdapter().getItemCount());
        leave(books);

        AppPreferences.setIgnoreLessThan60Sec(main, false);
        // Back on the 30 s filter, 50004 ms passes again.
        AppPreferences.setIgnoreLessThan30Sec(main, true);
        main.findViewById(R.id.llCommon).performClick();
        RecyclerView bookList = opened(main, AudioBooksListActivity.class).findViewById(R.id.rvAudioBookList);
        assertTrue(TestPhone.waitUntil(() -> rowWithText(bookList, "Harbor Lights") != null, 5000));
        // 25000 / 50004 is 49.99 %, which the row shows as 49 %, so the position outlived the time
        // the book was hidden.
        assertTrue(hasText(rowWithText(bookList, "Harbor Lights"), "49%"));
    }

    @Test
    public void aboutScreen_reportMailsTheCrashLog_andShareAppOffersTheStoreLink() throws Exception {
        MainActivity main = start();
        // A background thread of the app dies.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("cover decoder broke");
        }, "cover-worker");
        worker.start();
        worker.join();
        // The app is expected to have caught the thread's death and written a crash log; a null
        // file fails the test here.
        File log = CrashHandler.getCrashLogFile(main);
        assertNotNull(log);

        main.findViewById(R.id.llSettings).performClick();
        SettingActivity settings = opened(main, SettingActivity.class);
        settings.findViewById(R.id.llAboutUs).performClick();
        AboutActivity about = opened(settings, AboutActivity.class);
        about.findViewById(R.id.llReportProblem).performClick();

        // The report click starts a chooser, and the mail intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Uri attached = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        // The attachment is a content URI under the app's file-provider authority, so it is read
        // back through the content resolver and not as a file path.
        assertEquals("com.ultimate.music.mp3.musicplayer.provider", attached.getAuthority());
        try (InputStream in = about.getContentResolver().openInputStream(attached)) {
            ByteArrayOutputStream read = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop copies 4096-byte blocks until read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) read.write(buffer, 0, n);
            String text = read.toString("UTF-8");
            // The log must name the thread that died and carry both the exception type and its
            // message.
            assertTrue(text, text.contains("Thread: cover-worker"));
            assertTrue(text, text.contains("IllegalStateException: cover decoder broke"));
        }
        assertTrue(log.delete());       // the crash was made on purpose

        // Share app: offered to the mail app that is installed, with the store link.
        ResolveInfo gmail = new ResolveInfo();
        gmail.activityInfo = new ActivityInfo();
        gmail.activityInfo.packageName = "com.google.android.gm";
        gmail.activityInfo.name = "com.google.android.gm.ComposeActivityGmail";
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("*/*"), gmail);
        TestPhone.pass(100);        // ButterKnife's click listeners take one tap per main-loop turn
        about.findViewById(R.id.llShareApp).performClick();
        // A chooser again wraps the real share intent.
        Intent share = shadowOf(about).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The share intent is aimed at the registered mail package and carries the store link as
        // EXTRA_TEXT.
        assertEquals("com.google.android.gm", share.getPackage());
        assertEquals("http://play.google.com/store/apps/details?id=com.ultimate.music.mp3.musicplayer",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void back_firstAsksForARating_thenTheExitDialogWithoutAnAd_exits_andDontShowAgainIsKept() throws Exception {
        ActivityController<MainActivity> controller = TestPhone.launchMain();
        // 7.5 s of clock time passes before the first back press, and the rate prompt is expected
        // on that press.
        TestPhone.pass(7500);
        MainActivity main = controller.get();
        main.onBackPressed();
        TestPhone.pass(300);
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Choosing "Later" closes the prompt, and the same back press must not also open the exit
        // dialog.
        rate.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();      // "Later"
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialogExitApp"));

        TestPhone.pass(1500);
        main.onBackPressed();
        TestPhone.pass(300);
        // The exit dialog is a DialogFragment found by its tag in the support fragment manager.
        DialogFragment exit = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        assertTrue(exit.getDialog().isShowing());
        // The ad stand-in loads nothing: the banner slot holds no visible ad.
        assertTrue(MainActivity.bannerAd == null || MainActivity.bannerAd.getVisibility() == View.GONE);
        View dialog = exit.getDialog().getWindow().getDecorView();
        // Ticking "never show again" before Exit stores the choice that the last part of the test
        // reads in a new MainActivity.
        dialog.findViewById(R.id.cb_never_show_again).performClick();
        TestPhone.pass(100);            // ButterKnife's click listeners take one tap per main-loop turn
        dialog.findViewById(R.id.tv_exit).performClick();
        TestPhone.pass(500);
        assertTrue(main.isFinishing());
        // Finishing leaves the controller alive, so it is driven through pause, stop and destroy
        // before the next start.
        controller.pause().stop().destroy();

        // Next time, "don't show again": back leaves at once.
        MainActivity again = start();
        again.onBackPressed();
        TestPhone.pass(500);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("dialogExitApp"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void notPro_theUpgradePromptShowsOnTheThirdStart_andOpensTheProListing() {
        // Each round is a new launch: launchMain clears EventBus's default instance and installs a
        // new MusicService. Shared preferences are kept from one launch to the next within the
        // test.
        for (int start = 1; start <= 3; start++) {
            ActivityController<MainActivity> controller = TestPhone.launchMain();
            MainActivity main = controller.get();
            // 8 s of clock time passes, enough for a prompt that the app posts with a delay.
            TestPhone.pass(8000);
            Dialog latest = ShadowDialog.getLatestDialog();
            // A round counts as prompted only if the latest dialog is a MaterialDialog, is showing
            // and has the lbl_get_full_version title; any other dialog counts as no prompt.
            boolean prompted = latest instanceof MaterialDialog && latest.isShowing()
                    && main.getString(R.string.lbl_get_full_version).equals(
                    ((MaterialDialog) latest).getTitleView().getText().toString());
            // prompted must be false on starts 1 and 2 and true on start 3.
            assertEquals("start " + start, start == 3, prompted);
            if (start == 3) {
                ((MaterialDialog) latest).getActionButton(DialogAction.POSITIVE).performClick();
                Intent store = shadowOf(main).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, store.getAction());
                // The positive button must open an ACTION_VIEW whose data ends with the pro
                // package's details id.
                assertTrue(store.getDataString(), store.getDataString().endsWith("details?id=com.media.music.mp3.mp3playerpro"));
            }
            controller.pause().stop().destroy();
            // Clearing ShadowDialog stops the next round's getLatestDialog from returning this
            // round's dialog.
            ShadowDialog.reset();
        }
    }

    /** SettingsFragment, shown in SettingActivity, holds "remember played position" and "hide short songs". */
    @Test
    public void settingsFragment_rememberPlayedPosition_andHideShortSongsDialog() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.llSettings).performClick();
        SettingActivity settings = opened(main, SettingActivity.class);
        TestPhone.pass(300);
        // The fragment is looked up by its container id after 300 ms, so its transaction has run.
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.fr_settings);
        View page = fragment.getView();

        // Remember played position: on, a song left at 20 s starts there again.
        page.findViewById(R.id.sw_remember_played_position).performClick();
        assertTrue(AppPreferences.isSavePlayedSong(main));
        RecyclerView songList = main.findViewById(R.id.rv_songs);
        // tap waits out the row's repeat-tap window, then checks that the song became current.
        tap(songList, "Blue Morning");
        assertTrue(TestPhone.waitUntil(MusicPlayer::isPlaying, 5000));
        MusicPlayer.getQueueIndexAt(20000);       // what the player's seek bar calls
        TestPhone.pass(300);
        tap(songList, "Evening Tide");
        tap(songList, "Blue Morning");
        // After moving away and back, a position of at least 20000 shows that the saved point was
        // used.
        assertTrue(String.valueOf(MusicPlayer.getLastPosition()), MusicPlayer.getLastPosition() >= 20000);
        // Off: the kept positions are dropped.
        page.findViewById(R.id.sw_remember_played_position).performClick();
        assertFalse(AppPreferences.isSavePlayedSong(main));
        tap(songList, "Evening Tide");
        tap(songList, "Blue Morning");
        // With the switch off, coming back starts near 0; the 5000 ms bound leaves room for the
        // playing done since then.
        assertTrue(String.valueOf(MusicPlayer.getLastPosition()), MusicPlayer.getLastPosition() < 5000);

        // Hide short songs: the switch opens the length dialog; 30 s is saved and shown.
        page.findViewById(R.id.sw_hide_song).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0,
                android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        TestPhone.pass(300);
        // The duration dialog is a child fragment of SettingsFragment, tagged choose_duration.
        DialogFragment choose = (DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("choose_duration");
        View dialog = choose.getDialog().getWindow().getDecorView();
        // (ButterKnife's click listeners take one tap per main-loop turn.)
        dialog.findViewById(R.id.rd_other).performClick();
        TestPhone.pass(100);
        ((android.widget.EditText) dialog.findViewById(R.id.et_orther)).setText("0");
        dialog.findViewById(R.id.btn_ok).performClick();
        TestPhone.pass(100);
        assertEquals(main.getString(R.string.msg_error_input), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(choose.getDialog().isShowing());
        // The fifth preset is chosen next, and the checks below expect it to save 30000 ms.
        dialog.findViewById(R.id.rd_option_5).performClick();
        TestPhone.pass(100);
        dialog.findViewById(R.id.btn_ok).performClick();
        TestPhone.pass(300);
        assertTrue(AppPreferences.isHideSong(main));
        assertEquals(30000, AppPreferences.getDurationHideSong(main));
        assertTrue(((android.support.v7.widget.SwitchCompat) page.findViewById(R.id.sw_hide_song)).isChecked());
        TextView shown = page.findViewById(R.id.tv_hide_short_time);
        assertEquals(View.VISIBLE, shown.getVisibility());
        // The summary text is the hide label, then " 30 ", then the seconds label.
        assertEquals(main.getString(R.string.lbl_hide_song_small) + " 30 " + main.getString(R.string.lbl_seconds),
                shown.getText().toString());
    }

    /** SettingsFragment's "play on the lock screen" asks for the overlay permission: denied it stays off, granted it is on. */
    @Test
    public void settingsFragment_lockScreenPlayerIsOnOnceTheOverlayPermissionIsGranted() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.llSettings).performClick();
        SettingActivity settings = opened(main, SettingActivity.class);
        android.support.v7.widget.SwitchCompat lockScreen = settings.findViewById(R.id.tg_play_lockscreen);
        // It is first denied, then granted. Each round clicks the row, checks that it asked for
        // ACTION_MANAGE_OVERLAY_PERMISSION for a result, sets canDrawOverlays and hands back the
        // result.
        for (boolean granted : new boolean[]{false, true}) {
            settings.findViewById(R.id.ll_on_the_screen).performClick();
            TestPhone.pass(100);            // ButterKnife's click listeners take one tap per main-loop turn
            Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
            assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(granted);
            // The result code is CANCELED in both rounds, yet the outcome differs, so the app
            // decides from canDrawOverlays and not from the code.
            shadowOf(settings).receiveResult(request, Activity.RESULT_CANCELED, null);
            assertEquals(granted, AppPreferences.isPlayLockscreenOn(main));
            assertEquals(granted, lockScreen.isChecked());
        }
        settings.findViewById(R.id.ll_on_the_screen).performClick();       // off again
        assertFalse(AppPreferences.isPlayLockscreenOn(main));
    }

    /** SettingsFragment's "albums as a grid" row turns the Albums tab into a grid. */
    @Test
    public void settingsFragment_albumGridTurnsTheAlbumsTabIntoAGrid() throws Exception {
        MainActivity main = start();
        main.findViewById(R.id.llSettings).performClick();
        SettingActivity settings = opened(main, SettingActivity.class);
        settings.findViewById(R.id.ll_settings_album_type).performClick();
        TestPhone.pass(300);
        // rv_albums is looked up in MainActivity, which stays alive under SettingActivity, so the
        // change must reach the main screen that is already open.
        RecyclerView albums = main.findViewById(R.id.rv_albums);
        assertTrue(albums.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager);
    }

    /** Taps a song row, after the 400 ms in which a row ignores another tap. */
    private static void tap(RecyclerView list, String title) throws Exception {
        // The test sleeps in real time, not looper time, for 450 ms, which clears the 400 ms
        // window in which a row ignores another tap.
        Thread.sleep(450);
        rowWithText(list, title).performClick();
        TestPhone.pass(500);
        // Each tap is checked by the title of the current song.
        assertEquals(title, MusicPlayer.getCurrentSong().title);
    }
}
