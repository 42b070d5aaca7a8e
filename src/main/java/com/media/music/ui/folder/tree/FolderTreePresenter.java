/*
 * Builds the folder browser's entries for a path. An empty path lists the SD-card and
 * external-storage roots that are not excluded. Any other path derives its child folders and
 * direct songs from SongListPresenter.cachedSongs, or hands the work to a FolderLoadTask when that
 * cache is null. Folder entries are ordered by sortFileInfos using the genre sort preferences, and
 * songs are appended after them. The presenter registers with EventBus when constructed and
 * unregisters in detachView; in between, data and folder events re-run loadFolder with the last
 * path. The static querySongs reads MediaStore songs under a folder path, applying the song sort,
 * minimum-duration and audio-book preferences.
 */
package com.media.music.ui.folder.tree;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.GenresSort;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.audiobooks.AudioBookHelper;
import com.media.music.ui.base.BasePresenter;
import com.media.music.ui.songs.SongListPresenter;
import com.media.music.utils.storage.StorageUtils;
import com.utility.DebugLog;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderTreePresenter extends BasePresenter<FolderDataView> {
    /**
     * List handed to the view. The non-root branch clears and refills it in place, while the root
     * branch replaces it with a new list.
     */
    List<FileInfo> fileInfos;
    /**
     * Songs that sit directly in currentPath, filled only by the cached-songs branch of
     * loadFolder.
     */
    private List<Song> songs;
    Context context;
    /**
     * Last path passed to loadFolder: null means nothing to show, and an empty string means the
     * storage root.
     */
    private String currentPath = null;

    /**
     * Registration happens here rather than in attachView, so events can arrive before a view is
     * attached; refresh ignores them until then.
     */
    public FolderTreePresenter(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the last requested path, but only while a view is attached.
     */
    public void refresh() {
        if (getView() == null) return;
        loadFolder(currentPath);
    }

    /**
     * Returns the live list itself when set, so a caller sees later in-place refills; a fresh
     * empty list is returned before the first load.
     */
    public List<FileInfo> getFileInfos() {
        return fileInfos == null ? new ArrayList<>() : fileInfos;
    }

    /**
     * Builds one directory entry per pinned path, with its formatted modified date and
     * lastModified time, flagged as pinned.
     */
    public List<FileInfo> getPinnedFolders() {
        List<String> pinned = FolderSettings.getPinFolders(context);
        List<FileInfo> pinnedInfos = new ArrayList<>();
        for (String dir : pinned) {
            File f = new File(dir);
            FileInfo info = new FileInfo(f.getPath(), f.getName(), StorageUtils.getFormattedModifiedDate(f.getPath(), StorageUtils.getDateTimeFormatPattern(context)));
            info.modifyTime = f.lastModified();
            info.isDirectory = true;
            info.isPinFolder = true;
            pinnedInfos.add(info);
        }
        return pinnedInfos;
    }

    public List<Song> getSongs() {
        return songs == null ? new ArrayList<>() : songs;
    }

    /**
     * Runs on the main thread; any one of the four event types triggers a reload of the current
     * path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        if (event.getType() == MusicEvent.GET_DATA_SUCCESS || event.getType() == MusicEvent.FOLDER_LIST_CHANGED || event.getType() == MusicEvent.FOLDER_CHANGED || event.getType() == MusicEvent.FOLDER_SORT)
            refresh();
    }

    public void loadFolder(String path) {
        // Stored before the null check, so a later refresh with a null path also does nothing.
        currentPath = path;
        if (path == null) return;

        // root: storage volumes that are not excluded
        if (path.isEmpty()) {
            // Exclusion is an exact string match against each storage path.
            List<String> excludes = FolderSettings.getExcludeFolders(context);

            List<FileInfo> paths = new ArrayList<>();
            String sdCard = StorageUtils.getSdCardPath(context);
            if (sdCard != null && !excludes.contains(sdCard)) {
                File f = new File(sdCard);
                FileInfo info = new FileInfo(f.getPath(), f.getName());
                info.isDirectory = true;

                paths.add(info);
            }
            // The two storage checks are independent, so each root that is non-null and not
            // excluded gets its own entry.
            String sdCard2 = StorageUtils.getExternalStoragePath();
            if (sdCard2 != null && !excludes.contains(sdCard2)) {
                File f = new File(sdCard2);
                FileInfo info = new FileInfo(f.getPath(), f.getName());
                info.isDirectory = true;

                paths.add(info);
            }
            // Replaces the list object, so a list obtained earlier from getFileInfos is not
            // updated by this branch.
            fileInfos = paths;

            //sort
            sortFileInfos(fileInfos);

            if (getView() != null)
                getView().showFolderData(currentPath, paths);
        }
        else {
            // Without cached songs, loading is left to FolderLoadTask for this presenter and path,
            // and this call does not update the view itself.
            if (SongListPresenter.cachedSongs == null) {
                FolderLoadTask task = new FolderLoadTask(this, path);
                task.execute();
            }
            else {
                // Existing lists are cleared and reused, so references returned earlier by
                // getSongs and getFileInfos are refilled in place.
                if (songs == null) songs = new ArrayList<>();
                songs.clear();
                if (fileInfos == null) fileInfos = new ArrayList<>();
                fileInfos.clear();

                // Used only to flag child folders that the user pinned.
                List<String> pinnedDirs = FolderSettings.getPinFolders(context);
                // Keeps each immediate child folder to one entry, even when many songs lie beneath
                // it.
                List<String> foldersAdded = new ArrayList<>();

                List<FileInfo> fileSongs = new ArrayList<>();

                // Example: for path "/storage/Music", "/storage/Music/Rock/a.mp3" leaves subPath
                // "Rock/a.mp3" and yields folder "/storage/Music/Rock", while
                // "/storage/Music/b.mp3" leaves "b.mp3" and becomes a song entry. The test is a
                // substring match, and replace strips every occurrence of path + "/".
                for (Song s : SongListPresenter.cachedSongs) {
                    String songFilePath = s.data;
                    if (songFilePath.contains(path + "/")) {
                        String subPath = songFilePath.replace(path + "/", "").trim();
                        //folder
                        if (subPath.contains("/")) {
                            String subFolder = subPath.substring(0, subPath.indexOf("/"));
                            String folderPath = path + "/" + subFolder;
                            if (!foldersAdded.contains(folderPath)) {
                                foldersAdded.add(folderPath);
                                File f = new File(folderPath);
                                // Folder entries built from the cache get an empty date string.
                                FileInfo info = new FileInfo(f.getPath(), f.getName(), "");
                                info.isDirectory = true;
                                fileInfos.add(info);

                                // The flag is set after the add, which works because the list
                                // holds the same object.
                                if (pinnedDirs.contains(f.getPath()))
                                    info.isPinFolder = true;
                            }
                        }
                        //song
                        else {
                            songs.add(s);
                            FileInfo info = new FileInfo(songFilePath, s.title, "");
                            info.isDirectory = false;
                            info.song = s;
                            fileSongs.add(info);
                        }
                    }
                }

                pinnedDirs.clear();
                foldersAdded.clear();

                //sort
                sortFileInfos(fileInfos);

                fileInfos.addAll(fileSongs);
                fileSongs.clear();

                if (getView() != null)
                    getView().showFolderData(currentPath, fileInfos);
            }
        }
    }

    /**
     * Only the NAME sort compares anything, using the default-locale Collator. Every other sort
     * type makes all entries equal, so the stable sort keeps the input order. Descending then
     * reverses whatever order results; for example, NAME descending turns ["a", "B", "c"] into
     * ["c", "B", "a"].
     */
    public synchronized void sortFileInfos(List<FileInfo> fileInfos) {
        if (fileInfos == null) return;
        GenresSort sortType = AppPreferences.getGenresSortBy(context);
        boolean isAscending = AppPreferences.isGenresSortAscending(context);

        Collections.sort(fileInfos, (s1, s2) -> {
            if (sortType == GenresSort.NAME)
                return Collator.getInstance().compare(s1.getName(), s2.getName());
            return 0;
        });

        if (!isAscending)
            Collections.reverse(fileInfos);
    }

    @Override
    public void detachView() {
        super.detachView();
        // The constructor is the only place that registers, so once detached this presenter no
        // longer refreshes on events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns null only for a null context; otherwise it returns a list that may be empty or
     * partial when an error is logged.
     */
    public static List<Song> querySongs(Context context, String folderPath){
        if (context == null) return null;
        List<Song> list = new ArrayList<>();
        // Sorting
        SongSort sortType = AppPreferences.getSongSortBy(context);
        if (sortType == null) sortType = SongSort.NAME;
        // TITLE is the fallback for any sort type that none of the branches below matches.
        String sortBy = MediaStore.Audio.Media.TITLE;

        if (sortType == SongSort.NAME)
            sortBy = MediaStore.Audio.Media.TITLE;
        else if (sortType == SongSort.ALBUM)
            sortBy = MediaStore.Audio.Albums.ALBUM;
        else if (sortType == SongSort.ARTIST)
            sortBy = MediaStore.Audio.Media.ARTIST;
        else if (sortType == SongSort.DURATION)
            sortBy = MediaStore.Audio.Media.DURATION;
        else if (sortType == SongSort.DATE_MODIFIED)
            sortBy = MediaStore.Audio.Media.DATE_MODIFIED;
        else if (sortType == SongSort.DATE_ADDED)
            sortBy = MediaStore.Audio.Media.DATE_ADDED;
        else if (sortType == SongSort.SIZE)
            sortBy = MediaStore.Audio.Media.SIZE;
        // Gives, for example, "duration DESC" when the duration sort is descending.
        String sortingOrder;
        if (AppPreferences.isSongSortAscending(context))
            sortingOrder = sortBy + " ASC";
        else
            sortingOrder = sortBy + " DESC";

        String whereClause;
        StringBuilder selectionBuilder = new StringBuilder();
        // the folder path is passed as a selection argument
        String selection = MediaStore.Audio.Media.TITLE + " != '' AND " + MediaStore.Audio.Media.DATA + " LIKE ?";
        // minimum duration filter
        if (AppPreferences.isIgnoreLessThan30Sec(context)) {
            selectionBuilder.append(selection);
            selection = " AND " + MediaStore.Audio.Media.DURATION + " > " + 30 * 1000;
        }
        else if (AppPreferences.isIgnoreLessThan60Sec(context)) {
            selectionBuilder.append(selection);
            selection = " AND " + MediaStore.Audio.Media.DURATION + " > " + 60 * 1000;
        }
        else if (AppPreferences.isIgnoreLessThan90Sec(context)) {
            selectionBuilder.append(selection);
            selection = " AND " + MediaStore.Audio.Media.DURATION + " > " + 90 * 1000;
        }
        else if (AppPreferences.isIgnoreLessThan0Sec(context)) {
            selectionBuilder.append(selection);
            selection = " AND " + MediaStore.Audio.Media.DURATION + " > " + 0;
        }
        else if (AppPreferences.isIgnoreLessThan120Sec(context)) {
            selectionBuilder.append(selection);
            selection = " AND " + MediaStore.Audio.Media.DURATION + " > " + 120 * 1000;
        }
        else if (AppPreferences.isIgnoreLessThan150Sec(context)) {
            selectionBuilder.append(selection);
            selection = " AND " + MediaStore.Audio.Media.DURATION + " > " + 150 * 1000;
        }
        // When no duration preference is set, the builder is still empty here, so this appends
        // just the base clause.
        whereClause = selectionBuilder.append(selection).toString();

        ContentResolver songResolver = context.getContentResolver();
        try {
            Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] columns = new String[]{
                    MediaStore.Audio.Media._ID,
                    MediaStore.Audio.Media.TITLE,
                    MediaStore.Audio.Media.TRACK,
                    MediaStore.Audio.Media.YEAR,
                    MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA,
                    MediaStore.Audio.Media.DATE_MODIFIED,
                    MediaStore.Audio.Albums.ALBUM_ID,
                    MediaStore.Audio.Albums.ALBUM,
                    MediaStore.Audio.Media.ARTIST_ID,
                    MediaStore.Audio.Media.ARTIST,
                    MediaStore.Audio.Media.DATE_ADDED,
                    MediaStore.Audio.Media.SIZE
            };
            // leave out tracks of audio books with status 1
            List<AudioBook> listAudioBook = AudioBookHelper.getAudioBooks();
            // IDs of audio books with status 1 are joined with commas and the trailing comma is
            // removed. For example, IDs 12 and 40 give "12,40," and then " AND _id NOT IN
            // (12,40)". The IDs are written into the SQL text rather than bound as arguments.
            if (listAudioBook != null && listAudioBook.size() > 0) {
                StringBuilder notInTrackId = new StringBuilder();
                for (int i = 0; i < listAudioBook.size(); i++) {
                    if (listAudioBook.get(i).getStatus() == 1)
                        notInTrackId.append(listAudioBook.get(i).getTrackId()).append(",");
                }
                if (notInTrackId.length() > 1) {
                    notInTrackId.deleteCharAt(notInTrackId.length() - 1);
                    whereClause += " AND " + MediaStore.Audio.Media._ID
                            + " NOT IN ("
                            + notInTrackId.toString()
                            + ")";
                }
            }
            Cursor songCursor = songResolver.query(audioUri, columns, whereClause, new String[]{folderPath + "%"}, sortingOrder);
            if (songCursor != null) {
                // On an empty cursor, moveToFirst leaves isAfterLast true, so the loop body never
                // runs.
                songCursor.moveToFirst();
                while (!songCursor.isAfterLast()) {
                    try {
                        // The column indices follow the order of the columns array above.
                        int id = songCursor.getInt(0);
                        String songTitle = songCursor.getString(1);
                        int songCursorTrack = songCursor.getInt(2);
                        int songCursorYear = songCursor.getInt(3);
                        long songCursorDuration = songCursor.getLong(4);
                        String data = songCursor.getString(5);
                        long songCursorDate = songCursor.getLong(6);
                        int albumId = songCursor.getInt(7);
                        String album = songCursor.getString(8);
                        // A null album or artist is shown as "<unknown>".
                        if (album == null)
                            album = "<unknown>";
                        int artistId = songCursor.getInt(9);
                        String artist = songCursor.getString(10);
                        if (artist == null)
                            artist = "<unknown>";
                        long dateAdded = songCursor.getLong(11);
                        long size = songCursor.getLong(12);
                        File file = new File(data);
                        // Rows whose file no longer exists on disk are logged and skipped.
                        if (file.exists()) {
                            Song song = new Song(id, songTitle, songCursorTrack, songCursorYear, songCursorDuration, data, songCursorDate, dateAdded, size, albumId, album, artistId, artist);
                            list.add(song);
                        } else DebugLog.loge("Path not exist: " + data);
                    } catch (Exception e) {
                        // A failing row is logged and skipped; moveToNext below still runs, so the
                        // loop continues.
                        DebugLog.loge(e);
                    }

                    songCursor.moveToNext();
                }
                songCursor.close();
            }
        } catch (Exception e) {
            // Any other failure is logged, and the songs collected so far are returned.
            DebugLog.loge(e);
        }
        return list;
    }
}
