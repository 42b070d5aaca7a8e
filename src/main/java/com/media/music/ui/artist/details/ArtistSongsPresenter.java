/*
 * Loads one artist's songs from the Android MediaStore audio table and hands them to a
 * SongListView. loadSongs stores the artist and starts a SongLoadTask, which runs
 * querySongsFiltered off the main thread and posts the list to the view. The constructor registers
 * the presenter on the default EventBus and detachView unregisters it; in between, artist, album,
 * song and sort events reload the stored artist. querySongsFiltered applies the user's sort,
 * minimum-duration, hidden-audiobook and excluded-folder settings, while querySongsByArtist
 * filters only by artist id. Both drop rows whose file is missing on disk.
 */
package com.media.music.ui.artist.details;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.Artist;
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

public class ArtistSongsPresenter extends BasePresenter<SongListView> {

    /**
     * The task started by the latest loadSongs call, kept so the next call can cancel it before
     * starting another.
     */
    private SongLoadTask loadTask;
    private Context context;
    /**
     * Set by loadSongs and reused by onMessageEvent to reload the same artist.
     */
    private Artist artist;

    /**
     * Registering here means onMessageEvent receives bus events from construction until detachView
     * unregisters the presenter.
     */
    public ArtistSongsPresenter(Context context){
        this.context = context;
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a sort order, a selection string and bound folder arguments from preferences, queries
     * external audio, and turns each row whose file exists into a Song; on any failure it returns
     * the songs gathered so far, never null.
     */
    public static List<Song> querySongsFiltered(final Context context, final long artistId) {
        // A null preference and any choice not matched below both sort by title.
        SongSort sortChoice = AppPreferences.getSongSortBy(context);
        if (sortChoice == null) {
            sortChoice = SongSort.NAME;
        }
        String sortOrder;
        if (sortChoice == SongSort.NAME) {
            sortOrder = MediaStore.Audio.Media.TITLE;
        } else if (sortChoice == SongSort.ALBUM) {
            sortOrder = MediaStore.Audio.AudioColumns.ALBUM;
        } else if (sortChoice == SongSort.ARTIST) {
            sortOrder = MediaStore.Audio.AudioColumns.ARTIST;
        } else if (sortChoice == SongSort.DURATION) {
            sortOrder = MediaStore.Audio.AudioColumns.DURATION;
        } else if (sortChoice == SongSort.DATE_MODIFIED) {
            // The Playlists constant names the same date_modified column, so it sorts these audio
            // rows by modification time.
            sortOrder = MediaStore.Audio.Playlists.DATE_MODIFIED;
        } else if (sortChoice == SongSort.DATE_ADDED) {
            sortOrder = MediaStore.Audio.Media.DATE_ADDED;
        } else if (sortChoice == SongSort.SIZE) {
            sortOrder = MediaStore.Audio.Media.SIZE;
        } else {
            sortOrder = MediaStore.Audio.Media.TITLE;
        }

        // The direction is always appended, e.g. a title sort with ascending off gives "title
        // DESC".
        if (!AppPreferences.isSongSortAscending(context)) {
            sortOrder = sortOrder + " DESC";
        } else {
            sortOrder = sortOrder + " ASC";
        }

        final StringBuilder selection = new StringBuilder();
        final String[] selectionArgs;
        // artistId is a long, so concatenating it inserts only digits into the SQL; rows with an
        // empty title are excluded.
        selection.append(MediaStore.Audio.Media.TITLE + " != ''"
                + " AND " + MediaStore.Audio.Media.ARTIST_ID + "=" + artistId);

        // Only the first enabled setting applies, checked in the order 30, 60, 90, 0, 120, 150
        // seconds; durations are in milliseconds, so the 60-second setting adds "duration >
        // 60000".
        if (AppPreferences.isIgnoreLessThan30Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.AudioColumns.DURATION + " > 30000");
        } else if (AppPreferences.isIgnoreLessThan60Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.AudioColumns.DURATION + " > 60000");
        } else if (AppPreferences.isIgnoreLessThan90Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.AudioColumns.DURATION + " > 90000");
        } else if (AppPreferences.isIgnoreLessThan0Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.AudioColumns.DURATION + " > 0");
        } else if (AppPreferences.isIgnoreLessThan120Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.AudioColumns.DURATION + " > 120000");
        } else if (AppPreferences.isIgnoreLessThan150Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.AudioColumns.DURATION + " > 150000");
        }

        final ContentResolver resolver = context.getContentResolver();
        List<Song> songs = new ArrayList<>();
        try {
            Cursor cursor;

            // Audiobook tracks with status 1 are collected into a comma-separated id list for a
            // NOT IN clause.
            List<AudioBook> audioBooks = AudioBookHelper.getAudioBooks();
            boolean isHideAudioBooks = false;
            if (audioBooks != null && audioBooks.size() > 0){
                isHideAudioBooks = true;
            }
            StringBuilder selectHideTracks = new StringBuilder();
            if (isHideAudioBooks){
                for (int i=0;i<audioBooks.size();i++){
                    // tracks with status 1 are left out of the query
                    if (audioBooks.get(i).getStatus() == 1){
                        selectHideTracks.append(audioBooks.get(i).getTrackId());
                        selectHideTracks.append(",");
                    }
                }
                // The loop leaves a trailing comma, e.g. ids 5 and 9 give "5,9," trimmed to "5,9"
                // and "_id NOT IN (5,9)"; with no hidden tracks the builder is empty and no clause
                // is added.
                if (selectHideTracks.length() > 1){
                    selectHideTracks.deleteCharAt(selectHideTracks.length()-1);
                    selection.append(" AND ").append(MediaStore.Audio.Media._ID).append(" NOT IN (").
                            append(selectHideTracks.toString()).append(")");
                }
            }

            // Reduces the excluded folders to the outermost ones by string prefix, so each NOT
            // LIKE clause is not repeated by a nested folder.
            List<String> folderList = FolderSettings.getExcludeFolders(context);
            List<String> folderListDistinct = new ArrayList<>();
            for (int j=0;j<folderList.size();j++){
                String pathFolder = folderList.get(j).trim();
                if (pathFolder == null || pathFolder.isEmpty()) {
                    continue;
                }
                if (folderListDistinct.size() > 0){
                    // Staying 0 means no kept folder is a prefix of this one, so it is added; 1
                    // (equal) and 2 (inside a kept folder) skip it.
                    int checkType = 0;
                    Iterator<String> iterator = folderListDistinct.iterator();
                    while (iterator.hasNext()){
                        String folderSameRoot = iterator.next();
                        // New folder is a prefix of a kept one: e.g. kept "/a/b", new "/a" removes
                        // "/a/b" and adds "/a". The break means only the first such kept entry is
                        // removed.
                        if (folderSameRoot.startsWith(pathFolder) && folderSameRoot.length() != pathFolder.length()){
                            //Remove folderSameRoot and add pathFolder later
                            checkType = 0;
                            iterator.remove();
                            break;
                        }
                        // New folder lies inside a kept one: e.g. kept "/a", new "/a/b/c" is
                        // dropped because "/a%" already covers it.
                        if (pathFolder.startsWith(folderSameRoot) && folderSameRoot.length() != pathFolder.length()){
                            //ignore current folder
                            checkType = 2;
                            break;
                        }
                        if (pathFolder.equals(folderSameRoot)){
                            //ignore current folder
                            checkType = 1;
                            break;
                        }
                    }
                    if(checkType == 0){
                        folderListDistinct.add(pathFolder);
                    }
                }else {
                    folderListDistinct.add(pathFolder);
                }
            }

            // One "?" placeholder per kept folder, so the argument array length matches; each
            // value gets a trailing "%" so every path under the folder is excluded, e.g.
            // "/sdcard/Ringtones%".
            selectionArgs = new String[folderListDistinct.size()];
            for (int k=0;k<folderListDistinct.size();k++){
                selectionArgs[k] = folderListDistinct.get(k).trim() + "%";
                selection.append(" AND ").append(MediaStore.Audio.Media.DATA).
                        append(" NOT LIKE ?");
            }

            // The projection order fixes the column indices 0 to 12 read below.
            cursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.TRACK,
                            MediaStore.Audio.Media.YEAR,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DATE_MODIFIED,
                            MediaStore.Audio.AudioColumns.ALBUM_ID,
                            MediaStore.Audio.AudioColumns.ALBUM,
                            MediaStore.Audio.AudioColumns.ARTIST_ID,
                            MediaStore.Audio.ArtistColumns.ARTIST,
                            MediaStore.Audio.Media.DATE_ADDED,
                            MediaStore.Audio.Media.SIZE
                    },
                    selection.toString(), selectionArgs, sortOrder);


            DebugLog.loge("Start");
            if (cursor != null) {
                // On an empty cursor moveToFirst leaves it after the last row, so the loop body
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A row that fails to read is printed and skipped; moveToNext sits outside
                    // this try so the loop still advances.
                    try {
                        int id = cursor.getInt(0);
                        String name = cursor.getString(1);
                        int trackNumber = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String path = cursor.getString(5);
                        long dateModified = cursor.getLong(6);
                        int albumId = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int songArtistId = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        long dateAdded = cursor.getLong(11);
                        long size = cursor.getLong(12);

                        // MediaStore can list files that were deleted from disk; those rows are
                        // logged and left out.
                        File file = new File(path);
                        if (file.exists()) {
                            // Missing album or artist names become "<unknown>" so Song never
                            // receives null for them.
                            if (albumName == null){
                                albumName = "<unknown>";
                            }
                            if (artistName == null){
                                artistName = "<unknown>";
                            }

                            Song song = new Song(id, name, trackNumber, year, duration, path,
                                    dateModified, dateAdded, size, albumId, albumName, songArtistId, artistName);
                            songs.add(song);
                        } else {
                            DebugLog.loge("Path not exist: "+path);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }

        return songs;
    }

    /**
     * Runs on the main thread. Artist, album, song and sort events reload the stored artist; an
     * artist deletion matching the stored artist clears the shown list instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final BusEvent event) {
        if (event.getType() == MusicEvent.ARTIST_CHANGED || event.getType() == MusicEvent.ALBUM_DELETED
                || event.getType() == MusicEvent.SONG_SORT){
            loadSongs(artist);
        } else if (event.getType() == MusicEvent.ARTIST_DELETED){
            // Compares with Artist.equals against the event tag, and only an attached view is
            // cleared.
            if (event.getTag().equals(artist)
                    && getView() != null){
                getView().showSongs(new ArrayList<Song>());
            }
        } else if (event.getType() == MusicEvent.SONG_DELETED
                || event.getType() == MusicEvent.SONG_LIST_CHANGED){
            loadSongs(artist);
        }
    }

    /**
     * Runs the filtered query for one artist id in the background and delivers the result on the
     * main thread.
     */
    private class SongLoadTask extends AsyncTask<Long, Void, List<Song>> {

        @Override
        protected List<Song> doInBackground(Long... ids) {
            // Only the first id passed to execute is used; loadSongs always passes exactly one.
            List<Song> songs = querySongsFiltered(context, ids[0]);
            // A cancelled task returns null so an outdated list is not delivered.
            return isCancelled() ? null : songs;
        }

        @Override
        protected void onPostExecute(List<Song> result) {
            // Nothing is shown when the view has been detached or the result was discarded as
            // cancelled.
            if (getView() != null && result != null) {
                getView().showSongs(result);
            }
        }

    }

    /**
     * artist must be non-null because its id is read. Cancelling the previous task first means
     * that, under AsyncTask's contract, only the newest load can reach onPostExecute.
     */
    public void loadSongs(Artist artist){
        this.artist = artist;
        if (loadTask != null){
            loadTask.cancel(true);
        }
        loadTask = new SongLoadTask();
        loadTask.execute(artist.getId());
    }

    /**
     * Same sort order and row mapping as querySongsFiltered, but filters only by artist id: no
     * title, duration, audiobook or excluded-folder rules, so no selection arguments are bound.
     */
    public static List<Song> querySongsByArtist(final Context context, final long artistId) {
        SongSort sortChoice = AppPreferences.getSongSortBy(context);
        if (sortChoice == null) {
            sortChoice = SongSort.NAME;
        }
        String sortOrder;
        if (sortChoice == SongSort.NAME) {
            sortOrder = MediaStore.Audio.Media.TITLE;
        } else if (sortChoice == SongSort.ALBUM) {
            sortOrder = MediaStore.Audio.AudioColumns.ALBUM;
        } else if (sortChoice == SongSort.ARTIST) {
            sortOrder = MediaStore.Audio.AudioColumns.ARTIST;
        } else if (sortChoice == SongSort.DURATION) {
            sortOrder = MediaStore.Audio.AudioColumns.DURATION;
        } else if (sortChoice == SongSort.DATE_MODIFIED) {
            sortOrder = MediaStore.Audio.Playlists.DATE_MODIFIED;
        } else if (sortChoice == SongSort.DATE_ADDED) {
            sortOrder = MediaStore.Audio.Media.DATE_ADDED;
        } else if (sortChoice == SongSort.SIZE) {
            sortOrder = MediaStore.Audio.Media.SIZE;
        } else {
            sortOrder = MediaStore.Audio.Media.TITLE;
        }

        if (!AppPreferences.isSongSortAscending(context)) {
            sortOrder = sortOrder + " DESC";
        } else {
            sortOrder = sortOrder + " ASC";
        }

        final StringBuilder selection = new StringBuilder();
        // Unlike querySongsFiltered, rows with empty titles and very short tracks are kept here.
        selection.append(MediaStore.Audio.Media.ARTIST_ID + "=" + artistId);

        final ContentResolver resolver = context.getContentResolver();
        List<Song> songs = new ArrayList<>();
        try {
            Cursor cursor;

            cursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.TRACK,
                            MediaStore.Audio.Media.YEAR,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DATE_MODIFIED,
                            MediaStore.Audio.AudioColumns.ALBUM_ID,
                            MediaStore.Audio.AudioColumns.ALBUM,
                            MediaStore.Audio.AudioColumns.ARTIST_ID,
                            MediaStore.Audio.ArtistColumns.ARTIST,
                            MediaStore.Audio.Media.DATE_ADDED,
                            MediaStore.Audio.Media.SIZE
                    },
                    selection.toString(), null, sortOrder);


            DebugLog.loge("Start");
            // Each row is read, checked and mapped as in querySongsFiltered, and an empty cursor
            // skips the loop.
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    try {
                        int id = cursor.getInt(0);
                        String name = cursor.getString(1);
                        int trackNumber = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String path = cursor.getString(5);
                        long dateModified = cursor.getLong(6);
                        int albumId = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int songArtistId = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        long dateAdded = cursor.getLong(11);
                        long size = cursor.getLong(12);

                        // As in the filtered query, a row whose file is missing on disk is logged
                        // and dropped.
                        File file = new File(path);
                        if (file.exists()) {
                            if (albumName == null){
                                albumName = "<unknown>";
                            }
                            if (artistName == null){
                                artistName = "<unknown>";
                            }

                            Song song = new Song(id, name, trackNumber, year, duration, path,
                                    dateModified, dateAdded, size, albumId, albumName, songArtistId, artistName);
                            songs.add(song);
                        } else {
                            DebugLog.loge("Path not exist: "+path);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }

        return songs;
    }
}
