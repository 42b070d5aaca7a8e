/*
 * Loads the songs of one album from the Android MediaStore on a background AsyncTask and hands
 * them to the attached view. loadSongs records the album, cancels any running load and starts
 * LoadSongsTask, which runs queryFilteredSongs and delivers the list on the main thread if a view
 * is still attached. The presenter is registered on the EventBus from construction until
 * detachView, and album, sort and song-list events reload the stored album. querySongs is a static
 * variant that filters by album id only, without the duration, audiobook and excluded-folder
 * rules.
 */
package com.media.music.ui.album.details;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.Album;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.audiobooks.AudioBookHelper;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AlbumSongsPresenter extends BasePresenter<AlbumSongsView> {
    /**
     * Kept so LoadSongsTask can run the MediaStore query with it after the constructor returns.
     */
    private Context context;
    /**
     * Last album passed to loadSongs; the event handler reloads this same album when library or
     * sort events arrive.
     */
    private Album album;
    /**
     * The load currently in flight, kept so a newer loadSongs call can cancel it before starting
     * its own.
     */
    private LoadSongsTask loadTask;

    public AlbumSongsPresenter(Context context) {
        this.context = context;
        // Registration happens here and is undone in detachView, so BusEvents reach onMessageEvent
        // on the main thread for the presenter's whole attached life.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds an ORDER BY from the sort preferences and a WHERE clause from album id, non-empty
     * title, one duration threshold, active audiobook ids and excluded folders. It then queries
     * external audio and keeps only rows whose file exists. Always returns a list, empty when the
     * query fails.
     */
    public static List<Song> queryFilteredSongs(final Context context, long albumId){
        final SongSort sort = AppPreferences.getSongSortBy(context);
        // TITLE is the fallback when no sort is stored or the stored value matches none of the
        // branches below.
        String sortString = MediaStore.MediaColumns.TITLE;
        if (sort == null) {
            sortString = MediaStore.MediaColumns.TITLE;
        } else if (sort == SongSort.NAME) {
            sortString = MediaStore.MediaColumns.TITLE;
        } else if (sort == SongSort.ALBUM) {
            sortString = MediaStore.MediaColumns.ALBUM;
        } else if (sort == SongSort.ARTIST) {
            sortString = MediaStore.MediaColumns.ARTIST;
        } else if (sort == SongSort.DURATION) {
            sortString = MediaStore.MediaColumns.DURATION;
        } else if (sort == SongSort.DATE_MODIFIED) {
            sortString = MediaStore.MediaColumns.DATE_MODIFIED;
        } else if (sort == SongSort.DATE_ADDED) {
            sortString = MediaStore.MediaColumns.DATE_ADDED;
        } else if (sort == SongSort.SIZE) {
            sortString = MediaStore.MediaColumns.SIZE;
        }

        // The direction is appended to the column, so a DURATION sort set to descending yields
        // "duration DESC".
        if (!AppPreferences.isSongSortAscending(context)) {
            sortString = sortString + " DESC";
        } else {
            sortString = sortString + " ASC";
        }

        // The album id is concatenated into the clause, so albumId 42 gives "title != '' AND
        // album_id=42".
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.MediaColumns.TITLE + " != ''" +" AND " + MediaStore.Audio.AudioColumns.ALBUM_ID + "=" + albumId);

        // Only the first enabled preference in this order is applied, so with both the 30 s and 60
        // s options on, the 30000 ms limit wins. Durations are in milliseconds.
        if (AppPreferences.isIgnoreLessThan30Sec(context)) {
            where.append(" AND " + MediaStore.MediaColumns.DURATION + " > 30000");
        } else if (AppPreferences.isIgnoreLessThan60Sec(context)) {
            where.append(" AND " + MediaStore.MediaColumns.DURATION + " > 60000");
        } else if (AppPreferences.isIgnoreLessThan90Sec(context)) {
            where.append(" AND " + MediaStore.MediaColumns.DURATION + " > 90000");
        } else if (AppPreferences.isIgnoreLessThan0Sec(context)) {
            where.append(" AND " + MediaStore.MediaColumns.DURATION + " > 0");
        } else if (AppPreferences.isIgnoreLessThan120Sec(context)) {
            where.append(" AND " + MediaStore.MediaColumns.DURATION + " > 120000");
        } else if (AppPreferences.isIgnoreLessThan150Sec(context)) {
            where.append(" AND " + MediaStore.MediaColumns.DURATION + " > 150000");
        }

        final ContentResolver resolver = context.getContentResolver();
        List<Song> songsList = new ArrayList<>();
        Cursor cursor = null;
        String selection = where.toString();
        try {
            final String[] projection = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.Audio.AudioColumns.TRACK,
                    MediaStore.Audio.AudioColumns.YEAR,
                    MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.Audio.AudioColumns.ALBUM_ID,
                    MediaStore.Audio.AudioColumns.ALBUM,
                    MediaStore.Audio.AudioColumns.ARTIST_ID,
                    MediaStore.Audio.AudioColumns.ARTIST,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.SIZE
            };
            //Remove audiobook
            List<AudioBook> audioBooks = AudioBookHelper.getAudioBooks();
            // Only books with status 1 contribute their track id. For ids 5 and 9 the builder
            // holds "5,9,", the trailing comma is removed, and "_id NOT IN (5,9)" is appended.
            if (audioBooks != null && audioBooks.size() > 0) {
                StringBuilder bookIds = new StringBuilder();
                for (int i = 0; i < audioBooks.size(); i++) {
                    if (audioBooks.get(i).getStatus() == 1) {
                        bookIds.append(audioBooks.get(i).getTrackId()).append(",");
                    }
                }
                // When no book has status 1 the builder is empty and no NOT IN clause is added.
                if (bookIds.length() > 1) {
                    bookIds.deleteCharAt(bookIds.length() - 1);
                    selection = selection + " AND " + MediaStore.Audio.AudioColumns._ID + " NOT IN (" + bookIds.toString() + ")";
                }
            }

            //Remove folder songs
            List<String> folderList = FolderSettings.getExcludeFolders(context);
            // Reduces the excluded folders to the outermost ones by substring containment. With
            // "/music/a" kept and "/music" arriving, "/music/a" is removed and "/music" added. If
            // "/music/a" arrives after "/music", it is skipped as already covered.
            List<String> uniqueFolder = new ArrayList<>();
            for (int i = 0; i < folderList.size(); i++) {
                boolean hasFolder = false;
                // Entries that are blank after trimming are ignored.
                String check = folderList.get(i).trim();
                if (check == null || check.isEmpty()) {
                    continue;
                }
                if (uniqueFolder.size() > 0) {
                    for (Iterator<String> iterator = uniqueFolder.iterator(); iterator.hasNext();
                    ) {
                        String str = iterator.next();
                        if (str.contains(check) && str.length() != check.length()) {
                            // The new folder is a parent of this one, so it replaces it
                            iterator.remove();
                            break;
                        } else if (check.contains(str) && str.length() != check.length()) {
                            hasFolder = true;
                            break;
                        } else if (check.equals(str)) {
                            hasFolder = true;
                            break;
                        }
                    }
                    if (!hasFolder) {
                        uniqueFolder.add(check);
                    }
                } else {
                    uniqueFolder.add(check);
                }
            }

            // Each kept folder becomes a prefix LIKE pattern bound as a selection argument, so
            // "/sdcard/Podcasts" becomes "/sdcard/Podcasts%". One "NOT LIKE ?" is appended per
            // entry, which keeps the placeholder count equal to the array length.
            String[] excludeFolders = new String[uniqueFolder.size()];
            for (int i = 0; i < uniqueFolder.size(); i++) {
                excludeFolders[i] = uniqueFolder.get(i).trim() + "%";
                selection = selection + " AND " + MediaStore.MediaColumns.DATA + " NOT LIKE ?";
            }

            // The selection arguments array may be empty when no folders are excluded, matching a
            // selection with no placeholders.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    excludeFolders,
                    sortString);

            DebugLog.loge("Start");
            // Columns are read by position, so the indices 0 to 12 below must follow the
            // projection order. Reordering the projection requires updating every index.
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A row that throws while being read is skipped and the loop moves on to the
                    // next row.
                    try {
                        int id = cursor.getInt(0);
                        String name = cursor.getString(1);
                        int trackNumber = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String data = cursor.getString(5);
                        long dateModified = cursor.getLong(6);
                        int songAlbumId = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int artistId = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        long dateAdded = cursor.getLong(11);
                        long size = cursor.getLong(12);
                        // Rows whose file path no longer exists on disk are dropped and only
                        // logged, so the result can be shorter than the cursor.
                        if (new File(data).exists()) {
                            // A missing album or artist name is replaced with
                            // MediaStore.UNKNOWN_STRING before the Song is built.
                            if (albumName == null) {
                                albumName = MediaStore.UNKNOWN_STRING;
                            }
                            if (artistName == null) {
                                artistName = MediaStore.UNKNOWN_STRING;
                            }
                            Song song = new Song(id, name, trackNumber, year, duration, data, dateModified, dateAdded, size, songAlbumId, albumName, artistId, artistName);
                            songsList.add(song);
                        } else {
                            DebugLog.loge("Path not exist: " + data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Exception e) {
            // A failure in query setup or iteration is logged, and whatever songs were collected
            // up to that point are returned.
            DebugLog.loge(e);
        }
        return songsList;
    }

    //Event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        // Album changes, sort changes, song deletions and song-list changes all rerun the query
        // for the stored album. A sort change is picked up because queryFilteredSongs reads the
        // sort preferences on every call.
        if (event.getType() == MusicEvent.ALBUM_CHANGED || event.getType() == MusicEvent.SONG_SORT) {
            loadSongs(album);
        } else if (event.getType() == MusicEvent.ALBUM_DELETED) {
            if (event.getPath().equals(album) && getView() != null) {
                getView().showSongs(new ArrayList<>());
            }
        } else if (event.getType() == MusicEvent.SONG_DELETED || event.getType() == MusicEvent.SONG_LIST_CHANGED) {
            loadSongs(album);
        }
    }

    @Override
    public void detachView() {
        // The presenter is unregistered after the base detach, so no further bus events trigger
        // loads once the view is gone.
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Cancelling with interruption lets doInBackground notice isCancelled and discard its result,
     * so an older, slower query cannot overwrite the view after a newer load. The task receives
     * the album's cursor id as its album id.
     */
    public void loadSongs(Album album) {
        this.album = album;
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new LoadSongsTask();
        loadTask.execute(album.getCursorId());
    }

    /**
     * Uses the same sort logic as queryFilteredSongs but filters by album id alone. Songs with
     * short durations, active audiobooks or files in excluded folders are therefore included,
     * while rows whose file is missing are still dropped.
     */
    public static List<Song> querySongs(final Context context, long albumId) {
        final SongSort sort = AppPreferences.getSongSortBy(context);
        String sortString = MediaStore.MediaColumns.TITLE;
        if (sort == null) {
            sortString = MediaStore.MediaColumns.TITLE;
        } else if (sort == SongSort.NAME) {
            sortString = MediaStore.MediaColumns.TITLE;
        } else if (sort == SongSort.ALBUM) {
            sortString = MediaStore.MediaColumns.ALBUM;
        } else if (sort == SongSort.ARTIST) {
            sortString = MediaStore.MediaColumns.ARTIST;
        } else if (sort == SongSort.DURATION) {
            sortString = MediaStore.MediaColumns.DURATION;
        } else if (sort == SongSort.DATE_MODIFIED) {
            sortString = MediaStore.MediaColumns.DATE_MODIFIED;
        } else if (sort == SongSort.DATE_ADDED) {
            sortString = MediaStore.MediaColumns.DATE_ADDED;
        } else if (sort == SongSort.SIZE) {
            sortString = MediaStore.MediaColumns.SIZE;
        }

        if (!AppPreferences.isSongSortAscending(context)) {
            sortString = sortString + " DESC";
        } else {
            sortString = sortString + " ASC";
        }

        // Only the album id constrains this query; there is no title, duration, audiobook or
        // folder clause.
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Audio.AudioColumns.ALBUM_ID + "=" + albumId);

        final ContentResolver resolver = context.getContentResolver();
        List<Song> songsList = new ArrayList<>();
        Cursor cursor = null;
        try {
            final String[] projection = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.MediaColumns.TITLE,
                    MediaStore.Audio.AudioColumns.TRACK,
                    MediaStore.Audio.AudioColumns.YEAR,
                    MediaStore.MediaColumns.DURATION,
                    MediaStore.MediaColumns.DATA,
                    MediaStore.MediaColumns.DATE_MODIFIED,
                    MediaStore.Audio.AudioColumns.ALBUM_ID,
                    MediaStore.Audio.AudioColumns.ALBUM,
                    MediaStore.Audio.AudioColumns.ARTIST_ID,
                    MediaStore.Audio.AudioColumns.ARTIST,
                    MediaStore.MediaColumns.DATE_ADDED,
                    MediaStore.MediaColumns.SIZE
            };
            // The selection arguments are null because this WHERE clause has no placeholders.
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    where.toString(),
                    null,
                    sortString);
            DebugLog.loge("Start");
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    try {
                        // Positions follow the projection above, as in queryFilteredSongs.
                        int id = cursor.getInt(0);
                        String name = cursor.getString(1);
                        int trackNumber = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String data = cursor.getString(5);
                        long dateModified = cursor.getLong(6);
                        int songAlbumId = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int artistId = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        long dateAdded = cursor.getLong(11);
                        long size = cursor.getLong(12);
                        if (new File(data).exists()) {
                            if (albumName == null) {
                                albumName = MediaStore.UNKNOWN_STRING;
                            }
                            if (artistName == null) {
                                artistName = MediaStore.UNKNOWN_STRING;
                            }
                            Song song = new Song(id, name, trackNumber, year, duration, data, dateModified, dateAdded, size, songAlbumId, albumName, artistId, artistName);
                            songsList.add(song);
                        } else {
                            DebugLog.loge("Path not exist: " + data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return songsList;
    }

    /**
     * Runs queryFilteredSongs off the main thread and publishes its result on the main thread. Its
     * first parameter is the album id passed from loadSongs.
     */
    private class LoadSongsTask extends AsyncTask<Long, Void, List<Song>> {
        @Override
        protected List<Song> doInBackground(Long... longs) {
            List<Song> songList = queryFilteredSongs(context, longs[0]);
            // A cancelled load returns null, so a superseded query never yields a list.
            if (isCancelled()) {
                songList = null;
            }
            return songList;
        }

        @Override
        protected void onPostExecute(List<Song> songs) {
            // The view may have been detached while the query ran, and a null result means the
            // load was cancelled. In either case nothing is shown.
            if (getView() != null && songs != null) {
                getView().showSongs(songs);
            }
        }
    }
}
