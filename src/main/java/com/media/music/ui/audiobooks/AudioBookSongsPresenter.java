/*
 * Loads the songs behind stored audiobook records and hands them to the attached view. loadSongs
 * starts LoadSongsTask, which calls queryAudioBookSongs on a background thread. That query asks
 * the media store for the stored track ids, applying the saved sort order, duration filter and
 * excluded folders. It then copies each book's status and seek position onto its song and deletes
 * records whose track is gone. Bus events either reload the list or rebuild the sort sheet on the
 * main thread, and sortSongs reorders a list in memory using the same saved sort preferences.
 */
package com.media.music.ui.audiobooks;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.actions.FolderSettings;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioBookSongsPresenter extends BasePresenter<AudioBookListCallback> {

    /**
     * When a SONG_SORT event arrives this must be an AudioBooksListActivity, because the handler
     * casts it.
     */
    private Context context;
    private GreenDAOHelper daoHelper;
    private LoadSongsTask loadTask;

    public AudioBookSongsPresenter(Context context) {
        this.context = context;
        // Database helper from the shared manager, read by findAudioBook.
        daoHelper = DatabaseManager.getInstance().getHelper();
        // Registering here lets bus events start loads while no view is attached; onPostExecute
        // then drops the result.
        EventBus.getDefault().register(this);
    }

    /**
     * Starts a fresh background load and cancels any load still running, so only the newest result
     * reaches the view.
     */
    public void loadSongs() {
        if (loadTask != null) {
            // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the old result
            // is never shown.
            loadTask.cancel(true);
        }
        loadTask = new LoadSongsTask();
        loadTask.execute();
    }

    /**
     * Delivered on the main thread, so it may touch the activity and start an AsyncTask.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        if (event.getType() == MusicEvent.SONG_SORT) {
            ((AudioBooksListActivity) context).setupBottomSheet();
        } else if (event.getType() == MusicEvent.SONG_DELETED
                || event.getType() == MusicEvent.SONG_LIST_CHANGED
                ||event.getType() == MusicEvent.AUDIO_BOOKS_LIST_CHANGED) {
            // Deletions and list changes all reload the full list from the media store.
            loadSongs();
        }
    }

    /**
     * Looks up one stored audiobook by id straight from the database helper.
     */
    public AudioBook findAudioBook(long id) {
        return daoHelper.getAudioBookList(id);
    }

    /**
     * Sorts the list in place by the saved audiobook sort key and direction; a null list is left
     * untouched.
     */
    public void sortSongs(List<Song> songs) {
        if (songs == null) return;
        // Preferences are read once per sort rather than once per comparison.
        final SongSort sort = AppPreferences.getSongSortAudiobooksBy(context);
        final boolean asc = AppPreferences.isSongSortAudiobooksAscending(context);

        // The comparator reduces x to its sign instead of casting it, so long duration differences
        // cannot wrap when narrowed to int.
        Collections.sort(songs, (s1, s2) -> {
            long x = 0;

            if (sort == SongSort.NAME) {
                x = s1.title.compareTo(s2.title);
            } else if (sort == SongSort.ARTIST) {
                x = s1.artistName.compareTo(s2.artistName);
            } else if (sort == SongSort.DURATION) {
                x = s1.duration - s2.duration;
            } else if (sort == SongSort.PERCENT_COMPLETED) {
                // The multiply is done in long before dividing, so large positions do not overflow
                // int. Example: seekPos 45000 of duration 180000 gives 25. A zero duration counts
                // as 0 percent.
                int per1 = s1.duration == 0 ? 0 : (int) (s1.seekPos * 100L / s1.duration);
                int per2 = s2.duration == 0 ? 0 : (int) (s2.seekPos * 100L / s2.duration);
                x = per1 - per2;
            } else {
                x = s1.title.compareTo(s2.title);
            }

            // This flip and the negation below cancel out. With asc set, a positive comparison
            // returns 1 and the list comes out ascending; without it the order is descending.
            // Example: "A" against "B" compares negative, asc makes x positive, -1 is returned,
            // and "A" comes first.
            if (asc) {
                x = -x;
            }

            if (x > 0) {
                return -1;
            } else if (x < 0) {
                return 1;
            } else {
                return 0;
            }
        });

    }

    /**
     * Runs the query off the main thread and posts the list to the view.
     */
    private class LoadSongsTask extends AsyncTask<Long, Void, List<Song>> {

        @Override
        protected List<Song> doInBackground(Long... ids) {
            List<Song> songs = queryAudioBookSongs(context);
            // A load cancelled during the query drops its result.
            if (isCancelled())
                return null;
            return songs;

        }

        @Override
        protected void onPostExecute(List<Song> songs) {
            // The view may be detached by completion. Null means no stored audiobooks, and the
            // view is shown an empty list.
            if (getView() != null) {
                getView().showSongs(songs != null ? songs : new ArrayList<>());
            }
        }
    }

    /**
     * Builds one media store query for the stored audiobook track ids and returns their songs, or
     * null when no audiobooks are stored. Any exception during setup or the main query returns an
     * empty list and skips the record cleanup at the end.
     */
    public static List<Song> queryAudioBookSongs(Context context) {
        final List<AudioBook> audioBooks = AudioBookHelper.getAudioBooks();
        if (audioBooks == null || audioBooks.isEmpty()) return null;
        SongSort sort = AppPreferences.getSongSortAudiobooksBy(context);

        if (sort == null) {
            sort = SongSort.NAME;
        }

        // Sort keys with no column here, such as PERCENT_COMPLETED, keep title order.
        String sortBy = MediaStore.Audio.Media.TITLE;

        if (sort == SongSort.NAME) {
            sortBy = MediaStore.Audio.Media.TITLE;
        } else if (sort == SongSort.ALBUM) {
            sortBy = MediaStore.Audio.Media.ALBUM;
        } else if (sort == SongSort.ARTIST) {
            sortBy = MediaStore.Audio.Media.ARTIST;
        } else if (sort == SongSort.DURATION) {
            sortBy = MediaStore.Audio.Media.DURATION;
        } else if (sort == SongSort.DATE_MODIFIED) {
            sortBy = MediaStore.Audio.Media.DATE_MODIFIED;
        } else if (sort == SongSort.DATE_ADDED) {
            sortBy = MediaStore.Audio.Media.DATE_ADDED;
        } else if (sort == SongSort.SIZE) {
            sortBy = MediaStore.Audio.Media.SIZE;
        }

        boolean asc = AppPreferences.isSongSortAudiobooksAscending(context);

        // Appends the SQL direction; for example, DURATION with ascending off gives "duration
        // DESC".
        if (!asc) {
            sortBy += " DESC";
        } else {
            sortBy += " ASC";
        }

        StringBuilder selection = new StringBuilder();
        // Rows with an empty title are left out; each later condition is joined with AND.
        selection.append(MediaStore.Audio.Media.TITLE + " != ''");

        //Filter
        if (AppPreferences.isIgnoreLessThan30Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.Media.DURATION + " > 30000");
        } else if (AppPreferences.isIgnoreLessThan60Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.Media.DURATION + " > 60000");
        } else if (AppPreferences.isIgnoreLessThan90Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.Media.DURATION + " > 90000");
        } else if (AppPreferences.isIgnoreLessThan0Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.Media.DURATION + " > 0");
        } else if (AppPreferences.isIgnoreLessThan120Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.Media.DURATION + " > 120000");
        } else if (AppPreferences.isIgnoreLessThan150Sec(context)) {
            selection.append(" AND " + MediaStore.Audio.Media.DURATION + " > 150000");
        }

        // Also reused by the per-book track check after the main query.
        ContentResolver mContentResolver = context.getContentResolver();
        List<Song> songs = new ArrayList<>();
        try {
            StringBuilder selectIds = new StringBuilder();
            // Example: track ids 5 and 9 build "5,9,", which becomes "_id IN (5,9)" once the
            // trailing comma is dropped.
            for (int i = 0; i < audioBooks.size(); i++) {
                selectIds.append(audioBooks.get(i).getTrackId());
                selectIds.append(",");
            }
            // audioBooks is non-empty here, so the string always holds at least one id and a
            // comma.
            if (selectIds.length() > 1) {
                selectIds.deleteCharAt(selectIds.length() - 1);
                selection.append(" AND " + MediaStore.Audio.Media._ID + " IN (" + selectIds.toString() + ")");
            }

            List<String> folders = FolderSettings.getExcludeFolders(context);

            List<String> filterFolders = new ArrayList<>();

            // Collapses the exclusion list by prefix. An exact repeat is skipped
            // (mode 1), and a path starting with a kept path is skipped (mode 2). If a kept path
            // starts with the new one, that kept entry is removed and the new one is added: keeping
            // "/a/b" then reading "/a" leaves "/a".
            for (int i = 0; i < folders.size(); i++) {
                String currentPath = folders.get(i).trim();
                //if the String is not empty
                if (currentPath != null && !currentPath.isEmpty()) {
                    if (filterFolders.size() > 0) {
                        //if the path is already procesed then skip it
                        int mode = 0;
                        for (Iterator<String> iterator = filterFolders.iterator(); iterator.hasNext(); ) {
                            String pending = iterator.next();

                            // A kept path lying under the new one is swapped out. Only the first
                            // kept entry that relates to the new path is handled before the loop
                            // breaks.
                            if (pending.startsWith(currentPath) && pending.length() != currentPath.length()) {
                                iterator.remove();
                                mode = 0;
                                break;
                            } else if (currentPath.startsWith(pending) && pending.length() != currentPath.length()) {
                                mode = 2;
                                break;
                            } else if (currentPath.equals(pending)) {
                                mode = 1;
                                break;
                            }
                        }
                        if (mode == 0) {
                            filterFolders.add(currentPath);
                        }
                    } else {
                        filterFolders.add(currentPath);
                    }
                }
            }

            // Each kept folder becomes a prefix pattern bound to one NOT LIKE ? placeholder, in
            // the same order, so files anywhere beneath it are excluded. Example: "/a" binds
            // "/a%".
            String[] excludeFolders = new String[filterFolders.size()];

            for (int i = 0; i < filterFolders.size(); i++) {

                //setting the string array
                excludeFolders[i] = filterFolders.get(i).trim() + "%";

                //add the adition to the selection statement
                selection.append(" AND " + MediaStore.Audio.AudioColumns.DATA + " NOT LIKE ?");
            }

            //excluding the folder from the results
            Cursor cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.TRACK,
                            MediaStore.Audio.Media.YEAR,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DATE_MODIFIED,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ARTIST_ID,
                            MediaStore.Audio.Artists.ARTIST,
                            MediaStore.Audio.Media.DATE_ADDED,
                            MediaStore.Audio.Media.SIZE},
                    selection.toString(),
                    excludeFolders,
                    sortBy);

            DebugLog.loge("Start");

            // A null or empty result leaves songs empty, so every stored audiobook goes through
            // the track check in the loop below.
            if (cursor != null) {
                // On an empty cursor moveToFirst fails and isAfterLast is already true, so the
                // loop body never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A row that throws is printed and skipped, and the loop still advances.
                    try {
                        // Column indexes follow the projection order of the query above; changing
                        // one means changing the other.
                        int cursorId = cursor.getInt(0);
                        String title = cursor.getString(1);
                        int trackNumber = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String filePath = cursor.getString(5);
                        long dateModified = cursor.getLong(6);
                        int albumId = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int artistId = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        long dateAdded = cursor.getLong(11);
                        long size = cursor.getLong(12);

                        // Rows whose file is no longer on disk are logged and not turned into
                        // songs.
                        if (new File(filePath).exists()) {

                            if (albumName == null) {
                                albumName = "<unknown>";
                            }
                            if (artistName == null) {
                                artistName = "<unknown>";
                            }

                            Song song = new Song(cursorId, title,
                                    trackNumber, year, duration, filePath,
                                    dateModified, dateAdded, size, albumId, albumName, artistId, artistName);
                            songs.add(song);
                        } else {
                            DebugLog.loge("Path not exist: " + filePath);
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
            // Returning here skips both the book matching and the deletion of stale records.
            return new ArrayList<>();
        }

        // Matches each book to a song by track id equal to cursorId and copies its status and seek
        // position onto the song. A book with no match is deleted from the database only when its
        // track is gone from the media store or its file is missing; one hidden by the duration
        // filter or an excluded folder keeps its record.
        GreenDAOHelper daoHelper = DatabaseManager.getInstance().getHelper();
        for (Iterator<AudioBook> books = audioBooks.listIterator(); books.hasNext(); ) {
            AudioBook book = books.next();
            boolean matched = false;
            for (Song s : songs) {
                if (book.getTrackId() == s.cursorId) {
                    s.isAudioBook = book.getStatus();
                    s.seekPos = book.getSeekPos();
                    matched = true;
                    break;
                }
            }

            if (!matched) {
                // Queries the track by id with no filters, so a book hidden only by the duration
                // or folder filter still finds its row.
                Cursor track = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Audio.Media.DATA}, MediaStore.Audio.Media._ID + " = ?",
                        new String[]{String.valueOf(book.getTrackId())}, null);
                // Short-circuits: a missing cursor, no row or a missing file all mark the track as
                // gone.
                boolean trackExists = track != null && track.moveToFirst() && new File(track.getString(0)).exists();
                if (track != null) track.close();
                if (!trackExists) {
                    daoHelper.deleteAudioBook(book);
                }
            }
        }

        // Empties the list obtained at the start; nothing after this line reads it.
        audioBooks.clear();

        // Keeps only songs whose copied status is nonzero, so a song whose book has status 0 is
        // dropped.
        for (Iterator<Song> iterator = songs.listIterator(); iterator.hasNext(); ) {
            Song s = iterator.next();
            if (s.isAudioBook == 0) {
                iterator.remove();
            }
        }

        return songs;
    }
}
