/*
 * Loads the songs of one genre from the device media store and pushes them to a GenresDetailsView.
 * setGenre stores the genre and starts a SongsLoadTask, which calls the static loadGenreSongs on a
 * background thread and hands the list to the view on the main thread. loadGenreSongs builds the
 * sort order and the selection from AppPreferences, audio book status and excluded folders before
 * it queries. EventBus messages for sort changes, deletions and list changes restart the load, and
 * a new load always cancels the one before it.
 */
package com.media.music.ui.genres.details;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Audio.Media;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Genres;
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

public class GenresDetailsPresenter extends BasePresenter<GenresDetailsView> {

	private Context context;
	/**
	 * Holds the most recent load only; starting another cancels this one so that its results never
	 * reach the view.
	 */
	private SongsLoadTask loadTask;
	/**
	 * This is set by setGenre; reloadSongs and the SONG_SORT handler read it, so setGenre must run
	 * before either.
	 */
	private Genres genre;

	/**
	 * Builds the projection, sort order and WHERE clause, queries the genre members, and turns
	 * each row whose file exists into a Song.
	 */
	public static List<Song> loadGenreSongs(Context com, long genreID) {

        // Create the Cursor
        Cursor cursor;
        // Column order matters: the row reader below reads by index 0 to 12 in this order, so
        // adding or moving a column means updating those getters.
        String[] cursor_cols = new String[]{
                Audio.Media._ID,

                Media.TITLE,
                Media.TRACK,
                Media.YEAR,
                Media.DURATION,
                Media.DATA,
                Media.DATE_MODIFIED,

                Media.ALBUM_ID,
                Media.ALBUM,

                Media.ARTIST_ID,
                Media.ARTIST,

                Media.DATE_ADDED,
                Media.SIZE
        };
        // A missing preference falls back to sorting by title, and any SongSort value not listed
        // here also ends up at TITLE.
        SongSort type = AppPreferences.getSongSortBy(com);
        if (type == null) {
            type = SongSort.NAME;
        }
		String orderType;
        if (type == SongSort.NAME) {
            orderType = Media.TITLE;
        } else if (type == SongSort.ALBUM) {
            orderType = Media.ALBUM;
        } else if (type == SongSort.ARTIST) {
            orderType = Media.ARTIST;
        } else if (type == SongSort.DURATION) {
            orderType = Media.DURATION;
        } else if (type == SongSort.DATE_MODIFIED){
            orderType = Media.DATE_MODIFIED;
        } else if (type == SongSort.DATE_ADDED) {
            orderType = Media.DATE_ADDED;
        } else if (type == SongSort.SIZE) {
            orderType = Media.SIZE;
        } else {
            orderType = Media.TITLE;
        }

		String sortOrder = "";
		String select = "";
        // The direction is appended to the chosen column; for example, DATE_ADDED sorted
        // descending gives "date_added DESC".
        if (AppPreferences.isSongSortAscending(com)) {
            sortOrder = orderType + " ASC";
        } else {
            sortOrder = orderType + " DESC";
        }
        
        // Only the first enabled duration preference applies, checked in this fixed order: 30, 60,
        // 90, 0, 120 and then 150 seconds. For example, with both 60 and 120 set, the filter is
        // duration > 60000. Every branch also excludes empty titles.
        if (AppPreferences.isIgnoreLessThan30Sec(com)) {
            select+=Media.TITLE + " != ''";
            select+=" AND " + Media.DURATION + " > " + 30000;
        } else if (AppPreferences.isIgnoreLessThan60Sec(com)) {
            select+=Media.TITLE + " != ''";
            select+=" AND " + Media.DURATION + " > " + 60000;
        } else if (AppPreferences.isIgnoreLessThan90Sec(com)) {
            select+=Media.TITLE + " != ''";
            select+=" AND " + Media.DURATION + " > " + 90000;
        } else if (AppPreferences.isIgnoreLessThan0Sec(com)) {
            select+=Media.TITLE + " != ''";
            select+=" AND " + Media.DURATION + " > " + 0;
        } else if (AppPreferences.isIgnoreLessThan120Sec(com)) {
            select+=Media.TITLE + " != ''";
            select+=" AND " + Media.DURATION + " > " + 120000;
        } else if (AppPreferences.isIgnoreLessThan150Sec(com)) {
            select+=Media.TITLE + " != ''";
            select+=" AND " + Media.DURATION + " > " + 150000;
        } else {
            select+=Media.TITLE + " != ''";
        }

        ContentResolver resolver = com.getContentResolver();
        Uri uri;
        List<Song> listAllSong = new ArrayList<>();
        try {
            // The genre members URI on external storage limits the rows to tracks in that genre.
            uri = Audio.Genres.Members.getContentUri("external", genreID);

            // Leave out tracks marked as audio books
            List<AudioBook> audioBooks = AudioBookHelper.getAudioBooks();
            if (audioBooks != null && audioBooks.size() > 0) {
                StringBuilder trackIds = new StringBuilder();
                for (int i = 0; i < audioBooks.size(); i++) {
                    // Only audio books with status 1 are excluded. Their track ids are joined with
                    // commas; for example, ids 12 and 40 give "12,40," before the trailing comma
                    // is trimmed.
                    if (audioBooks.get(i).getStatus() == 1) {
                        trackIds.append(audioBooks.get(i).getTrackId());
                        trackIds.append(",");
                    }
                }
                // A length above 1 means at least one id and its comma were written; an empty
                // builder adds no NOT IN clause.
                if (trackIds.length() > 1) {
                    trackIds.deleteCharAt(trackIds.length() - 1);
                    select += " AND " + Media._ID + " NOT IN (" + trackIds.toString() + ")";
                }
            }

            // Leave out excluded folders; a folder replaces one stored inside it
            List<String> excludedFolders = FolderSettings.getExcludeFolders(com);
            List<String> folders = new ArrayList<>();
            for (int i = 0; i < excludedFolders.size(); i++) {
                String folder = excludedFolders.get(i).trim();
                // Entries that are blank after trimming are skipped.
                if (folder != null && !folder.isEmpty()) {
                    boolean alreadyCovered = false;
                    Iterator<String> iterator = folders.iterator();
                    while (iterator.hasNext()) {
                        String existing = iterator.next();
                        // Matching is by string prefix, not by path. For example, a kept "/music/rock"
                        // is replaced by a new "/music". Only the first such match is removed.
                        if (existing.startsWith(folder) && existing.length() != folder.length()) {
                            iterator.remove();
                            break;
                        }
                        // A folder that is equal to, or starts with, a kept one adds nothing.
                        if (folder.startsWith(existing) && existing.length() != folder.length()) {
                            alreadyCovered = true;
                            break;
                        }
                        if (folder.equals(existing)) {
                            alreadyCovered = true;
                            break;
                        }
                    }
                    // For example, with "/music/rock" kept and "/music" arriving, the first check
                    // removes "/music/rock" and breaks with alreadyCovered false, so the list
                    // becomes ["/music"].
                    if (!alreadyCovered) {
                        folders.add(folder);
                    }
                }
            }
            // Each kept folder becomes a LIKE prefix pattern bound as a selection argument. For
            // example, "/music" gives "/music%" and one "AND _data NOT LIKE ?", so the number of ?
            // placeholders always matches the length of selectionArgs.
            String[] selectionArgs = new String[folders.size()];
            for (int i = 0; i < folders.size(); i++) {
                selectionArgs[i] = folders.get(i).trim() + "%";
                select += " AND " + Media.DATA + " NOT LIKE ?";
            }

            cursor = resolver.query(uri, cursor_cols, select, selectionArgs, sortOrder);
            
            DebugLog.loge("Start");
            // A null cursor leaves the list empty.
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A failure while reading one row is printed, and the loop moves on so that
                    // the remaining rows are still read.
                    try {
                        int cursorId = cursor.getInt(0);
                        String title = cursor.getString(1);
                        int trackN = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String data = cursor.getString(5);
                        long dateModified = cursor.getLong(6);

                        int albumID = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int artistID = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        long dateAdded = cursor.getLong(11);
                        long size = cursor.getLong(12);

                        // Rows whose file no longer exists on disk are logged and skipped.
                        File temp = new File(data);
                        if (!temp.exists()) {
                            DebugLog.loge("Path not exist: " + data);
                        } else {
                            // Null album or artist names become "<unknown>" before the Song is
                            // built.
                            if (albumName == null) {
                                albumName = "<unknown>";
                            }
                            if (artistName == null) {
                                artistName = "<unknown>";
                            }
                            listAllSong.add(new Song(cursorId, title, trackN, year, duration, data, dateModified, dateAdded, size,
                                    albumID, albumName, artistID, artistName));
                        }
                    } catch (Exception e) {
                    	e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
                
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            // Any failure in setup or in the query is logged, and the songs collected so far are
            // returned; the result is never null.
            DebugLog.loge(e);
        }
        return listAllSong;
    }

    /**
     * The presenter registers with the default EventBus here, and detachView unregisters it, so
     * events keep arriving until the presenter is detached.
     */
    public GenresDetailsPresenter(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Cancels any running load and starts a new one for the stored genre.
     */
    private void reloadSongs() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new SongsLoadTask();
        loadTask.execute(genre.getGenreID());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent busEvent) {
        // Events are delivered on the main thread. A sort change re-runs setGenre with the same
        // genre, and loadGenreSongs reads the new sort preferences on its next call; deletions and
        // list changes reload directly.
        if (busEvent.getType() == MusicEvent.SONG_SORT) {
            setGenre(genre);
        } else if (busEvent.getType() == MusicEvent.SONG_DELETED) {
            reloadSongs();
        } else if (busEvent.getType() == MusicEvent.SONG_LIST_CHANGED) {
            reloadSongs();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Stores the genre, then follows the same cancel-and-restart steps as reloadSongs.
     */
    public void setGenre(Genres genre) {
    	this.genre = genre;
    	if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = new SongsLoadTask();
        loadTask.execute(this.genre.getGenreID());
    }

    /**
     * Runs loadGenreSongs off the main thread, taking the genre id as its single Long argument.
     */
    private class SongsLoadTask extends AsyncTask<Long, Void, List<Song>> {

        @Override
        protected List<Song> doInBackground(Long... longs) {
            List<Song> songs = loadGenreSongs(context, longs[0]);

            // A task cancelled during the query returns null; AsyncTask also routes cancelled
            // tasks to onCancelled instead of onPostExecute.
            if (isCancelled()) {
                return null;
            }

            return songs;
        }

        @Override
        protected void onPostExecute(List<Song> songs) {
            // Results are dropped if the view detached while the load was running.
            if (getView() != null && songs != null) {
                getView().showSongs(songs);
            }
        }
    }
}
