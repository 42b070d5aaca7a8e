/*
 * Loads the device's artists from the Android media store on a background task and hands them to
 * the attached ArtistListView, either the full list or one filtered by a name search. Both
 * loadArtists and search build an ORDER BY string from the saved sort preferences, cancel any
 * running load and start a new ArtistLoadTask, whose result reaches the view on the main thread.
 * For each artist row, queryArtists recounts tracks with countTracks, which applies the duration,
 * audiobook and excluded-folder filters, then drops artists left with no tracks and looks up cover
 * art through findAlbumArtUri. The presenter registers with the default EventBus when constructed
 * and reloads on library-change events until detachView unregisters it.
 */
package com.media.music.ui.artist.list;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.Artist;
import com.media.music.data.models.AudioBook;
import com.media.music.data.models.sorts.ArtistSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.audiobooks.AudioBookHelper;
import com.media.music.ui.base.BasePresenter;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ArtistListPresenter extends BasePresenter<ArtistListView> {

    /**
     * The load started most recently, kept so the next loadArtists or search call can cancel it
     * first; a cancelled AsyncTask never runs onPostExecute, so an older, slower query cannot
     * overwrite a newer result in the view.
     */
    private ArtistLoadTask currentTask;
    private String query = "";
    private Context context;
    private volatile boolean loading = false;
    public boolean searching = false;

    /**
     * Registration here is matched only by detachView; until that runs, the bus keeps delivering
     * events to this presenter.
     */
    public ArtistListPresenter(Context context) {
        this.context = context;
        EventBus.getDefault().register(this);
    }

    /**
     * Reloads the full artist list. The sort column defaults to the artist name and switches to
     * the track or album count column for those sort modes; for example NO_OF_TRACKS with
     * ascending off gives the NUMBER_OF_TRACKS column followed by " DESC". The order follows the
     * store's own counts, not the filtered counts that countTracks computes later.
     */
    public void loadArtists() {
        ArtistSort sortMode = AppPreferences.getArtistSortBy(context);
        boolean ascending = AppPreferences.isArtistSortAscending(context);

        String sortName = MediaStore.Audio.Artists.ARTIST;
        if (sortMode == ArtistSort.NAME) {
            sortName = MediaStore.Audio.Artists.ARTIST;
        }else if(sortMode == ArtistSort.NO_OF_TRACKS){
            sortName = MediaStore.Audio.Artists.NUMBER_OF_TRACKS;
        }else if(sortMode == ArtistSort.NO_OF_ALBUMS){
            sortName = MediaStore.Audio.Artists.NUMBER_OF_ALBUMS;
        }

        String sortOrder;
        if (!ascending) {
            sortOrder = sortName + " DESC";
        } else {
            sortOrder = sortName + " ASC";
        }

        if (currentTask != null) {
            currentTask.cancel(true);
        }
        currentTask = new ArtistLoadTask();
        // The first parameter is the selection; null means no WHERE clause, so every artist row is
        // read.
        currentTask.execute(null, sortOrder);
    }

    /**
     * Runs on the main thread. Any listed library or sort change reloads the whole list through
     * loadArtists, which passes no search selection, so a shown search result is replaced by all
     * artists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        if (event.getType() == MusicEvent.GET_DATA ||
                event.getType() == MusicEvent.ARTIST_LIST_CHANGED ||
                event.getType() == MusicEvent.ARTIST_CHANGED ||
                event.getType() == MusicEvent.ARTIST_SORT ||
                event.getType() == MusicEvent.SONG_LIST_CHANGED ||
                event.getType() == MusicEvent.SONG_DELETED) {
            loadArtists();
        }else if(event.getType() == MusicEvent.ARTIST_GRID_VIEWS){
            // The grid-view preference is passed straight to the view's setRefreshing.
            boolean grid = AppPreferences.isArtistGridViewOn(context);
            getView().setRefreshing(grid);
        }
    }

    /**
     * Unregisters so the bus stops calling onMessageEvent once the view is gone.
     */
    @Override public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs queryArtists off the main thread with params[0] as the selection and params[1] as the
     * sort order, then delivers the list on the main thread.
     */
    private class ArtistLoadTask extends AsyncTask<String, Void, List<Artist>> {

        @Override
        protected List<Artist> doInBackground(String... params) {
            List<Artist> artists = queryArtists(params[0], params[1]);
            // A task cancelled during the query returns null, which the null check in
            // onPostExecute drops.
            if (isCancelled()) {
                return null;
            }

            return artists;
        }

        @Override
        protected void onPostExecute(List<Artist> artists) {
            // Nothing is shown when the view has detached or queryArtists returned null for a null
            // context; an empty list still reaches the view and shows a count of zero.
            if (getView() != null && artists != null) {
                getView().showArtists(artists);
                getView().showArtistCount(artists.size());
            }
        }
    }

    /**
     * Same sort handling as loadArtists, plus a selection matching the trimmed text anywhere in
     * the artist name; for example "ab" gives ARTIST LIKE '%ab%'.
     */
    public void search(String text){
        searching = true;
        ArtistSort sortMode = AppPreferences.getArtistSortBy(context);
        boolean ascending = AppPreferences.isArtistSortAscending(context);

        String sortName = MediaStore.Audio.Artists.ARTIST;
        if (sortMode == ArtistSort.NAME) {
            sortName = MediaStore.Audio.Artists.ARTIST;
        }else if(sortMode == ArtistSort.NO_OF_TRACKS){
            sortName = MediaStore.Audio.Artists.NUMBER_OF_TRACKS;
        }else if(sortMode == ArtistSort.NO_OF_ALBUMS){
            sortName = MediaStore.Audio.Artists.NUMBER_OF_ALBUMS;
        }

        String sortOrder;
        if (!ascending) {
            sortOrder = sortName + " DESC";
        } else {
            sortOrder = sortName + " ASC";
        }

        // quotes are doubled so the text stays inside the SQL literal
        String where = MediaStore.Audio.Artists.ARTIST +
                " LIKE '%" + text.trim().replace("'", "''") + "%'";

        if (currentTask != null) {
            currentTask.cancel(true);
        }
        currentTask = new ArtistLoadTask();
        currentTask.execute(where, sortOrder);
    }

    /**
     * Returns the cover URI of the first album by this artist whose ALBUM_ART value is non-empty,
     * built as the albumart content URI with that album id appended. Returns null when no album
     * has art, the cursor is null or the context is null.
     */
    private Uri findAlbumArtUri(long artistId) {
        if (context == null) {
            return null;
        }
        ContentResolver musicResolver = context.getContentResolver();
        Uri parse = Uri.parse("content://media/external/audio/albumart");
        Cursor query = musicResolver.query(
                MediaStore.Audio.Artists.Albums.getContentUri("external", artistId),
                new String[] {
                        MediaStore.Audio.Albums._ID,
                        MediaStore.Audio.Artists.Albums.ALBUM_ART
                }, null, null, null);

        if (query != null) {
            Uri albumArtUri = null;
            query.moveToFirst();
            while (!query.isAfterLast()) {
                // A read that throws is printed and the loop moves on to the next album instead of
                // giving up.
                try {
                    int albumId = query.getInt(0);
                    String albumArt = query.getString(1);
                    if(albumArt != null && !albumArt.isEmpty()){
                        albumArtUri = ContentUris.withAppendedId(parse, albumId);
                        break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                query.moveToNext();
            }
            query.close();
            return albumArtUri;
        }
        return null;
    }

    /**
     * Builds the model list from the artists table, with args as the raw selection. Returns null
     * only when the context is null; a failed query yields an empty or partial list instead.
     */
    private List<Artist> queryArtists(String args, String sortOrder) {
        if (context == null) {
            return null;
        }

        ContentResolver musicResolver = context.getContentResolver();
        List<Artist> artistList = new ArrayList<>();
        try {
            Cursor musicCursor = musicResolver.query(
                    MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Audio.Artists._ID,
                            MediaStore.Audio.Artists.ARTIST,
                            MediaStore.Audio.Artists.NUMBER_OF_ALBUMS,
                            MediaStore.Audio.Artists.NUMBER_OF_TRACKS
                    }, args, null, sortOrder);

            DebugLog.loge("Start");
            if (musicCursor != null) {
                musicCursor.moveToFirst();
                while (!musicCursor.isAfterLast()) {
                    try {
                        long artistId = musicCursor.getInt(0);
                        String artist = musicCursor.getString(1);
                        int albumSize = musicCursor.getInt(2);
                        int trackSize = musicCursor.getInt(3);

                        // The store's NUMBER_OF_TRACKS value is replaced by countTracks, so the
                        // shown count honours the duration, audiobook and folder filters.
                        trackSize = countTracks(artistId);

                        // Artists whose tracks are all filtered out are left out of the list.
                        if(trackSize >0) {
                            Artist artistModel = new Artist(artist, trackSize, albumSize, null);
                            artistModel.setId(artistId);

                            Uri albumArtUri = findAlbumArtUri(artistId);
                            if(albumArtUri == null){
                                artistModel.albumArtUri = null;
                                artistModel.setNoOfAlbums(artistList.size());
                            }else{
                                artistModel.albumArtUri = albumArtUri.toString();
                            }

                            artistList.add(artistModel);
                        }

                    }catch (Exception e){
                        // A row that throws is skipped, so one bad row does not stop the rest from
                        // loading.
                        e.printStackTrace();
                    }
                    musicCursor.moveToNext();
                }

                musicCursor.close();
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }

        return artistList;
    }

    /**
     * Counts media rows for one artist that have a non-empty title and pass the user's filters.
     * Only the cursor's row count is used, not the projected columns; returns 0 when the query
     * throws or gives no cursor.
     */
    private int countTracks(long artistId) {
        StringBuilder where = new StringBuilder();
        where.append(MediaStore.Audio.Media.TITLE + " != ''");
        where.append(" AND " + MediaStore.Audio.Media.ARTIST_ID + "=" + artistId);
        // Only the first enabled duration preference in this chain applies; for example with both
        // the 30 s and 60 s options on, the filter is DURATION > 30000 milliseconds.
        if(AppPreferences.isIgnoreLessThan30Sec(context)){
            where.append(" AND " + MediaStore.Audio.Media.DURATION + " > " + 30000);
        }else if(AppPreferences.isIgnoreLessThan60Sec(context)){
            where.append(" AND " + MediaStore.Audio.Media.DURATION + " > " + 60000);
        }else if(AppPreferences.isIgnoreLessThan90Sec(context)){
            where.append(" AND " + MediaStore.Audio.Media.DURATION + " > " + 90000);
        }else if(AppPreferences.isIgnoreLessThan0Sec(context)){
            where.append(" AND " + MediaStore.Audio.Media.DURATION + " > " + 0);
        }else if(AppPreferences.isIgnoreLessThan120Sec(context)){
            where.append(" AND " + MediaStore.Audio.Media.DURATION + " > " + 120000);
        }else if(AppPreferences.isIgnoreLessThan150Sec(context)){
            where.append(" AND " + MediaStore.Audio.Media.DURATION + " > " + 150000);
        }

        String array = where.toString();

        ContentResolver musicResolver = context.getContentResolver();
        try {
            Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            String[] projection = new String[] {
                    MediaStore.Audio.Media._ID,        // 0
                    MediaStore.Audio.Media.TITLE,      // 1
                    MediaStore.Audio.Media.TRACK,      // 2
                    MediaStore.Audio.Media.YEAR,       // 3
                    MediaStore.Audio.Media.DURATION,   // 4
                    MediaStore.Audio.Media.DATA,       // 5
                    MediaStore.Audio.Media.DATE_MODIFIED, // 6
                    MediaStore.Audio.Media.ALBUM_ID,   // 7
                    MediaStore.Audio.Media.ALBUM,      // 8
                    MediaStore.Audio.Media.ARTIST_ID,  // 9
                    MediaStore.Audio.Media.ARTIST,     // 10
                    MediaStore.Audio.Media.DATE_ADDED, // 11
                    MediaStore.Audio.Media.SIZE        // 12
            };

            // Tracks of audiobooks whose status is 1 are left out of the count through a NOT IN
            // list of their track ids.
            List<AudioBook> audioBooks = AudioBookHelper.getAudioBooks();
            if(audioBooks != null && audioBooks.size() > 0){
                StringBuilder ids = new StringBuilder();
                for(int i=0; i<audioBooks.size(); i++){
                    if(audioBooks.get(i).getStatus() == 1){
                        ids.append(audioBooks.get(i).getTrackId());
                        ids.append(",");
                    }
                }

                // Each appended id ends in a comma, so the trailing one is removed; ids 12 and 34
                // give "12,34," and then NOT IN (12,34). If no book has status 1, no clause is
                // added.
                if(ids.length() > 1){
                    ids.deleteCharAt(ids.length()-1);

                    String query = "NOT IN ("+ids.toString()+")";
                    array += " AND " + MediaStore.Audio.Media._ID + " " + query;
                }

            }

            //exclude folder
            List<String> folders = FolderSettings.getExcludeFolders(context);

            // keep only the outermost folders; nested ones are covered by their parent
            List<String> newFolders = new ArrayList<>();
            // Trace: ["/a/b", "/a"] keeps "/a/b", then "/a" matches it as a prefix, removes it and
            // is added, leaving ["/a"]; ["/a", "/a/b"] also leaves ["/a"] because "/a/b" sets
            // found to 2; an exact duplicate sets found to 1 and is not added again.
            for(int i=0; i<folders.size(); i++){
                String folder = folders.get(i).trim();
                if(folder != null && !folder.isEmpty()){
                    if(newFolders.size() > 0){
                        int found = 0;
                        Iterator<String> iterator = newFolders.iterator();
                        while (iterator.hasNext()) {
                            String folderName = iterator.next();
                            // Matching uses a prefix test, like the LIKE pattern below, and stops at
                            // the first hit. So one new folder replaces at most one kept folder.
                            if(folderName.startsWith(folder) && folderName.length() != folder.length()){
                                found = 0;
                                iterator.remove();
                                break;
                            }else if(folder.startsWith(folderName) && folderName.length() != folder.length()){
                                found = 2;
                                break;
                            }else if(folder.equals(folderName)){
                                found = 1;
                                break;
                            }
                        }
                        // Only found 0 adds: either no kept folder matched, or a nested kept
                        // folder was just removed.
                        if(found == 0){
                            newFolders.add(folder);
                        }
                    }else{
                        newFolders.add(folder);
                    }
                }
            }

            // Each folder becomes a bound argument with % appended, so NOT LIKE ? drops every file
            // whose path begins with it; one clause is appended per argument, so the placeholders
            // and the args array always match in count.
            String[] args = new String[newFolders.size()];
            for(int i = 0; i < newFolders.size(); i++){
                args[i] = newFolders.get(i).trim() + "%";
                String query = MediaStore.Audio.Media.DATA + " NOT LIKE ?";
                array += " AND " + query;
            }

            // No sort order is passed, since only the row count is read.
            Cursor musicCursor = musicResolver.query(musicUri, projection, array, args, null);
            DebugLog.loge("Start");
            if (musicCursor != null) {
                int size = musicCursor.getCount();
                musicCursor.close();
                return size;
            }
        } catch (Exception e) {
            DebugLog.loge(e);
        }

        return 0;
    }

    /**
     * Sets the new name on every media row with this artist id. Returns true whether or not any
     * row changed. Returns false only when the media store refuses the update with an
     * UnsupportedOperationException or a SecurityException; other exceptions still propagate.
     */
    public static boolean renameArtistTracks(Context context, Artist item, String name) {
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.ARTIST, name);
        try {
            // item.getId() is unboxed, so an Artist without an id throws NullPointerException
            // here, which the catch below does not handle.
            resolver.update(musicUri, values, MediaStore.Audio.Media.ARTIST_ID+" =? ", new String[]{Long.toString(item.getId().longValue())});
            return true;
        } catch (UnsupportedOperationException | SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }
}
