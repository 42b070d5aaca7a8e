package com.media.music.testing;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Songs on the test "phone": real MP3 files (silent MPEG-1 Layer III frames with ID3 tags) in
 * external storage's Music folder, their rows in {@link TestMediaStore}, and Robolectric's
 * MediaPlayer / MediaMetadataRetriever shadows told about them (by path and by content URI), so
 * the app can list, read, tag and play them.
 */
public final class TestSongs {

    /** One song as the media scanner saw it. */
    public static final class Track {
        public final long id;
        public final String title, artist, album, genre;
        public final File file;
        public final long durationMs;

        Track(long id, String title, String artist, String album, String genre, File file, long durationMs) {
            this.id = id;
            this.title = title;
            this.artist = artist;
            this.album = album;
            this.genre = genre;
            this.file = file;
            this.durationMs = durationMs;
        }

        public Uri uri() {
            return Uri.parse("content://media/external/audio/media/" + id);
        }
    }

    /** MPEG-1 Layer III, 32 kbit/s, 32 kHz, mono: 144-byte frames of 1152 samples (36 ms). */
    private static final byte[] FRAME_HEADER = {(byte) 0xFF, (byte) 0xFB, (byte) 0x18, (byte) 0xC4};
    private static final int FRAME_BYTES = 144;
    private static final int FRAME_MS = 36;

    private TestSongs() {
    }

    /**
     * The default library: three songs, two artists, two albums (the first with album art), two
     * genres, each longer than the app's default 30 s filter. Installs the media provider and
     * returns the songs in title order.
     */
    public static List<Track> installDefault(Context context) throws IOException {
        TestMediaStore store = TestMediaStore.install();
        List<Track> tracks = new ArrayList<>();
        tracks.add(add(context, store, "Blue Morning", "Aurora Lane", "First Light", "Pop", 40, 1));
        tracks.add(add(context, store, "Evening Tide", "Aurora Lane", "First Light", "Pop", 45, 2));
        tracks.add(add(context, store, "Harbor Lights", "Coral Bay", "Open Water", "Jazz", 50, 1));
        store.setAlbumArt(albumIdOf(tracks.get(0)), writeArt("first_light", 0x3F7FBF));
        return tracks;
    }

    /** The album id the media provider gave the track's album. */
    public static long albumIdOf(Track t) {
        try (android.database.Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                t.uri(), new String[]{"album_id"}, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /**
     * Writes a small album-art PNG (a colour gradient) where the media provider keeps its album
     * thumbnails, for {@link TestMediaStore#setAlbumArt}.
     */
    public static File writeArt(String name, int rgb) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/data/com.android.providers.media/albumthumbs");
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        BufferedImage img = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 128; y++) {
            for (int x = 0; x < 128; x++) {
                float f = 0.5f + (x + y) / 512f;
                int r = Math.min(255, (int) (((rgb >> 16) & 0xFF) * f));
                int g = Math.min(255, (int) (((rgb >> 8) & 0xFF) * f));
                int b = Math.min(255, (int) ((rgb & 0xFF) * f));
                img.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        ImageIO.write(img, "png", png);
        return png;
    }

    /** The folder the songs are written to: external storage's Music folder. */
    public static File musicDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        dir.mkdirs();
        return dir;
    }

    /** Writes a tagged silent MP3 of about the given length, adds its row and tells the shadows of it. */
    public static Track add(Context context, TestMediaStore store, String title, String artist, String album,
                            String genre, int seconds, int trackNo) throws IOException {
        File file = new File(musicDir(), title.replace(' ', '_') + ".mp3");
        int frames = (seconds * 1000 + FRAME_MS - 1) / FRAME_MS;
        writeSilentMp3(file, frames);
        tag(file, title, artist, album, genre, trackNo);
        long durationMs = (long) frames * FRAME_MS;
        long id = store.addAudio(file, title, artist, album, genre, durationMs, trackNo, 2020);
        Track t = new Track(id, title, artist, album, genre, file, durationMs);
        registerMedia(context, t);
        return t;
    }

    /** Writes frames silent MPEG-1 Layer III frames (all-zero side info and main data). */
    public static void writeSilentMp3(File file, int frames) throws IOException {
        byte[] frame = new byte[FRAME_BYTES];
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < frames; i++) out.write(frame);
        }
    }

    private static void tag(File file, String title, String artist, String album, String genre, int trackNo)
            throws IOException {
        try {
            AudioFile f = AudioFileIO.read(file);
            Tag tag = f.getTagOrCreateAndSetDefault();
            tag.setField(FieldKey.TITLE, title);
            tag.setField(FieldKey.ARTIST, artist);
            tag.setField(FieldKey.ALBUM, album);
            tag.setField(FieldKey.TRACK, String.valueOf(trackNo));
            if (genre != null) tag.setField(FieldKey.GENRE, genre);
            f.commit();
        } catch (Exception e) {
            throw new IOException("tagging " + file, e);
        }
    }

    /**
     * Robolectric's MediaPlayer and MediaMetadataRetriever know nothing of files; tell them the
     * song's length and tags, for its path and its content URI. Robolectric clears this between
     * tests.
     */
    public static void registerMedia(Context context, Track t) {
        List<DataSource> sources = new ArrayList<>();
        sources.add(DataSource.toDataSource(t.file.getAbsolutePath()));
        sources.add(DataSource.toDataSource(context, t.uri()));
        sources.add(DataSource.toDataSource(context, Uri.fromFile(t.file)));
        for (DataSource ds : sources) {
            ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo((int) t.durationMs, 0));
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_DURATION,
                    String.valueOf(t.durationMs));
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_TITLE, t.title);
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_ARTIST, t.artist);
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_ALBUM, t.album);
            ShadowMediaMetadataRetriever.addMetadata(ds, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/mpeg");
        }
    }
}
