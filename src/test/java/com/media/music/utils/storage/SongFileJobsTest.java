/*
 * Drives the Songs tab's per-song menu end to end under Robolectric, on a phone-sized screen. Each
 * test starts from the MainActivity that the base class's start() opens. It finds a song's row by
 * its visible title, taps the row's more button and then one popup item, and lets TestPhone.pass
 * run the resulting work. It then checks the outcome where it lands: the file on disk, its
 * MediaStore row read back by id, the app database, the file's own title tag, the latest toast,
 * and the intents the activity started. The songs list and its track indexes come from the base
 * class, and the titles asserted here tie index 0, 1 and 2 to their songs.
 */
package com.media.music.utils.storage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.media.music.database.DatabaseManager;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.PhoneTest;
import com.media.music.ui.main.MainActivity;
import com.ultimate.music.mp3.musicplayer.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * What the song menu of the Songs tab does to a song's file and rows: edit tags, rename, delete,
 * set as ringtone and share, each through the menu item a user taps.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SongFileJobsTest extends PhoneTest {

    /**
     * Reassigned before every test by mainScreen, so each test works on its own activity.
     */
    private MainActivity main;

    @Before
    public void mainScreen() throws Exception {
        main = start();
    }

    private View row(String title) {
        RecyclerView list = main.findViewById(R.id.rv_songs);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_item_song_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    /** Opens the song row's "more" menu and taps the item. */
    private void songMenu(String title, int item) {
        // Throws a NullPointerException if the row is not on screen, so callers must make sure the
        // title is visible first.
        row(title).findViewById(R.id.ib_item_song_more).performClick();
        // The latest popup is the one the click above just opened.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Runs the item's menu handler as a tap would.
        menu.getMenu().performIdentifierAction(item, 0);
        TestPhone.pass(300);
    }

    /**
     * Builds the song's row uri by appending the MediaStore id to the external audio uri and reads
     * one column. It gives null when no row matches, which is how the delete test sees the row is
     * gone. Try-with-resources closes the cursor.
     */
    private static String mediaStoreString(long id, String column) {
        try (Cursor c = TestPhone.app().getContentResolver().query(
                Uri.parse("content://media/external/audio/media/" + id), new String[]{column}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * Reads the tag stored in the audio file through jaudiotagger, so the check does not depend on
     * what MediaStore says.
     */
    private static String titleTag(File file) throws Exception {
        return AudioFileIO.read(file).getTag().getFirst(FieldKey.TITLE);
    }

    @Test
    public void editTags_writesTheNewValuesIntoTheMediaStoreRow() {
        TestSongs.Track harbor = songs.get(2);
        songMenu("Harbor Lights", R.id.popup_edit_tag);
        Dialog dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("EditSongTag")).getDialog();
        EditText title = dialog.findViewById(R.id.et_track_name);
        assertEquals("Harbor Lights", title.getText().toString());
        assertEquals("Open Water", ((EditText) dialog.findViewById(R.id.et_album_name)).getText().toString());

        title.setText("Harbor Nights ");
        ((EditText) dialog.findViewById(R.id.et_artist_name)).setText("Coral Reef");
        dialog.findViewById(R.id.btn_Edit_done).performClick();
        TestPhone.pass(500);

        assertEquals("Harbor Nights", mediaStoreString(harbor.id, "title"));
        assertEquals("Coral Reef", mediaStoreString(harbor.id, "artist"));
        // The album field was left as loaded, so its value must come through unchanged.
        assertEquals("Open Water", mediaStoreString(harbor.id, "album"));
        assertEquals(main.getString(R.string.edit_tag_success), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rename_movesTheFileUpdatesTheRowsAndTitleTag_butNeverOverwritesAnotherSong() throws Exception {
        TestSongs.Track blue = songs.get(0);
        songMenu("Blue Morning", R.id.popup_song_rename);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Blue Morning", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("Blue Noon");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestPhone.pass(500);

        // The input held the title without extension, so the new file is expected in the same
        // music folder with ".mp3" added.
        File renamed = new File(TestSongs.musicDir(), "Blue Noon.mp3");
        assertFalse(blue.file.exists());
        assertTrue(renamed.exists());
        assertEquals(renamed.getPath(), mediaStoreString(blue.id, "_data"));
        assertEquals("Blue Noon", mediaStoreString(blue.id, "title"));
        assertEquals("Blue Noon", titleTag(renamed));
        // The new path must have been handed to the media scanner, not only written into the row.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(renamed.getPath()));
        assertEquals(main.getString(R.string.msg_rename_song_ok), ShadowToast.getTextOfLatestToast());

        // Renaming a song to the file name another song has leaves both files as they are.
        TestSongs.Track evening = songs.get(1);
        byte[] harborBytes = Files.readAllBytes(songs.get(2).file.toPath());
        // The list reloads after the first rename, so the test waits up to 3000 ms for the row to
        // be bound again before it taps the row.
        assertTrue(TestPhone.waitUntil(() -> row("Evening Tide") != null, 3000));
        songMenu("Evening Tide", R.id.popup_song_rename);
        dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Harbor_Lights");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        TestPhone.pass(500);
        assertEquals(main.getString(R.string.msg_song_name_exist), ShadowToast.getTextOfLatestToast());
        assertTrue(evening.file.exists());
        assertArrayEquals(harborBytes, Files.readAllBytes(songs.get(2).file.toPath()));
        assertEquals(evening.file.getPath(), mediaStoreString(evening.id, "_data"));
    }

    @Test
    public void delete_removesTheFileItsMediaStoreAndDatabaseRowsAndItsListRow() {
        TestSongs.Track evening = songs.get(1);
        songMenu("Evening Tide", R.id.popup_song_add_favorite);       // the song gets a database row
        assertNotNull(DatabaseManager.getInstance().getHelper().getSongByPath(evening.file.getPath()));

        songMenu("Evening Tide", R.id.popup_song_delete);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The confirm text must end with the song title followed by " ?".
        assertTrue(((TextView) confirm.findViewById(R.id.delete_text)).getText().toString().endsWith("Evening Tide ?"));
        confirm.findViewById(R.id.btnDelete).performClick();
        TestPhone.pass(500);

        assertFalse(evening.file.exists());
        assertNull(mediaStoreString(evening.id, "_data"));
        assertNull(DatabaseManager.getInstance().getHelper().getSongByPath(evening.file.getPath()));
        assertEquals(main.getString(R.string.msg_delete_song_ok), ShadowToast.getTextOfLatestToast());
        // Only the chosen file goes; both neighbours stay on disk.
        assertTrue(songs.get(0).file.exists() && songs.get(2).file.exists());
        assertNull(row("Evening Tide"));
    }

    @Test
    public void setAsRingtone_asksForWriteSettingsThenSetsTheSong() {
        // Starts with the write-settings op denied, so the menu item has to ask for it before it
        // can set a ringtone.
        writeSettings(AppOpsManager.MODE_ERRORED);
        songMenu("Harbor Lights", R.id.popup_set_as_ringtone);
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("android.settings.action.MANAGE_WRITE_SETTINGS", ask.getAction());
        // Nothing is set while the permission is missing.
        assertNull(RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));

        // The user allows it in the system screen and comes back.
        writeSettings(AppOpsManager.MODE_ALLOWED);
        // The mode is switched first, so the app finds the permission granted when it handles this
        // result.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        TestPhone.pass(300);

        // The ringtone must now be the content uri of the Harbor Lights track.
        assertEquals(songs.get(2).uri(), RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
    }

    /** The "modify system settings" switch of the system screen for this app. */
    private void writeSettings(int mode) {
        // Sets the app-ops mode for this app's own uid and package name.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), main.getPackageName(), mode);
    }

    @Test
    public void share_sendsTheFileThroughTheFileProvider() throws Exception {
        songMenu("Harbor Lights", R.id.popup_share_song);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Without the read grant, the app that receives the intent could not open the content uri.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The file must go out as a content uri under the app's provider authority, not as a file
        // path.
        assertEquals("com.ultimate.music.mp3.musicplayer.provider", stream.getAuthority());
        // The receiving app reads the song's bytes through that uri.
        try (InputStream in = main.getContentResolver().openInputStream(stream)) {
            java.io.ByteArrayOutputStream read = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies until read returns nothing more, so the whole stream is compared, not only
            // the first 8192 bytes.
            for (int n; (n = in.read(buffer)) > 0; ) read.write(buffer, 0, n);
            assertArrayEquals(Files.readAllBytes(songs.get(2).file.toPath()), read.toByteArray());
        }
    }
}
