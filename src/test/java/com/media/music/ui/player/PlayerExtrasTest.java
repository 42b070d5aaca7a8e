/*
 * Drives the now-playing screen through Robolectric, each test starting from the main screen that
 * mainScreen opens before it. The lyrics test types text into the lyrics dialog, then checks the
 * trimmed text in the MP3 tag, in the database row and in a reopened player. The album-art tests
 * replay the app's chain of activities started for a result by hand: each started intent is
 * fetched with getNextStartedActivityForResult and answered with receiveResult, so the order of
 * those calls follows the app's own flow of chooser, search screen, gallery or download, crop
 * screen and finally the saved cover file. resultOf answers a chooser entry by running the
 * activity that handles it. The audiobook test checks that the shuffle button seeks instead of
 * shuffling.
 */
package com.media.music.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.media.music.data.models.AudioBook;
import com.media.music.database.DatabaseManager;
import com.media.music.googlesearchapi.SearchAlbumArtActivity;
import com.media.music.pservices.MusicPlayer;
import com.media.music.testing.TestPhone;
import com.media.music.testing.TestSongs;
import com.media.music.ui.audiobooks.AudioBooksListActivity;
import com.media.music.ui.PhoneTest;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.theme.CropThemectivity;
import com.sun.net.httpserver.HttpServer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.ultimate.music.mp3.musicplayer.R;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.AlbumArtSearchServer;

