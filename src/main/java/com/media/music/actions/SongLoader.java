/*
 * Builds the song library from MediaStore's external audio table. loadSongs clears saved folders,
 * reads every titled row whose file exists, refines title and duration from the file, marks audio
 * books, assigns folder ids and saves; queryMedia does the same under a caller's selection and
 * exclude-folder filters, doing the file reads and saving only when save is true. refreshSongs,
 * scanSongs and loadSongsByDuration each report onLoadStarted and start a background task,
 * cancelling the last task of that kind; onSongsLoaded passes results to the listener. scanFolder
 * walks a directory tree collecting audio file paths.
 */
package com.media.music.actions;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.media.music.data.models.AudioBook;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.audiobooks.AudioBookHelper;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.StorageUtils;
import com.utility.DebugLog;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;

public class SongLoader {

    /**
     * Only when this is an Activity does scanFolder post listener calls to the UI thread; when
     * null, loadSongs and queryMedia return null.
     */
    final Context context;
    /**
     * One task per kind is tracked so a new start can cancel the one still in flight.
     */
    AsyncTask<Void, Void, List<Song>> scanTask;
    AsyncTask<Void, Void, List<Song>> refreshTask;
    AsyncTask<String, Void, List<Song>> queryTask;
    /**
     * May be null; every callback in this class is guarded by a null check.
     */
    private final LoadListener listener;
    private static String[] projection = new String[]{
            "name",
            MediaStore.Audio.Media._ID,
    };
    /**
     * Set by scanSongs and cleared by onSongsLoaded; volatile so a write on one thread is visible
     * to reads on another.
     */
    private volatile boolean running = false;

