/*
 * An in-memory SQLite content provider, registered for the authority media, that answers the
 * MediaStore URIs the app reads and writes. A UriMatcher turns each URI into a code. table and
 * writeTable map that code to a table or view, and where adds the id taken from the path to the
 * caller's selection. The audio table is the centre: album, artist, genre and playlist data hang
 * off it through ids and map tables, and grouped views derive the album and artist lists from it.
 * insert fills scanner-style fields, and changes that touch rows send a notification for their
 * URI.
 */
package com.media.music.testing;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * Test-side media provider: Robolectric has none. Authority "media", backed by an in-memory SQLite
 * database with the tables and views the app's MediaStore queries read (audio media, albums,
 * artists, artists/#/albums, genres, genres/#/members, playlists, playlists/#/members, files and
 * albumart/#). Queries take the app's own projection, selection, arguments and sort order.
 * Install it with {@link #install()} at the start of each test (Robolectric resets providers).
 */
public class TestMediaStore extends ContentProvider {

    public static final String AUTHORITY = "media";

    /**
     * Columns copied into the member views. prefixed qualifies each one with the audio table,
     * because genre_id exists in both audio and audio_genres_map.
     */
    private static final String AUDIO_COLUMNS = "_data, _display_name, _size, mime_type, title, title_key,"
            + " duration, track, year, date_added, date_modified, album, album_id, album_key, artist, artist_id,"
            + " artist_key, album_artist, composer, bookmark, is_music, is_podcast, is_ringtone, is_alarm,"
            + " is_notification, is_audiobook, genre, genre_id";

    /**
     * Match codes returned by MATCHER; table, idColumn, pathId and writeTable all switch on them.
     */
    private static final int AUDIO = 1, AUDIO_ID = 2, ALBUMS = 3, ALBUM_ID = 4, ARTISTS = 5, ARTIST_ID = 6,
            ARTIST_ALBUMS = 7, GENRES = 8, GENRE_ID = 9, GENRE_MEMBERS = 10, PLAYLISTS = 11, PLAYLIST_ID = 12,
            PLAYLIST_MEMBERS = 13, FILES = 14, FILE_ID = 15, ALBUM_ART = 16, AUDIO_GENRES = 17;

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // The * segment accepts any volume name, such as external, and # accepts only digits,
        // which is why pathId's result parses as a long.
        MATCHER.addURI(AUTHORITY, "*/audio/media", AUDIO);
        MATCHER.addURI(AUTHORITY, "*/audio/media/#", AUDIO_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/media/#/genres", AUDIO_GENRES);
        MATCHER.addURI(AUTHORITY, "*/audio/albums", ALBUMS);
        MATCHER.addURI(AUTHORITY, "*/audio/albums/#", ALBUM_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/artists", ARTISTS);
        MATCHER.addURI(AUTHORITY, "*/audio/artists/#", ARTIST_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/artists/#/albums", ARTIST_ALBUMS);
        MATCHER.addURI(AUTHORITY, "*/audio/genres", GENRES);
        MATCHER.addURI(AUTHORITY, "*/audio/genres/#", GENRE_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/genres/#/members", GENRE_MEMBERS);
        MATCHER.addURI(AUTHORITY, "*/audio/playlists", PLAYLISTS);
        MATCHER.addURI(AUTHORITY, "*/audio/playlists/#", PLAYLIST_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/playlists/#/members", PLAYLIST_MEMBERS);
        MATCHER.addURI(AUTHORITY, "*/file", FILES);
        MATCHER.addURI(AUTHORITY, "*/file/#", FILE_ID);
        MATCHER.addURI(AUTHORITY, "*/audio/albumart/#", ALBUM_ART);
    }

    /**
     * Opened in onCreate and closed in shutdown; every table exists only as long as this provider
     * does.
     */
    private SQLiteDatabase db;
    /**
     * The provider from the last install, kept so that the next install or shutdownCurrent can
     * close its database.
     */
    private static TestMediaStore current;

    /** Creates the provider and registers it for the authority "media" (closing the one before). */
    public static TestMediaStore install() {
        // Closing the earlier provider first avoids leaving its in-memory database open when a new
        // one is registered.
        shutdownCurrent();
        current = Robolectric.setupContentProvider(TestMediaStore.class, AUTHORITY);
        return current;
    }

    /** Closes the installed provider's database; TestPhone.close() calls it at the end of a test. */
    public static void shutdownCurrent() {
        if (current != null) current.shutdown();
        current = null;
    }

    @Override
    public void shutdown() {
        db.close();
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each install starts empty.
        db = SQLiteDatabase.create(null);
        // The column defaults mark rows as music and not as podcast, ringtone, alarm, notification
        // or audiobook. So the albums, artists and artist_albums views, which keep only is_music =
        // 1, include every added song unless its values say otherwise.
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " _size INTEGER, mime_type TEXT DEFAULT 'audio/mpeg', title TEXT, title_key TEXT, duration INTEGER,"
                + " track INTEGER DEFAULT 0, year INTEGER, date_added INTEGER, date_modified INTEGER, album TEXT,"
                + " album_id INTEGER, album_key TEXT, artist TEXT, artist_id INTEGER, artist_key TEXT,"
                + " album_artist TEXT, composer TEXT, bookmark INTEGER, is_music INTEGER DEFAULT 1,"
                + " is_podcast INTEGER DEFAULT 0, is_ringtone INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0,"
                + " is_notification INTEGER DEFAULT 0, is_audiobook INTEGER DEFAULT 0, genre TEXT, genre_id INTEGER)");
        db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE audio_genres_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                + " genre_id INTEGER)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                + " date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT, audio_id INTEGER,"
                + " playlist_id INTEGER, play_order INTEGER)");
        // albums groups audio by album_id, giving one row per album with its song count, year
        // range and art path from album_art, or null when no art is set.
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key, artist, artist_id,"
                + " COUNT(*) AS numsongs, MIN(year) AS minyear, MAX(year) AS maxyear,"
                + " (SELECT _data FROM album_art WHERE album_art.album_id = audio.album_id) AS album_art"
                + " FROM audio WHERE is_music = 1 GROUP BY album_id");
        // Grouping by artist and album together means an album shared by two artists appears once
        // for each. numsongs and numsongs_by_artist both count that artist's songs on it.
        db.execSQL("CREATE VIEW artist_albums AS SELECT album_id AS _id, album_id, album, album_key, artist,"
                + " artist_id, COUNT(*) AS numsongs, COUNT(*) AS numsongs_by_artist, MIN(year) AS minyear,"
                + " MAX(year) AS maxyear,"
                + " (SELECT _data FROM album_art WHERE album_art.album_id = audio.album_id) AS album_art"
                + " FROM audio WHERE is_music = 1 GROUP BY artist_id, album_id");
        // COUNT(DISTINCT album_id) counts the albums per artist, while COUNT(*) counts the tracks.
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio WHERE is_music = 1 GROUP BY artist_id");
        // In genre_members, _id is the audio row's id; in playlist_members, _id is the map row's
        // id and audio_id is the song's.
        db.execSQL("CREATE VIEW genre_members AS SELECT audio._id AS _id, audio._id AS audio_id,"
                + " audio_genres_map.genre_id AS genre_id, " + prefixed("audio", AUDIO_COLUMNS)
                + " FROM audio JOIN audio_genres_map ON audio._id = audio_genres_map.audio_id");
        db.execSQL("CREATE VIEW playlist_members AS SELECT audio_playlists_map._id AS _id,"
                + " audio_playlists_map.audio_id AS audio_id, playlist_id, play_order, "
                + prefixed("audio", AUDIO_COLUMNS)
                + " FROM audio_playlists_map JOIN audio ON audio._id = audio_playlists_map.audio_id");
        // Lists each genre with the audio ids it holds; audio/media/#/genres filters it on
        // audio_id.
        db.execSQL("CREATE VIEW audio_genres AS SELECT genres._id AS _id, name, audio_id FROM genres"
                + " JOIN audio_genres_map ON genres._id = audio_genres_map.genre_id");
        return true;
    }

    /**
     * Splits on commas and prefixes each trimmed name, so "a, b" with table audio becomes
     * "audio.a, audio.b".
     */
    private static String prefixed(String table, String columns) {
        StringBuilder sb = new StringBuilder();
        for (String c : columns.split(",")) {
            if (sb.length() > 0) sb.append(", ");
            sb.append(table).append('.').append(c.trim());
        }
        return sb.toString();
    }

    /**
     * Adds an audio row as the media scanner would: album_id and artist_id are looked up by name
     * (new ids for new names), keys, display name, size and dates are filled from the file.
     */
    public long addAudio(File file, String title, String artist, String album, String genre, long durationMs,
                         int track, int year) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getAbsolutePath());
        v.put("title", title);
        v.put("artist", artist);
        v.put("album", album);
        v.put("duration", durationMs);
        v.put("track", track);
        v.put("year", year);
        // Going through insert rather than the database fills in album and artist ids, keys,
        // display name, size and dates, and sends the change notification.
        long id = ContentUris.parseId(insert(Uri.parse("content://media/external/audio/media"), v));
        if (genre != null) {
            // INSERT OR IGNORE relies on genres.name being UNIQUE, so a repeated genre reuses its
            // row. The song is then mapped to that genre, and the genre columns on its audio row
            // are set. A null genre leaves all three untouched.
            db.execSQL("INSERT OR IGNORE INTO genres (name) VALUES (?)", new Object[]{genre});
            db.execSQL("INSERT INTO audio_genres_map (audio_id, genre_id) SELECT ?, _id FROM genres WHERE name = ?",
                    new Object[]{id, genre});
            db.execSQL("UPDATE audio SET genre = ?, genre_id = (SELECT _id FROM genres WHERE name = ?) WHERE _id = ?",
                    new Object[]{genre, genre, id});
        }
        return id;
    }

    /** Gives an album its art file (albums.album_art, and content://media/external/audio/albumart/ID). */
    public void setAlbumArt(long albumId, File art) {
        // album_id is the primary key, so a second call for the same album replaces the earlier
        // art path.
        db.execSQL("INSERT OR REPLACE INTO album_art (album_id, _data) VALUES (?, ?)",
                new Object[]{albumId, art.getAbsolutePath()});
    }

    /**
     * Audio and file URIs share one table. An unmatched URI (UriMatcher.NO_MATCH, -1) and album
     * art both throw IllegalArgumentException here.
     */
    private static String table(int match) {
        switch (match) {
            case AUDIO: case AUDIO_ID: case FILES: case FILE_ID: return "audio";
            case ALBUMS: case ALBUM_ID: return "albums";
            case ARTISTS: case ARTIST_ID: return "artists";
            case ARTIST_ALBUMS: return "artist_albums";
            case GENRES: case GENRE_ID: return "genres";
            case GENRE_MEMBERS: return "genre_members";
            case PLAYLISTS: case PLAYLIST_ID: return "playlists";
            case PLAYLIST_MEMBERS: return "playlist_members";
            case AUDIO_GENRES: return "audio_genres";
            default: throw new IllegalArgumentException("Unknown URI");
        }
    }

    /** The column a URI's path id filters on, or null for a URI without one. */
    private static String idColumn(int match) {
        // Nested member URIs filter on the parent's id column rather than on _id.
        switch (match) {
            case AUDIO_ID: case ALBUM_ID: case ARTIST_ID: case GENRE_ID: case PLAYLIST_ID: case FILE_ID:
                return "_id";
            case ARTIST_ALBUMS: return "artist_id";
            case GENRE_MEMBERS: return "genre_id";
            case PLAYLIST_MEMBERS: return "playlist_id";
            case AUDIO_GENRES: return "audio_id";
            default: return null;
        }
    }

    /**
     * For the four nested URIs the id is the second-to-last segment, so
     * external/audio/playlists/7/members gives 7; every other URI takes its last segment.
     */
    private static String pathId(Uri uri, int match) {
        List<String> seg = uri.getPathSegments();
        if (match == ARTIST_ALBUMS || match == GENRE_MEMBERS || match == PLAYLIST_MEMBERS || match == AUDIO_GENRES) {
            return seg.get(seg.size() - 2);
        }
        return uri.getLastPathSegment();
    }

    /**
     * Adds the path id to the caller's selection, which is parenthesised so an OR inside it cannot
     * widen the match. For example, is_music = 1 on audio/media/5 becomes (is_music = 1) AND _id =
     * 5. A URI without an id passes the selection through unchanged, null included.
     */
    private static String where(Uri uri, int match, String selection) {
        String col = idColumn(match);
        if (col == null) return selection;
        String idClause = col + " = " + Long.parseLong(pathId(uri, match));
        return TextUtils.isEmpty(selection) ? idClause : "(" + selection + ") AND " + idClause;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int match = MATCHER.match(uri);
        // Album art is served only through openFile, so a query for it returns null rather than a
        // cursor.
        if (match == ALBUM_ART) return null;
        Cursor c = db.query(table(match), projection, where(uri, match, selection), selectionArgs, null, null,
                sortOrder);
        // Registers the queried URI on the cursor so that later notifyChange calls reach whoever
        // is watching it.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        int match = MATCHER.match(uri);
        // Only single audio or file rows report a MIME type; every other URI gives null.
        return match == AUDIO_ID || match == FILE_ID ? "audio/mpeg" : null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = MATCHER.match(uri);
        // Works on a copy, so the caller's values are left as they were.
        ContentValues v = new ContentValues(values);
        // MediaStore dates are in seconds, hence the division by 1000.
        long now = System.currentTimeMillis() / 1000;
        long id;
        // Audio and file URIs both insert into audio. A _data path fills display name, size and
        // modified date from the file whether or not it exists; a missing file gives size 0 and
        // date 0.
        if (match == AUDIO || match == FILES) {
            String data = v.getAsString("_data");
            File f = data == null ? null : new File(data);
            if (f != null) {
                if (!v.containsKey("_display_name")) v.put("_display_name", f.getName());
                if (!v.containsKey("_size")) v.put("_size", f.length());
                if (!v.containsKey("date_modified")) v.put("date_modified", f.lastModified() / 1000);
            }
            if (!v.containsKey("date_added")) v.put("date_added", now);
            if (!v.containsKey("title_key") && v.getAsString("title") != null) {
                v.put("title_key", v.getAsString("title").toLowerCase());
            }
            // album_id and artist_id are always recomputed from the names, replacing any the
            // caller passed in.
            v.put("album_id", lookupId("album", "album_id", v.getAsString("album")));
            v.put("artist_id", lookupId("artist", "artist_id", v.getAsString("artist")));
            if (v.getAsString("album") != null) v.put("album_key", v.getAsString("album").toLowerCase());
            if (v.getAsString("artist") != null) v.put("artist_key", v.getAsString("artist").toLowerCase());
            id = db.insertOrThrow("audio", null, v);
            // The URI is rebuilt under external/audio/media whatever volume or file path came in.
            // The notification and the returned row URI both use that form.
            uri = Uri.parse("content://media/external/audio/media");
        } else if (match == PLAYLISTS) {
            if (!v.containsKey("date_added")) v.put("date_added", now);
            if (!v.containsKey("date_modified")) v.put("date_modified", now);
            id = db.insertOrThrow("playlists", null, v);
        } else if (match == PLAYLIST_MEMBERS) {
            // Member inserts take the parent id from the path, replacing any value for it in the
            // values.
            v.put("playlist_id", Long.parseLong(pathId(uri, match)));
            id = db.insertOrThrow("audio_playlists_map", null, v);
        } else if (match == GENRES) {
            id = db.insertOrThrow("genres", null, v);
        } else if (match == GENRE_MEMBERS) {
            v.put("genre_id", Long.parseLong(pathId(uri, match)));
            id = db.insertOrThrow("audio_genres_map", null, v);
        } else {
            throw new UnsupportedOperationException("insert " + uri);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    /** The id of rows with this name in column nameCol (e.g. album), or the next free id. */
    private long lookupId(String nameCol, String idCol, String name) {
        // IS instead of = makes a null name match rows whose name is also null, so all songs
        // without an album share one id. The lookup runs before the new row exists. For example,
        // album A gets MAX 0 + 1 = 1, B then gets 2, and a later A row finds 1 again.
        Cursor c = db.rawQuery("SELECT " + idCol + " FROM audio WHERE " + nameCol + " IS ? LIMIT 1",
                new String[]{name});
        try {
            if (c.moveToFirst()) return c.getLong(0);
        } finally {
            c.close();
        }
        c = db.rawQuery("SELECT IFNULL(MAX(" + idCol + "), 0) + 1 FROM audio", null);
        try {
            c.moveToFirst();
            return c.getLong(0);
        } finally {
            c.close();
        }
    }

    /** Table that writes through a URI go to: the views' base tables. */
    private static String writeTable(int match) {
        // Views cannot take writes, so album, artist and audio-genre URIs throw. Member URIs write
        // to their map tables, and every other URI writes to the same table it is read from.
        switch (match) {
            case GENRE_MEMBERS: return "audio_genres_map";
            case PLAYLIST_MEMBERS: return "audio_playlists_map";
            case ALBUMS: case ALBUM_ID: case ARTISTS: case ARTIST_ID: case ARTIST_ALBUMS: case AUDIO_GENRES:
                throw new UnsupportedOperationException("read-only view");
            default: return table(match);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        // The path id narrows the delete to one row or one parent, and the notification is sent
        // only when at least one row was removed.
        String sel = where(uri, match, selection);
        int n = db.delete(writeTable(match), sel, selectionArgs);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        // Follows the same rules as delete: the path id narrows the update, and the notification
        // is sent only when a row changed.
        int n = db.update(writeTable(match), values, where(uri, match, selection), selectionArgs);
        if (n > 0) getContext().getContentResolver().notifyChange(uri, null);
        return n;
    }

    /** content://media/external/audio/albumart/ID opens the album's art file, as the platform does. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Art is looked up by album id and audio by row id. Any other URI, a missing row, or a
        // path with no file on disk throws FileNotFoundException. parseMode turns strings such as
        // r or rw into open flags.
        int match = MATCHER.match(uri);
        String path = null;
        if (match == ALBUM_ART) {
            path = single("SELECT _data FROM album_art WHERE album_id = ?", uri.getLastPathSegment());
        } else if (match == AUDIO_ID || match == FILE_ID) {
            path = single("SELECT _data FROM audio WHERE _id = ?", uri.getLastPathSegment());
        }
        if (path == null || !new File(path).exists()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.parseMode(mode));
    }

    private String single(String sql, String arg) {
        // Returns the first column of the first row, or null when no row matches; the cursor is
        // closed on both paths.
        Cursor c = db.rawQuery(sql, new String[]{arg});
        try {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            c.close();
        }
    }
}