/**
 * The now-playing screen's lyrics (kept in the MP3's tag) and its album-art chooser (a picture
 * from the gallery or found online, cropped in CropThemectivity, saved as the song's cover; then
 * removed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlayerExtrasTest extends PhoneTest {

    /**
     * Set anew before every test by mainScreen; tests read views from it and take the intents it
     * starts.
     */
    private MainActivity main;

    @Before
    public void mainScreen() throws Exception {
        // start() is inherited from PhoneTest.
        main = start();
    }

    /** Taps "Evening Tide" in the Songs tab (it plays), then taps it again to open the player. */
    private PlayerActivity openPlayer() throws Exception {
        RecyclerView list = main.findViewById(R.id.rv_songs);
        // Rows are bound after the screen opens, so the test polls up to 5 s for the row instead
        // of reading the list once.
        assertTrue(TestPhone.waitUntil(() -> row(list, "Evening Tide") != null, 5000));
        row(list, "Evening Tide").performClick();
        // The second tap must come only after playback has begun, because the second tap is the
        // one that opens the player.
        assertTrue(TestPhone.waitUntil(MusicPlayer::isPlaying, 5000));
        Thread.sleep(450);                       // a row ignores another tap within 400 ms
        row(list, "Evening Tide").performClick();
        // Robolectric only records activities started for a result, so the test takes the recorded
        // intent and launches PlayerActivity itself.
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        PlayerActivity player = TestPhone.launch(PlayerActivity.class, open).get();
        // Gives the new player 1000 ms of TestPhone time before any of its views are read.
        TestPhone.pass(1000);
        return player;
    }

    /**
     * Looks only at the children currently attached to the list, so a row that is not laid out
     * yields null. Matches the title text exactly and returns the first such row. The null result
     * is what the waitUntil in openPlayer polls on.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.tv_item_song_title);
            if (t != null && title.equals(t.getText().toString())) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void lyrics_areSavedIntoTheSongsTagAndShownNextTime() throws Exception {
        PlayerActivity player = openPlayer();
        TextView addLyrics = player.findViewById(R.id.tvAddLyrics);
        // With no lyrics yet, the label shows the add_lyric string.
        assertEquals(player.getString(R.string.add_lyric), addLyrics.getText().toString());

        addLyrics.performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.edit_playlist)).setText("  Waves roll in\nand out  ");
        dialog.findViewById(R.id.ok).performClick();
        TestPhone.pass(300);

        // Lyrics are checked on the file of songs entry 1, both in its tag as read by jaudiotagger
        // and in the database row found by that file's path.
        File file = songs.get(1).file;
        assertEquals("Waves roll in\nand out", AudioFileIO.read(file).getTag().getFirst(FieldKey.LYRICS));
        assertEquals("Waves roll in\nand out",
                DatabaseManager.getInstance().getHelper().getSongByPath(file.getPath()).lyrics);
        // Once lyrics exist, the label switches to the edit_intent string.
        assertEquals(player.getString(R.string.edit_intent), addLyrics.getText().toString());

        // The player opened again reads them back from the file.
        player.finish();
        // Launched with a bare intent, so the lyrics shown come from the player's own lookup and
        // not from anything the test passes in.
        PlayerActivity again = TestPhone.launch(PlayerActivity.class, new Intent(main, PlayerActivity.class)).get();
        TestPhone.pass(1000);
        assertEquals("Waves roll in\nand out", ((TextView) again.findViewById(R.id.tvLyrics)).getText().toString());
        assertEquals(player.getString(R.string.edit_intent),
                ((TextView) again.findViewById(R.id.tvAddLyrics)).getText().toString());
    }

    @Test
    public void albumArt_fromTheGalleryIsCroppedSavedAndRemoved() throws Exception {
        PlayerActivity player = openPlayer();
        // The cover path is derived from the current song; it must not exist yet, which is why the
        // chooser's own entry below is the search action.
        File cover = new File(PlayerActivity.getAlbumArtPath(player, MusicPlayer.getCurrentSong()));
        assertFalse(cover.exists());

        // The chooser offers "search online" (no cover yet); its handler answers with its action.
        player.findViewById(R.id.ivCamera).performClick();
        // The chooser carries the app's own entry in EXTRA_INTENT; the gallery entry is found
        // elsewhere, in EXTRA_INITIAL_INTENTS, in the last test.
        Intent chooser = shadowOf(player).getNextStartedActivityForResult().intent;
        Intent choice = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.musicplayer.ultimate.action_google_search", choice.getAction());
        // The handler's result intent is handed back to the player as the chooser's answer.
        shadowOf(player).receiveResult(chooser, Activity.RESULT_OK, resultOf(choice));

        // The search screen opens for this song's cover file; the user taps its Gallery button.
        Intent search = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(SearchAlbumArtActivity.class.getName(), search.getComponent().getClassName());
        // FILE_PATH tells the search screen where the cover should be written, and it must equal
        // the path computed above.
        assertEquals(cover.getPath(), search.getStringExtra("FILE_PATH"));
        SearchAlbumArtActivity searchScreen = TestPhone.launch(SearchAlbumArtActivity.class, search).get();
        searchScreen.findViewById(R.id.rlGallery).performClick();
        TestPhone.pass(300);
        assertTrue(searchScreen.isFinishing());
        // The Gallery button finishes the search screen without a result; the player reacts to
        // RESULT_CANCELED with null data by starting the gallery pick that is fetched next.
        shadowOf(player).receiveResult(search, Activity.RESULT_CANCELED, null);

        // The gallery returns a picture; the crop screen opens with it and the user taps Done.
        Intent gallery = shadowOf(player).getNextStartedActivityForResult().intent;
        File picture = TestSongs.writeArt("beach", 0xC08040);
        // The gallery answers with the picture's file Uri as the intent data.
        shadowOf(player).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(CropThemectivity.class.getName(), crop.getComponent().getClassName());
        CropThemectivity cropper = TestPhone.launch(CropThemectivity.class, crop).get();
        // Waits 2 s so the picture loads and Done is past the start-up guard noted in
        // AppearanceTest.cropAndReturn.
        TestPhone.pass(2000);
        cropper.findViewById(R.id.tvDone).performClick();
        assertTrue(TestPhone.waitUntil(cropper::isFinishing, 5000));
        Intent cropped = shadowOf(cropper).getResultIntent();
        // Forwards the cropper's own result code and intent, not fixed values.
        shadowOf(player).receiveResult(crop, shadowOf(cropper).getResultCode(), cropped);
        TestPhone.pass(500);

        // The cover is written with content, and the crop's temporary file named in imagePath has
        // been deleted.
        assertTrue(cover.length() > 0);
        assertFalse(new File(cropped.getStringExtra("imagePath")).exists());

        // With a cover in place the chooser's own entry is "remove"; it deletes the file.
        player.findViewById(R.id.ivCamera).performClick();
        chooser = shadowOf(player).getNextStartedActivityForResult().intent;
        choice = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Now that the cover exists, the chooser's own entry becomes the remove action.
        assertEquals("com.musicplayer.ultimate.action_remove", choice.getAction());
        shadowOf(player).receiveResult(chooser, Activity.RESULT_OK, resultOf(choice));
        TestPhone.pass(300);
        assertFalse(cover.exists());
    }

    /** On an audiobook the shuffle button is "+10 s": it seeks 10 s on and leaves the queue and shuffle mode. */
    @Test
    public void audiobook_plusTenSeconds_seeksAndKeepsQueueAndShuffle() throws Exception {
        // Every test track is saved as an audiobook so that the audiobook list shows "Evening
        // Tide".
        for (TestSongs.Track t : songs) DatabaseManager.getInstance().getHelper().saveAudioBook(new AudioBook(t.id, 0L, 1));
        // llCommon opens the audiobook list; the screen is launched from the intent MainActivity
        // recorded.
        main.findViewById(R.id.llCommon).performClick();
        AudioBooksListActivity books = TestPhone.launch(AudioBooksListActivity.class, shadowOf(main).getNextStartedActivity()).get();
        RecyclerView list = books.findViewById(R.id.rvAudioBookList);
        assertTrue(TestPhone.waitUntil(() -> TestPhone.rowWithText(list, "Evening Tide") != null, 5000));
        TestPhone.rowWithText(list, "Evening Tide").performClick();
        assertTrue(TestPhone.waitUntil(MusicPlayer::isPlaying, 5000));
        Thread.sleep(450);                       // a row ignores another tap within 400 ms
        TestPhone.rowWithText(list, "Evening Tide").performClick();
        // This player is opened from the audiobook list, not from the Songs tab as in openPlayer.
        PlayerActivity player = TestPhone.launch(PlayerActivity.class, shadowOf(books).getNextStartedActivityForResult().intent).get();
        TestPhone.pass(1000);
        // The queue is copied into a new list so the later compare runs against a snapshot taken
        // before the tap.
        List<Object> queue = new ArrayList<>(MusicPlayer.getPlayingQueue());
        int position = MusicPlayer.getLastPosition();

        player.findViewById(R.id.ib_shuffle).performClick();
        TestPhone.pass(300);
        // 10000 ms of seek plus the 300 ms that pass(300) plays gives position + 10300, with 500
        // ms of slack; from position 1200 the expected value is 11500 and anything from 11000 to
        // 12000 passes.
        assertEquals(position + 10300, MusicPlayer.getLastPosition(), 500);   // and 0.3 s played
        assertEquals(queue, new ArrayList<>(MusicPlayer.getPlayingQueue()));
        assertEquals(0, MusicPlayer.getShuffleMode());
    }

    @Test
    public void albumArt_foundOnlineIsDownloadedCroppedAndSet_andTheChooserOffersTheGallery() throws Exception {
        // The stand-in for the image search services, over a folder of album covers.
        File covers = Files.createTempDirectory("covers").toFile();
        // Two of the three names contain "First Light" and none contains "Evening Tide", which
        // gives the result counts asserted below. Each cover has its own colour, so the final
        // pixel check shows which one was used.
        writeCover(new File(covers, "Aurora Lane - First Light.png"), 0xC04020);
        writeCover(new File(covers, "First Light Deluxe.png"), 0x2080C0);
        writeCover(new File(covers, "Coral Bay - Open Water.png"), 0x20A040);
        // Port 0 is passed, and the port actually used is read back from the server's address.
        HttpServer server = AlbumArtSearchServer.start(covers, 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The two system properties are set to the local server's URLs and are cleared in finally
        // so that later tests do not see them.
        System.setProperty("customsearch.url", base + "customsearch/");
        System.setProperty("lastfm.url", base);
        try {
            PlayerActivity player = openPlayer();
            File cover = new File(PlayerActivity.getAlbumArtPath(player, MusicPlayer.getCurrentSong()));
            player.findViewById(R.id.ivCamera).performClick();
            Intent chooser = shadowOf(player).getNextStartedActivityForResult().intent;
            // No cover exists yet, so the chooser's own entry is the search action, answered in
            // one step as in the gallery test.
            shadowOf(player).receiveResult(chooser, Activity.RESULT_OK, resultOf(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
            Intent search = shadowOf(player).getNextStartedActivityForResult().intent;
            SearchAlbumArtActivity searchScreen = TestPhone.launch(SearchAlbumArtActivity.class, search).get();
            EditText field = searchScreen.findViewById(R.id.etSearch);
            RecyclerView grid = searchScreen.findViewById(R.id.rvImageList);
            View noResult = searchScreen.findViewById(R.id.rlNoResult);

            // Enter on the song's title (no cover is named after it) shows the no-result view.
            assertEquals("Evening Tide", field.getText().toString());
            // Only an ACTION_DOWN Enter event is sent to run the search.
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            assertTrue(TestPhone.waitUntil(() -> noResult.getVisibility() == View.VISIBLE, 5000));

            // Enter on its album lists the two covers whose names hold it; a tap downloads the first.
            field.setText("First Light");
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            // Waits for the grid to show exactly the two "First Light" covers.
            assertTrue(TestPhone.waitUntil(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() == 2, 5000));
            assertEquals(View.GONE, noResult.getVisibility());
            grid.getChildAt(0).findViewById(R.id.cvMain).performClick();
            // Each poll calls pass(100), so the download can move forward while the test waits for
            // the screen to finish.
            assertTrue(TestPhone.waitUntil(() -> { TestPhone.pass(100); return searchScreen.isFinishing(); }, 5000));
            // Passes back whatever result code and intent the search screen set.
            shadowOf(player).receiveResult(search, shadowOf(searchScreen).getResultCode(), shadowOf(searchScreen).getResultIntent());

            // The crop screen opens on the downloaded cover; Done makes it the song's album art.
            Intent crop = shadowOf(player).getNextStartedActivityForResult().intent;
            CropThemectivity cropper = TestPhone.launch(CropThemectivity.class, crop).get();
            // Waits 1 s before tapping Done so the downloaded cover can load.
            TestPhone.pass(1000);
            cropper.findViewById(R.id.tvDone).performClick();
            assertTrue(TestPhone.waitUntil(cropper::isFinishing, 5000));
            shadowOf(player).receiveResult(crop, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
            TestPhone.pass(1000);
            Bitmap art = BitmapFactory.decodeFile(cover.getPath());
            // The centre pixel is checked loosely because JPEG shifts colours: 0xC04020 has red
            // 0xC0 above 0xA0 and blue 0x20 below 0x50, while 0x2080C0 fails on red, so this
            // proves the first tile's cover was saved.
            int pixel = art.getPixel(art.getWidth() / 2, art.getHeight() / 2);       // 0xC04020, as JPEG
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 0xA0 && Color.blue(pixel) < 0x50);

            // The chooser offers the gallery too; a picture picked there goes to the crop screen.
            player.findViewById(R.id.ivCamera).performClick();
            chooser = shadowOf(player).getNextStartedActivityForResult().intent;
            Intent gallery = null;
            // The gallery entry lies among EXTRA_INITIAL_INTENTS and is picked out by its action.
            for (Parcelable entry : chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)) {
                if ("com.musicplayer.ultimate.action_gallery".equals(((Intent) entry).getAction())) gallery = (Intent) entry;
            }
            assertNotNull(gallery);
            shadowOf(player).receiveResult(chooser, Activity.RESULT_OK, resultOf(gallery));
            Intent pick = shadowOf(player).getNextStartedActivityForResult().intent;
            Uri picked = Uri.fromFile(new File(covers, "Coral Bay - Open Water.png"));
            shadowOf(player).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            crop = shadowOf(player).getNextStartedActivityForResult().intent;
            // The crop intent must carry, inside the CropImage bundle, the same Uri the pick
            // returned; the test stops before cropping.
            assertEquals(picked, crop.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE).getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE));
        } finally {
            // stop(0) shuts the server down without waiting.
            server.stop(0);
            System.clearProperty("customsearch.url");
            System.clearProperty("lastfm.url");
        }
    }

    private static void writeCover(File png, int rgb) throws Exception {
        // A 96 by 96 PNG in one solid colour.
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        // Index i walks the pixels row by row: x is i % 96 and y is i / 96, so i = 100 paints (4,
        // 1).
        for (int i = 0; i < 96 * 96; i++) img.setRGB(i % 96, i / 96, rgb);
        ImageIO.write(img, "png", png);
    }

    /** Starts the activity that answers the chooser entry, as the system does, and returns what it answers. */
    private static Intent resultOf(Intent choice) throws Exception {
        // MATCH_DEFAULT_ONLY resolves as an implicit start would; null means nothing in the
        // manifest handles the action, and the message names it.
        ResolveInfo handler = TestPhone.app().getPackageManager().resolveActivity(choice, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no activity answers " + choice.getAction(), handler);
        // The handler class is loaded by name and taken through setup() with a copy of the entry
        // intent.
        Activity a = Robolectric.buildActivity(Class.forName(handler.activityInfo.name).asSubclass(Activity.class),
                new Intent(choice)).setup().get();
        // The handler must finish at once with RESULT_OK; its result intent is what the chooser's
        // caller receives.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent();
    }
}