    public SongLoader(Context context, LoadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Blocks the calling thread on the query and file reads; returns null for a null context,
     * otherwise the songs built so far.
     */
    final List<Song> loadSongs() {
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        List<Song> songList = new ArrayList<Song>();
        List<Folder> folders = new ArrayList<>();
        // The folder table is emptied first so each folder record, and the id songs take from it,
        // comes from this pass.
        DatabaseManager.getInstance().getHelper().deleteAllFolders();
        Cursor cursor = null;
        try {
            // Rows with an empty title are dropped; the column order fixes the indexes 0 to 12
            // read below, so moving a column means shifting those reads.
            cursor = resolver.query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[] {
                            MediaStore.Audio.AudioColumns._ID,
                            MediaStore.Audio.AudioColumns.TITLE,
                            MediaStore.Audio.AudioColumns.TRACK,
                            MediaStore.Audio.AudioColumns.YEAR,
                            MediaStore.Audio.AudioColumns.DURATION,
                            MediaStore.Audio.AudioColumns.DATA,
                            MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                            MediaStore.Audio.AudioColumns.ALBUM_ID,
                            MediaStore.Audio.AudioColumns.ALBUM,
                            MediaStore.Audio.AudioColumns.ARTIST_ID,
                            MediaStore.Audio.AudioColumns.ARTIST,
                            MediaStore.Audio.AudioColumns.DATE_ADDED,
                            MediaStore.Audio.AudioColumns.SIZE,
                    },
                    MediaStore.Audio.AudioColumns.TITLE + " != ''",
                    null, null);


            DebugLog.loge("Start");
            if (cursor != null) {
                // Parent paths are compared exactly, so only songs directly inside an excluded
                // folder are flagged, and they are still kept and saved, whereas queryMedia
                // filters excluded prefixes out in its query.
                List<String> excludeFolders = FolderSettings.getExcludeFolders(context);
                List<AudioBook> audioBooks = AudioBookHelper.getAudioBooks();

                // On an empty cursor isAfterLast is already true after moveToFirst, so the loop
                // never runs.
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A failing row, such as one whose null DATA makes new File throw, is logged
                    // and skipped while the loop continues.
                    try {
                        int cursorId = cursor.getInt(0);
                        String title = cursor.getString(1);
                        int trackNumber = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String data = cursor.getString(5);
                        long dateModified = cursor.getLong(6);
                        int albumId = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int artistId = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        long date_added = cursor.getLong(11);
                        long fileSize = cursor.getLong(12);
                        File file = new File(data);
                        Song song = null;
                        if (!file.exists()) {
                            DebugLog.loge("Path not exist: " + data);
                        } else {
                            try {
                                // On the SD card the title becomes the file name minus its last
                                // extension: "Track 01.mp3" gives "Track 01". A name without a dot
                                // makes substring throw before the file is read, so that row keeps
                                // both its MediaStore title and duration.
                                if (StorageUtils.isOnSdCard(context, data)) {
                                    title = file.getName().substring(0, file.getName().lastIndexOf("."));
                                }
                                AudioFile audioFile = AudioFileIO.read(file);
                                // The header length is whole seconds, so 215 becomes 215000 ms,
                                // replacing MediaStore's value.
                                duration = audioFile.getAudioHeader().getTrackLength() * 1000;
                            } catch (Exception e) {
                                // keep the MediaStore duration if the file can't be read
                            }

                            song = new Song(cursorId, title, trackNumber, year, duration, data, dateModified, date_added,
                                    fileSize, albumId, albumName == null ? "<unknown>" : albumName, artistId,
                                    artistName == null ? "<unknown>" : artistName);

                            song.setIsAudioBook(AudioBookHelper.applySeekState(song, audioBooks));

                            //get folderid

                            try {
                                // getParentFile returns null for a path without a parent; the
                                // NullPointerException is caught below and the song is still
                                // added, without folder id or exclude flag.
                                File partent = new File(data).getParentFile();
                                if (excludeFolders.contains(partent.getPath())) {
                                    song.setExclude(true);
                                }
                                if (partent.exists()) {
                                    // folders holds each Folder saved in this pass and is passed
                                    // to assignFolderId for every song; on a false return a Folder
                                    // is built from the directory's name, path and modification
                                    // time, saved, its id given to the song, and kept for later
                                    // rows.
                                    if (!MediaUtils.assignFolderId(partent.getPath(), folders, song))  {
                                        Folder folder = new Folder(partent.getName(), partent.getPath(), partent.lastModified());
                                        DatabaseManager.getInstance().getHelper().saveFolder(folder);
                                        song.setFolderId(folder.getId());
                                        folders.add(folder);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            songList.add(song);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
                cursor.close();
                // The songs carry the folder ids of the folder records just rebuilt.
                DatabaseManager.getInstance().getHelper().saveSongs(songList);
            }
        } catch (Exception e) {
            // A failure outside the per-row catch, such as the query throwing, is logged and the
            // partial list is returned, unsaved if saveSongs was not reached.
            DebugLog.loge(e);
        }
        return songList;
    }

    // Lets the background tasks run the private query.
    static List<Song> runQuery(SongLoader loader, String selection, boolean save) {
        return loader.queryMedia(selection, save);
    }

    /**
     * An AsyncTask runs only once, so each call cancels any refresh in progress and executes a
     * fresh FolderScanTask.
     */
    public void refreshSongs() {
        DebugLog.loge("Start");
        if (listener != null) {
            listener.onLoadStarted();
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
        }
        refreshTask = new FolderScanTask(this);
        refreshTask.execute();
    }

    /**
     * Same replace-and-restart pattern as refreshSongs, with SongLoadTask, but it also raises
     * running first.
     */
    public void scanSongs() {
        running = true;
        DebugLog.loge("Start");
        if (listener != null) {
            listener.onLoadStarted();
        }
        if (scanTask != null) {
            scanTask.cancel(true);
        }
        scanTask = new SongLoadTask(this);
        scanTask.execute();
    }

    public void loadSongsByDuration() {
        DebugLog.loge("Start");
        if (listener != null) {
            listener.onLoadStarted();
        }
        StringBuilder selection = new StringBuilder();
        selection.append(MediaStore.Audio.AudioColumns.TITLE + " != ''");

        // Checked in this order, first enabled preference wins: with the 30 s and 60 s options
        // both on, the clause is "duration > 30000". DURATION is in milliseconds; with none
        // enabled only the title filter remains.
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

        if (queryTask != null) {
            queryTask.cancel(true);
        }
        queryTask = new FolderSearchTask(this, selection.toString());
        queryTask.execute();
    }

    /**
     * Recursion happens inside the filter: listFiles calls it for each entry, directories trigger
     * a nested scanFolder and audio files are appended to the caller's paths list. All disk work
     * runs on the calling thread; only listener calls are posted to the UI thread.
     */
    public void scanFolder(final File folder, List<String> paths) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(() -> {
                if (listener != null) {
                    listener.onPathFound(folder.getAbsolutePath());
                }
            });
        }

        // The parent must be readable, not hidden and without .nomedia, and the joined path must
        // not contain "/." or sit in an Android folder; scanning /sdcard, entries "/sdcard/.cache"
        // and "/sdcard/Android" are rejected and not descended into.
        FilenameFilter filenameFilter = (parent, name) -> {
            File fileMedia = new File(parent, name);
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(parent.getAbsolutePath());
            pathBuilder.append("/");
            pathBuilder.append(name);

            if (parent.canRead() && !parent.isHidden()
                    && !pathBuilder.toString().contains("/.")   //skip hidden folder
                    && !pathBuilder.toString().contains("/Android/")
                    && !pathBuilder.toString().endsWith("/Android")
                    && !isSkippedFolder(parent)) {  //skip folder has .nomedia file
                if (fileMedia.isDirectory()) {
                    scanFolder(fileMedia, paths);
                    return true;
                } else if (StorageUtils.isAudioFile(name.toLowerCase())) {
                    paths.add(fileMedia.getPath());
                    if (context instanceof Activity) {
                        ((Activity) context).runOnUiThread(() -> {
                            if (listener != null) {
                                listener.onPathFound(fileMedia.getPath());
                            }
                        });
                    }
                    return true;
                }
                // The boolean only shapes the array listFiles returns, which is discarded, so the
                // scan relies solely on the filter's side effects.
                return true;
            }
            return false;
        };
        try {
            // A SecurityException or an exception from the filter is logged and ends only this
            // folder's listing; nested folders have their own catch.
            folder.listFiles(filenameFilter);
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Any exception while checking, such as a SecurityException from exists, counts as not
     * skipped.
     */
    public boolean isSkippedFolder(File folder) {
        try {
            //hidden folder
            if (folder.getName().startsWith(".")) {
                return true;
            } else if (new File(folder, ".nomedia").exists()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * onLoadStarted fires before each task starts. onCountFound fires once per query with the raw row
     * count, onPathFound once per path, and onResult with the final list.
     */
    public interface LoadListener {

        /**
         * Called on the UI thread from scanFolder, but directly on the querying thread from
         * queryMedia.
         */
        void onPathFound(String path);

        /**
         * Can exceed the number of onPathFound calls that follow, since rows whose file is missing
         * are dropped afterwards.
         */
        void onCountFound(int count);

        void onResult(List<Song> songList);

        void onLoadStarted();
    }

    /**
     * running is cleared before delivery; if onResult throws, the error is logged and onResult
     * runs again with an empty list, and a throw there is not caught.
     */
    protected void onSongsLoaded(List<Song> songList) {
        DebugLog.loge("End");
        running = false;
        try {
            if (listener != null) {
                listener.onResult(songList);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
            if (listener != null) {
                listener.onResult(new ArrayList<>());
            }
        }
    }

    /**
     * With save false only the query and Song building run: folders untouched, no file headers
     * read, no audio-book state, nothing saved.
     */
    List<Song> queryMedia(String selection, boolean save) {
        if (context == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        List<Song> songList = new ArrayList<Song>();
        List<Folder> folders = new ArrayList<>();
        if (save) {
            DatabaseManager.getInstance().getHelper().deleteAllFolders();
        }
        Cursor cursor = null;
        try {
            String[] columnsSelect = new String[] {
                    MediaStore.Audio.AudioColumns._ID,
                    MediaStore.Audio.AudioColumns.TITLE,
                    MediaStore.Audio.AudioColumns.TRACK,
                    MediaStore.Audio.AudioColumns.YEAR,
                    MediaStore.Audio.AudioColumns.DURATION,
                    MediaStore.Audio.AudioColumns.DATA,
                    MediaStore.Audio.AudioColumns.DATE_MODIFIED,
                    MediaStore.Audio.AudioColumns.ALBUM_ID,
                    MediaStore.Audio.AudioColumns.ALBUM,
                    MediaStore.Audio.AudioColumns.ARTIST_ID,
                    MediaStore.Audio.AudioColumns.ARTIST,
                    MediaStore.Audio.AudioColumns.DATE_ADDED,
                    MediaStore.Audio.AudioColumns.SIZE,
            };
            // The raw list is also kept for the exact parent-path check that sets each song's
            // exclude flag.
            List<String> excludeFolders = FolderSettings.getExcludeFolders(context);
            List<String> excludeFolderQuery = new ArrayList<>();
            // Reduces the excluded folders to prefixes without covered duplicates: with "/m/Rock"
            // kept, adding "/m" removes it and keeps "/m"; adding "/m/Rock/Old" after "/m" is
            // skipped (state 2); an exact repeat is skipped (state 1). Blank entries are ignored.
            for (int i = 0; i < excludeFolders.size(); i++) {
                String excludeFolder = excludeFolders.get(i);
                excludeFolder = excludeFolder.trim();
                if (excludeFolder == null || excludeFolder.isEmpty()) {
                    continue;
                }
                if (excludeFolderQuery.size() > 0) {
                    // 0 means add, 1 exact duplicate, 2 already covered; each branch breaks, so
                    // the first matching kept entry decides.
                    int addState = 0;
                    Iterator<String> iterator = excludeFolderQuery.iterator();
                    while (iterator.hasNext()) {
                        String exclude = iterator.next();
                        if (exclude.contains(excludeFolder) && exclude.length() != excludeFolder.length()) {
                            // the new folder covers this one, so it replaces it
                            iterator.remove();
                            addState = 0;
                            break;
                        } else if (excludeFolder.contains(exclude) && exclude.length() != excludeFolder.length()) {
                            // already covered by an excluded folder
                            addState = 2;
                            break;
                        } else if (excludeFolder.equals(exclude)) {
                            addState = 1;
                            break;
                        }
                    }
                    if (addState == 0) {
                        excludeFolderQuery.add(excludeFolder);
                    }
                } else {
                    excludeFolderQuery.add(excludeFolder);
                }
            }

            // Each prefix adds one bound NOT LIKE clause: selection "title != ''" with prefix
            // "/sdcard/Ringtones" gives "title != '' AND _data NOT LIKE ?" and argument
            // "/sdcard/Ringtones%".
            String where = selection;
            String[] selectionArgs = new String[excludeFolderQuery.size()];
            for (int i = 0; i < excludeFolderQuery.size(); i++) {
                selectionArgs[i] = excludeFolderQuery.get(i).trim() +"%";
                where += " AND " + MediaStore.Audio.AudioColumns.DATA + " NOT LIKE ?";
            }
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, columnsSelect, where,
                            selectionArgs, null);

            DebugLog.loge("Start");
            if (cursor != null) {
                List<AudioBook> audioBooks = null;
                if (save) {
                    audioBooks = AudioBookHelper.getAudioBooks();
                }

                if (listener != null) {
                    listener.onCountFound(cursor.getCount());
                }

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    try {
                        int cursorId = cursor.getInt(0);
                        String title = cursor.getString(1);
                        int trackNumber = cursor.getInt(2);
                        int year = cursor.getInt(3);
                        long duration = cursor.getLong(4);
                        String data = cursor.getString(5);
                        long dateModified = cursor.getLong(6);
                        int albumId = cursor.getInt(7);
                        String albumName = cursor.getString(8);
                        int artistId = cursor.getInt(9);
                        String artistName = cursor.getString(10);
                        long date_added = cursor.getLong(11);
                        long fileSize = cursor.getLong(12);
                        File file = new File(data);
                        Song song = null;
                        if (!file.exists()) {
                            DebugLog.loge("Path not exist: " + data);
                        } else {
                            // Title and duration come from the file only when saving; otherwise
                            // MediaStore's values stand.
                            if (save) {
                                try {
                                    if (StorageUtils.isOnSdCard(context, data)) {
                                        title = file.getName().substring(0, file.getName().lastIndexOf("."));
                                    }
                                    AudioFile audioFile = AudioFileIO.read(file);
                                    duration = audioFile.getAudioHeader().getTrackLength() * 1000;
                                } catch (Exception e) {
                                    // keep the MediaStore duration if the file can't be read
                                }
                            }

                            song = new Song(cursorId, title, trackNumber, year, duration, data, dateModified, date_added,
                                    fileSize, albumId, albumName == null ? "<unknown>" : albumName, artistId,
                                    artistName == null ? "<unknown>" : artistName);

                            if (save) {
                                song.setIsAudioBook(AudioBookHelper.applySeekState(song, audioBooks));
                            }
                            //get folderid
                            if (save) {
                                try {
                                    File partent = new File(data).getParentFile();
                                    if (excludeFolders.contains(partent.getPath())) {
                                        song.setExclude(true);
                                    }
                                    if (partent.exists()) {
                                        if (!MediaUtils.assignFolderId(partent.getPath(), folders, song)) {
                                            Folder folder = new Folder(partent.getName(), partent.getPath(), partent.lastModified());
                                            DatabaseManager.getInstance().getHelper().saveFolder(folder);
                                            song.setFolderId(folder.getId());
                                            folders.add(folder);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            songList.add(song);
                            // Fires for each song just after it is added to the list.
                            if (listener != null) {
                                listener.onPathFound(song.getData());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            }
            // This sits outside the cursor check, so with save true and a null cursor saveSongs
            // still runs with an empty list.
            if (save) {
                DatabaseManager.getInstance().getHelper().saveSongs(songList);
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }
        return songList;
    }
}
