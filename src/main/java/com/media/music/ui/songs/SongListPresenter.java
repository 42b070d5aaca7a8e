/*
 * Loads the device's audio tracks from the MediaStore for a song list view, either all titled
 * tracks or those whose title matches a search, and hands the list to the attached view. loadSongs
 * and searchSongs each build a selection string and a sort order from stored preferences, cancel
 * any running LoadSongsTask and start a new one. That task runs querySongs in the background, and
 * its result comes back on the main thread through onResult. Each query also excludes tracks
 * listed by AudioBookHelper with status 1 and any excluded folders, and drops rows whose file is
 * missing on disk. EventBus messages trigger reloads or removals, and queryAllSongs runs the same
 * query synchronously with sort settings supplied by the caller.
 */
package com.media.music.ui.songs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.AudioColumns;

import com.media.music.actions.FolderSettings;
import com.media.music.actions.SongLoader;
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

/**
 * Presenter that listens on EventBus from construction until detachView; querySongs invokes its
 * SongLoader.LoadListener callbacks from the worker thread.
 */
public class SongListPresenter extends BasePresenter<SongsView>
        implements SongLoader.LoadListener {

    /**
     * Used to read preferences and to get the ContentResolver; querySongs returns null when it is
     * null.
     */
    private Context context;
    /**
     * Latest started load, kept so the next loadSongs or searchSongs call can cancel it before
     * starting another.
     */
    private LoadSongsTask loadTask;
    /**
     * Last text passed to searchSongs; the selection is built from the argument rather than from
     * this field.
     */
    private String query = "";
    /**
     * Set by onLoadStarted and cleared only in onResult. A cancelled or null load leaves it true.
     */
    boolean loading = false;
    /**
     * Static, so every presenter instance shares it; onResult replaces it with each non-search
     * result, but only while a view is attached.
     */
    public static List<Song> cachedSongs;
    /**
     * Set to true by searchSongs and read by onResult to choose between the search branch and the
     * caching branch.
     */
    public boolean searching = false;

    public SongListPresenter(Context context) {
        this.context = context;
        // This registration pairs with the unregister in detachView, and BusEvent messages arrive
        // on the main thread in between.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts an asynchronous load of all titled tracks using the saved sort and minimum-duration
     * settings; the list reaches the view later through onResult.
     */
    public void loadSongs(){
        DebugLog.loge("Start");
        onLoadStarted();
        SongSort sortBy1 = AppPreferences.getSongSortBy(context);
        // A missing stored sort falls back to sorting by title.
        if (sortBy1 == null){
            sortBy1 = SongSort.NAME;
        }

        // Maps the sort choice to a MediaStore column; any choice not listed below keeps TITLE.
        String sortOrder = MediaStore.Audio.Media.TITLE;
        if (sortBy1 == SongSort.NAME){
            sortOrder = MediaStore.Audio.Media.TITLE;
        } else if (sortBy1 == SongSort.ALBUM){
            sortOrder = MediaStore.Audio.Media.ALBUM;
        } else if (sortBy1 == SongSort.ARTIST){
            sortOrder = MediaStore.Audio.Media.ARTIST;
        } else if (sortBy1 == SongSort.DURATION){
            sortOrder = MediaStore.Audio.Media.DURATION;
        } else if (sortBy1 == SongSort.DATE_MODIFIED){
            sortOrder = MediaStore.Audio.Media.DATE_MODIFIED;
        } else if (sortBy1 == SongSort.DATE_ADDED){
            sortOrder = MediaStore.Audio.Media.DATE_ADDED;
        } else if (sortBy1 == SongSort.SIZE){
            sortOrder = MediaStore.Audio.Media.SIZE;
        }

        boolean ascending = AppPreferences.isSongSortAscending(context);
        // The direction is appended to the column name, so DURATION with ascending off gives the
        // duration column followed by DESC.
        if (!ascending) {
            sortOrder += " DESC";
        } else {
            sortOrder += " ASC";
        }

        StringBuilder selection = new StringBuilder();
        // The base filter drops rows with an empty title.
        selection.append(MediaStore.Audio.AudioColumns.TITLE + " != ''");
        // Only the first enabled threshold applies, checked in the order 30, 60, 90, 0, 120, 150
        // seconds; MediaStore durations are in milliseconds, so the 30-second setting yields title
        // != '' AND duration > 30000.
        if (AppPreferences.isIgnoreLessThan30Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 30000);
        } else  if (AppPreferences.isIgnoreLessThan60Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 60000);
        } else  if (AppPreferences.isIgnoreLessThan90Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 90000);
        } else  if (AppPreferences.isIgnoreLessThan0Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 0);
        } else  if (AppPreferences.isIgnoreLessThan120Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 120000);
        } else  if (AppPreferences.isIgnoreLessThan150Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 150000);
        }

        // Cancelling the older task makes its doInBackground return null, so its stale list never
        // reaches onResult.
        if (loadTask != null){
            loadTask.cancel(true);
        }
        loadTask = new LoadSongsTask();
        // LoadSongsTask reads these by position: index 0 is the selection and index 1 is the sort
        // order.
        String[] conditions = {selection.toString(),sortOrder};
        // AsyncTask.execute must be called on the main thread; the EventBus path reaches here with
        // ThreadMode.MAIN.
        loadTask.execute(conditions);
    }

    /**
     * Runs on the main thread through onPostExecute. A search result goes to the view with its
     * count and is not cached. A full load updates cachedSongs only while a view is attached, then
     * posts GET_DATA_SUCCESS in either case.
     */
    @Override
    public void onResult(List<Song> songs) {
        loading = false;
        if (searching){
            if (getView() != null) {
                getView().showSongs(songs);
                getView().onTabSelected(songs.size());
            }
        } else {
            if (getView() != null) {
                cachedSongs = songs;
                getView().showSongs(cachedSongs);
            }
            // Posted even with no view attached; onMessageEvent does not handle this type, so it
            // cannot start another load.
            EventBus.getDefault().post(new BusEvent(MusicEvent.GET_DATA_SUCCESS));
        }
    }

    @Override
    public void onLoadStarted() {
        loading = true;
    }

    public void onDataEmpty() {

    }

    /**
     * Delivered on the main thread, which the AsyncTask started by loadSongs requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        // Data requests, song list changes and sort changes all rerun the full query.
        if (event.getType() == MusicEvent.GET_DATA ||
                event.getType() == MusicEvent.SONG_LIST_CHANGED ||
                event.getType() == MusicEvent.SONG_SORT) {
            loadSongs();
        } else if (event.getType() == MusicEvent.SONG_DELETED){
            // The event message is passed on as the path of the removed song.
            removeSong(event.getMessage());
        }
    }

    @Override
    public void detachView() {
        // The base class detaches first, then the presenter stops receiving events; only the
        // constructor registers, so listening again needs a new presenter.
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Follows the same flow as loadSongs, but matches the title against the trimmed query instead
     * of requiring a non-empty title.
     */
    public void searchSongs(String query){
        searching = true;
        this.query = query;
        onLoadStarted();

        // A missing stored sort falls back to title order, as in loadSongs.
        SongSort sortBy1 = AppPreferences.getSongSortBy(context);
        if (sortBy1 == null){
            sortBy1 = SongSort.NAME;
        }

        String sortOrder = MediaStore.Audio.Media.TITLE;
        if (sortBy1 == SongSort.NAME){
            sortOrder = MediaStore.Audio.Media.TITLE;
        } else if (sortBy1 == SongSort.ALBUM){
            sortOrder = MediaStore.Audio.Media.ALBUM;
        } else if (sortBy1 == SongSort.ARTIST){
            sortOrder = MediaStore.Audio.Media.ARTIST;
        } else if (sortBy1 == SongSort.DURATION){
            sortOrder = MediaStore.Audio.Media.DURATION;
        } else if (sortBy1 == SongSort.DATE_MODIFIED){
            sortOrder = MediaStore.Audio.Media.DATE_MODIFIED;
        } else if (sortBy1 == SongSort.DATE_ADDED){
            sortOrder = MediaStore.Audio.Media.DATE_ADDED;
        } else if (sortBy1 == SongSort.SIZE){
            sortOrder = MediaStore.Audio.Media.SIZE;
        }

        boolean ascending = AppPreferences.isSongSortAscending(context);
        if (!ascending) {
            sortOrder += " DESC";
        } else {
            sortOrder += " ASC";
        }

        // For the query don't, the selection begins title LIKE '%don''t%', which matches that text
        // anywhere in the title.
        StringBuilder selection = new StringBuilder();
        // quotes are doubled so the search text stays inside the SQL literal
        selection.append(MediaStore.Audio.AudioColumns.TITLE + " LIKE '%" + query.trim().replace("'", "''") + "%'");
        // The same first-match duration threshold as in loadSongs is appended after the title
        // match.
        if (AppPreferences.isIgnoreLessThan30Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 30000);
        } else  if (AppPreferences.isIgnoreLessThan60Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 60000);
        } else  if (AppPreferences.isIgnoreLessThan90Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 90000);
        } else  if (AppPreferences.isIgnoreLessThan0Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 0);
        } else  if (AppPreferences.isIgnoreLessThan120Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 120000);
        } else  if (AppPreferences.isIgnoreLessThan150Sec(context)) {
            selection.append(" AND " + AudioColumns.DURATION + " > " + 150000);
        }

        if (loadTask != null){
            loadTask.cancel(true);
        }
        loadTask = new LoadSongsTask();
        String[] conditions = {selection.toString(),sortOrder};
        loadTask.execute(conditions);
    }

    /**
     * Hands the work to SongRemoveTask together with this presenter and the path taken from the
     * event.
     */
    private void removeSong(String path){
        new SongRemoveTask(this, path).execute();
    }

    /**
     * Runs querySongs off the main thread and delivers the list back to the presenter.
     */
    private class LoadSongsTask extends AsyncTask<String, Void, List<Song>> {

        @Override
        protected List<Song> doInBackground(String... params) {
            // params holds exactly the two strings built by loadSongs or searchSongs.
            List<Song> songs = querySongs(params[0], params[1]);
            // A cancelled task yields null, so a superseded query never replaces newer results.
            return isCancelled() ? null : songs;
        }

        @Override
        protected void onPostExecute(List<Song> songs) {
            // Null covers both a cancelled task and querySongs returning null for a missing
            // context.
            if (songs != null) {
                SongListPresenter.this.onResult(songs);
            }
        }

    }

    /**
     * Static and synchronous: it runs on the calling thread and takes the sort column and
     * direction from its arguments. Duration thresholds and exclusions still come from settings.
     * It returns null only for a null context; otherwise the list is empty, or partial if the
     * query throws. Unlike querySongs it calls no LoadListener callbacks.
     */
    public static List<Song> queryAllSongs(Context context, SongSort sortType, boolean sortAscending) {
        if (context == null) {
            return null;
        }

        ContentResolver mContentResolver = context.getContentResolver();
        List<Song> mSongList = new ArrayList<>();

        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Column order fixes the cursor indices read below: 0 is _ID, 5 is DATA and 12 is
            // SIZE.
            String[] projection = new String[]{
                    AudioColumns._ID,
                    AudioColumns.TITLE,
                    AudioColumns.TRACK,
                    AudioColumns.YEAR,
                    AudioColumns.DURATION,
                    AudioColumns.DATA,
                    AudioColumns.DATE_MODIFIED,
                    AudioColumns.ALBUM_ID,
                    AudioColumns.ALBUM,
                    AudioColumns.ARTIST_ID,
                    AudioColumns.ARTIST,
                    AudioColumns.DATE_ADDED,
                    AudioColumns.SIZE
            };

            // A null sort type falls back to title order.
            if (sortType == null){
                sortType = SongSort.NAME;
            }

            String sortOrder = MediaStore.Audio.Media.TITLE;
            if (sortType == SongSort.NAME){
                sortOrder = MediaStore.Audio.Media.TITLE;
            } else if (sortType == SongSort.ALBUM){
                sortOrder = MediaStore.Audio.Media.ALBUM;
            } else if (sortType == SongSort.ARTIST){
                sortOrder = MediaStore.Audio.Media.ARTIST;
            } else if (sortType == SongSort.DURATION){
                sortOrder = MediaStore.Audio.Media.DURATION;
            } else if (sortType == SongSort.DATE_MODIFIED){
                sortOrder = MediaStore.Audio.Media.DATE_MODIFIED;
            } else if (sortType == SongSort.DATE_ADDED){
                sortOrder = MediaStore.Audio.Media.DATE_ADDED;
            } else if (sortType == SongSort.SIZE){
                sortOrder = MediaStore.Audio.Media.SIZE;
            }

            boolean ascending = sortAscending;
            if (!ascending) {
                sortOrder += " DESC";
            } else {
                sortOrder += " ASC";
            }

            StringBuilder selection = new StringBuilder();
            selection.append(AudioColumns.TITLE + " != ''");
            // Duration thresholds are read from preferences here, not from the arguments.
            if (AppPreferences.isIgnoreLessThan30Sec(context)) {
                selection.append(" AND " + AudioColumns.DURATION + " > " + 30000);
            } else  if (AppPreferences.isIgnoreLessThan60Sec(context)) {
                selection.append(" AND " + AudioColumns.DURATION + " > " + 60000);
            } else  if (AppPreferences.isIgnoreLessThan90Sec(context)) {
                selection.append(" AND " + AudioColumns.DURATION + " > " + 90000);
            } else  if (AppPreferences.isIgnoreLessThan0Sec(context)) {
                selection.append(" AND " + AudioColumns.DURATION + " > " + 0);
            } else  if (AppPreferences.isIgnoreLessThan120Sec(context)) {
                selection.append(" AND " + AudioColumns.DURATION + " > " + 120000);
            } else  if (AppPreferences.isIgnoreLessThan150Sec(context)) {
                selection.append(" AND " + AudioColumns.DURATION + " > " + 150000);
            }

            String orderBy = sortOrder;
            String conditions = selection.toString();
            // Tracks with status 1 in the audiobook list are excluded by their track id.
            List<AudioBook> audioBooks = AudioBookHelper.getAudioBooks();
            if (audioBooks != null && audioBooks.size() > 0){
                StringBuilder ids = new StringBuilder();
                for(int i = 0; i < audioBooks.size(); i++) {
                    if (audioBooks.get(i).getStatus() == 1) {
                        ids.append(audioBooks.get(i).getTrackId());
                        ids.append(",");
                    }
                }
                // Strips the trailing comma, so ids 12 and 34 give 12,34 and the clause becomes
                // _ID NOT IN (12,34); with no status 1 entry the builder stays empty and no clause
                // is added.
                if (ids.length() > 1) {
                    ids.deleteCharAt(ids.length() - 1);
                    conditions = selection.toString() + " AND " + MediaStore.Audio.Media._ID + " NOT IN (" + ids.toString() + ")";
                }
            }

            // keep only the outermost excluded folders
            List<String> excludedPaths = FolderSettings.getExcludeFolders(context);
            // Collects the excluded folders with nested ones merged; for each new path, the first
            // related kept entry decides the outcome.
            List<String> excludedPaths2 = new ArrayList<>();
            for (int i = 0; i < excludedPaths.size(); i++){
                String path = excludedPaths.get(i).trim();
                // Blank entries are skipped after trimming.
                if (path == null || path.isEmpty()){
                    continue;
                }
                if (excludedPaths2.size() > 0) {
                    int isExist = 0;
                    Iterator<String> iterator = excludedPaths2.iterator();
                    while (iterator.hasNext()) {
                        String path2 = iterator.next();
                        // With /music/a already kept, adding /music replaces it because the kept
                        // path contains the new one and is longer; adding /music/a/b is dropped
                        // with isExist 2, and adding /music/a again is dropped with isExist 1.
                        if (path2.contains(path) && path2.length() != path.length()) {
                            iterator.remove();
                            break;
                        } else if (path.contains(path2) && path2.length() != path.length()) {
                            isExist = 2;
                            break;
                        } else if (path.equals(path2)) {
                            isExist = 1;
                            break;
                        }
                    }
                    // Only a path unrelated to the kept entries, or one that just replaced a
                    // nested entry, is added.
                    if (isExist == 0) {
                        excludedPaths2.add(path);
                    }
                } else {
                    excludedPaths2.add(path);
                }
            }

            // Creates one bound argument per folder, so param has as many entries as there are ?
            // placeholders; /music/a becomes /music/a%, which excludes every DATA value starting
            // with it.
            String[] param = new String[excludedPaths2.size()];
            for (int i = 0; i < excludedPaths2.size(); i++){
                param[i] = excludedPaths2.get(i).trim() + "%";
                conditions+= " AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?";
            }

            Cursor mCursor = mContentResolver.query(uri, projection, conditions, param, orderBy);
            DebugLog.loge("Start");
            // A null cursor leaves the list empty.
            if (mCursor != null) {
                mCursor.moveToFirst();
                while (!mCursor.isAfterLast()) {
                    try {
                        // These indices follow the projection order above.
                        final int id = mCursor.getInt(0);
                        final String title = mCursor.getString(1);
                        final int trackNumber = mCursor.getInt(2);
                        final int year = mCursor.getInt(3);
                        final long duration = mCursor.getLong(4);
                        final String data = mCursor.getString(5);
                        final long dateModified = mCursor.getLong(6);
                        final int albumId = mCursor.getInt(7);
                        String albumName = mCursor.getString(8);
                        final int artistId = mCursor.getInt(9);
                        String artistName = mCursor.getString(10);
                        long dateAdded = mCursor.getLong(11);
                        long size = mCursor.getLong(12);
                        // Rows whose file is gone from disk are skipped; the cursor must advance
                        // here because continue bypasses the moveToNext at the loop end, and
                        // without it the same row would be read forever.
                        if (!new File(data).exists()) {
                            DebugLog.loge("Path not exist: " + data);
                            mCursor.moveToNext();
                            continue;
                        }

                        if (albumName == null) { // unknown album
                            albumName = "<unknown>";
                        }

                        if (artistName == null) { // unknown artist
                            artistName = "<unknown>";
                        }

                        final Song song = new Song(id, title, trackNumber, year, duration, data, dateModified, dateAdded, size,
                                albumId, albumName, artistId, artistName);
                        mSongList.add(song);
                    } catch (Exception e) {
                        // A failing row is logged and skipped, and the loop still advances below.
                        e.printStackTrace();
                    }
                    mCursor.moveToNext();
                }
                mCursor.close();
            }

        } catch (Exception e) {
            // Any failure while building or running the query is logged, and the songs gathered so
            // far are returned.
            DebugLog.loge(e);
        }
        return mSongList;
    }

    /**
     * Runs on the LoadSongsTask worker thread with the selection and sort built by loadSongs or
     * searchSongs. It adds the same audiobook and folder exclusions as queryAllSongs and reports
     * progress through onCountFound and onPathFound.
     */
    private List<Song> querySongs(String selection, String sortOrder) {
        if (context == null) {
            return null;
        }

        ContentResolver mContentResolver = context.getContentResolver();
        List<Song> mSongList = new ArrayList<>();

        try {
            Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[]{
                    AudioColumns._ID,
                    AudioColumns.TITLE,
                    AudioColumns.TRACK,
                    AudioColumns.YEAR,
                    AudioColumns.DURATION,
                    AudioColumns.DATA,
                    AudioColumns.DATE_MODIFIED,
                    AudioColumns.ALBUM_ID,
                    AudioColumns.ALBUM,
                    AudioColumns.ARTIST_ID,
                    AudioColumns.ARTIST,
                    AudioColumns.DATE_ADDED,
                    AudioColumns.SIZE
            };

            String conditions = selection;
            List<AudioBook> audioBooks = AudioBookHelper.getAudioBooks();
            if (audioBooks != null && audioBooks.size() > 0){
                StringBuilder ids = new StringBuilder();
                for(int i = 0; i < audioBooks.size(); i++) {
                    if (audioBooks.get(i).getStatus() == 1) {
                        ids.append(audioBooks.get(i).getTrackId());
                        ids.append(",");
                    }
                }
                if (ids.length() > 1) {
                    ids.deleteCharAt(ids.length() - 1);
                    conditions = selection + " AND " + MediaStore.Audio.Media._ID + " NOT IN (" + ids.toString() + ")";
                }
            }

            // keep only the outermost excluded folders
            List<String> excludedPaths = FolderSettings.getExcludeFolders(context);
            // Uses the same nested-folder merge as queryAllSongs.
            List<String> excludedPaths2 = new ArrayList<>();
            for (int i = 0; i < excludedPaths.size(); i++){
                String path = excludedPaths.get(i).trim();
                if (path == null || path.isEmpty()){
                    continue;
                }
                if (excludedPaths2.size() > 0) {
                    int isExist = 0;
                    Iterator<String> iterator = excludedPaths2.iterator();
                    while (iterator.hasNext()) {
                        String path2 = iterator.next();
                        if (path2.contains(path) && path2.length() != path.length()) {
                            iterator.remove();
                            break;
                        } else if (path.contains(path2) && path2.length() != path.length()) {
                            isExist = 2;
                            break;
                        } else if (path.equals(path2)) {
                            isExist = 1;
                            break;
                        }
                    }
                    if (isExist == 0) {
                        excludedPaths2.add(path);
                    }
                } else {
                    excludedPaths2.add(path);
                }
            }

            String[] param = new String[excludedPaths2.size()];
            for (int i = 0; i < excludedPaths2.size(); i++){
                param[i] = excludedPaths2.get(i).trim() + "%";
                conditions+= " AND " + MediaStore.Audio.Media.DATA + " NOT LIKE ?";
            }

            Cursor mCursor = mContentResolver.query(uri, projection, conditions, param, sortOrder);
            DebugLog.loge("Start");
            if (mCursor != null) {
                // The count is reported before any row is read, so it includes rows later skipped
                // for missing files or errors.
                onCountFound(mCursor.getCount());
                mCursor.moveToFirst();
                while (!mCursor.isAfterLast()) {
                    try {
                        final int id = mCursor.getInt(0);
                        final String title = mCursor.getString(1);
                        final int trackNumber = mCursor.getInt(2);
                        final int year = mCursor.getInt(3);
                        final long duration = mCursor.getLong(4);
                        final String data = mCursor.getString(5);
                        final long dateModified = mCursor.getLong(6);
                        final int albumId = mCursor.getInt(7);
                        String albumName = mCursor.getString(8);
                        final int artistId = mCursor.getInt(9);
                        String artistName = mCursor.getString(10);
                        long dateAdded = mCursor.getLong(11);
                        long size = mCursor.getLong(12);
                        if (!new File(data).exists()) {
                            DebugLog.loge("Path not exist: " + data);
                            mCursor.moveToNext();
                            continue;
                        }

                        if (albumName == null) { // unknown album
                            albumName = "<unknown>";
                        }

                        if (artistName == null) { // unknown artist
                            artistName = "<unknown>";
                        }

                        final Song song = new Song(id, title, trackNumber, year, duration, data, dateModified, dateAdded, size,
                                albumId, albumName, artistId, artistName);
                        // Each added song is also reported to onPathFound, on the worker thread.
                        mSongList.add(song);
                        //CALLBACK FOR FIND PATH
                        onPathFound(song.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCursor.moveToNext();
                }
                mCursor.close();
            }

        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return mSongList;
    }

    /**
     * Called from querySongs on the worker thread with the raw cursor row count.
     */
    @Override
    public void onCountFound(int count){

    }

    /**
     * Called from querySongs on the worker thread with the file path of each added song.
     */
    @Override
    public void onPathFound(String path){

    }
}
