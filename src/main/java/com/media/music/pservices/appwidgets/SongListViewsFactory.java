/*
 * Supplies the rows of the song-list widget. onCreate and onDataSetChanged fill the items the same
 * way. They try the player's live queue first, then the saved queue, and only when both are null
 * or empty, the whole library in the user's sort order; that last case sets usingFallback.
 * getViewAt builds each row from the items, decoding album art on the spot. It attaches a fill-in
 * intent whose extra key tells the click handler whether the index refers to a queue or to the
 * library.
 */
package com.media.music.pservices.appwidgets;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.AdapterView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.PlaylistManager;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.songs.SongListPresenter;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.List;

public class SongListViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Static and shared: holds a copy of the rows most recently loaded by any factory instance.
     */
    public static List<Song> songs = new ArrayList<>();
    /**
     * Per-instance rows read by getCount, getViewAt and getItemId. They are cleared and refilled
     * on each load.
     */
    private final List<Song> items = new ArrayList<>();
    private Context context;

    /**
     * True when the rows come from the library rather than a queue. It chooses the extra key used
     * in the click intents.
     */
    boolean usingFallback = false;

    public SongListViewsFactory(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
        items.clear();

        List<Song> songList = MusicPlayer.getPlayingQueue();
        usingFallback = false;
        // An empty live queue, not only a null one, moves the lookup on to the saved queue.
        if (songList == null || songList.isEmpty()) {
            songList = PlaylistManager.getInstance(context).loadPlayingQueue();
            if (songList == null || songList.isEmpty()) {
                usingFallback = true;
                songList = SongListPresenter.queryAllSongs(context, AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
            }
        }
        items.addAll(songList);
        // A new copy is published to the static songs list, so later changes to items do not show
        // through it.
        songs = new ArrayList<>(items);

    }

    @Override
    public void onDataSetChanged() {
        // Same lookup order as onCreate. The host calls this when the widget's collection data is
        // notified as changed.
        items.clear();

        List<Song> songList = MusicPlayer.getPlayingQueue();
        usingFallback = false;
        if (songList == null || songList.isEmpty()) {
            songList = PlaylistManager.getInstance(context).loadPlayingQueue();
            if (songList == null || songList.isEmpty()) {
                usingFallback = true;
                songList = SongListPresenter.queryAllSongs(context, AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
            }
        }
        items.addAll(songList);
        songs = new ArrayList<>(items);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        // Only INVALID_POSITION and an empty list are screened here; any other position is taken
        // to lie within items.
        if (position == AdapterView.INVALID_POSITION || items.isEmpty()) {
            return null;
        }

        // Construct a RemoteViews item based on the app widget item XML file,
        // and set the text based on the position.
        final RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.song_item_layout_widget);

        rv.setTextViewText(R.id.tvTitle, items.get(position).title);
        rv.setTextViewText(R.id.tvArtist, items.get(position).artistName);

        // Art is decoded synchronously for each row. The position is passed along so the
        // placeholder can differ from row to row.
        Bitmap bitmap = loadAlbumArt(context, items.get(position), position);
        rv.setImageViewBitmap(R.id.ivAlbumArt, bitmap);

        // Queue rows carry EXTRA_ITEM and library rows EXTRA_ITEM_EMPTY, each holding the row
        // index. The key tells the click handler which list the index refers to.
        if (!usingFallback) {
            final Intent fillInIntent = new Intent();
            Bundle extras = new Bundle();
            extras.putInt("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM", position);
            fillInIntent.putExtras(extras);
            rv.setOnClickFillInIntent(R.id.llMain, fillInIntent);
        } else {
            final Intent fillInIntent = new Intent();
            Bundle extras = new Bundle();
            extras.putInt("com.ultimate.music.mp3.musicplayer.EXTRA_ITEM_EMPTY", position);
            fillInIntent.putExtras(extras);
            rv.setOnClickFillInIntent(R.id.llMain, fillInIntent);
        }

        return rv;
    }

    /**
     * Tries three sources in order. First the media-store album art for song.albumId, then the
     * file at PlayerActivity.getAlbumArtPath, then a placeholder drawable chosen by the row index.
     * Any exception in the first step, such as no stored art for the album, is logged and leaves
     * bm null.
     */
    private Bitmap loadAlbumArt(Context context, Song song, int i) {
        Bitmap bm = null;
        try {
            final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");
            Uri uri = ContentUris.withAppendedId(sArtworkUri, song.albumId);
            ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fd = pfd.getFileDescriptor();
            bm = BitmapFactory.decodeFileDescriptor(fd);
            pfd.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (bm == null) {
            String photoPath = PlayerActivity.getAlbumArtPath(context, song);
            File file = new File(photoPath);
            if (file.exists()) {
                bm = BitmapFactory.decodeFile(file.getAbsolutePath());
            } else {
                bm = BitmapFactory.decodeResource(context.getResources(), AlbumArtPlaceholder.getPlaceholderDrawableId(context, i));
            }
        }
        return bm;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null makes the host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        // Every row uses the same layout.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // cursorId gives each row a stable id, which matches hasStableIds returning true. With an
        // empty list the position itself is returned.
        return !items.isEmpty() ? items.get(position).cursorId : position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
