/*
 * Carries out context-menu actions on albums, artists, playlists, folders and song lists.
 * performAction sends DELETE and RENAME of any item to a confirmation or rename popup, and routes
 * other actions by item type, either opening the add-to-playlist screen or resolving the item's
 * songs and handing them to performSongAction. Song loading for albums and artists, renames,
 * deletes and favorites run in tasks built with this instance. The shared dialog and waitDialog
 * fields hold the popups currently shown.
 */
package com.media.music.actions;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.SongSort;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.pservices.MusicPlayer;
import com.media.music.pservices.query.HistoryQueueLoader;
import com.media.music.pservices.query.SongLoader;
import com.media.music.ui.album.details.AlbumSongsPresenter;
import com.media.music.ui.album.list.AlbumListPresenter;
import com.media.music.ui.artist.details.ArtistSongsPresenter;
import com.media.music.ui.artist.list.ArtistListPresenter;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.playlist.addsong.song.SongToPlaylistActivity;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.FileOperationResult;
import com.media.music.utils.storage.FileOperations;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

public class MediaActions {
    /**
     * Package-private, like dialog and waitDialog, so they are visible to the same-package tasks
     * and listeners built with this instance; the popup methods cast it to BaseActivity, so it
     * must be one there.
     */
    final Context context;
    /**
     * Holds the last rename or delete popup; each new one overwrites it.
     */
    Dialog dialog;
    /**
     * Null, or the progress popup from showWaitDialog; dismissWaitDialog resets it to null only
     * after dismissing a showing one.
     */
    MaterialDialog waitDialog;
    private final WriteSettingsHelper writeSettings;

    public MediaActions(Context context) {
        this.context = context;
        this.writeSettings = new WriteSettingsHelper(context);
    }

    /**
     * Album and artist get the Edit_Tags title with an album or artist label, playlists and
     * folders a rename title with the default name label, and any other object an empty title and
     * an empty prefilled name. Save hands the field, the old name and the object to
     * RenamePlaylistListener for every type.
     */
    private void showRenameDialog(final Object obj) {
        String label = context.getString(R.string.lbl_name);
        String title = "";
        String currentName;
        if (obj instanceof Album) {
            context.getString(R.string.lbl_rename_album);
            title = context.getString(R.string.Edit_Tags);
            label = context.getString(R.string.album);
            currentName = ((Album) obj).getAlbumName();
        } else if (obj instanceof Artist) {
            context.getString(R.string.lbl_rename_artist);
            title = context.getString(R.string.Edit_Tags);
            label = context.getString(R.string.artist);
            currentName = ((Artist) obj).getArtistName();
        } else if (obj instanceof Playlist) {
            title = context.getString(R.string.rename_playlist);
            currentName = ((Playlist) obj).getShowedPlaylistName();
        } else if (obj instanceof Folder) {
            title = context.getString(R.string.lbl_rename_folder);
            currentName = ((Folder) obj).getName();
        } else {
            currentName = "";
        }
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_playlist, null, false);
        ImageView imgMain = (ImageView) view.findViewById(R.id.ivMain);
        ((TextView) view.findViewById(com.utility.R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.title_name)).setText(label);
        final EditText name = (EditText) view.findViewById(R.id.edit_playlist);
        name.setText(currentName);
        TextView dlg_cancel = (TextView) view.findViewById(R.id.cancel);
        dlg_cancel.setText(dlg_cancel.getText().toString().toUpperCase());
        dlg_cancel.setOnClickListener(new DismissPopupListener(this));
        TextView ok = (TextView) view.findViewById(R.id.ok);
        ok.setText(R.string.msg_save);
        ok.setText(ok.getText().toString().toUpperCase());
        ok.setOnClickListener(new RenamePlaylistListener(this, name, currentName, obj));
        this.dialog = new MaterialDialog.Builder(context).build();
        // -1 is MATCH_PARENT, so the content fills the popup in both directions.
        this.dialog.addContentView(view, new RelativeLayout.LayoutParams(-1, -1));
        // The dismiss listener gets the same field the keyboard is forced open on below.
        this.dialog.setOnDismissListener(new KeyboardDismissListener(this, name));
        this.dialog.show();
        ((BaseActivity) this.context).applyThemeImage(imgMain, view.findViewById(com.utility.R.id.container));
        // Focus goes to the field first so the forced keyboard opens on
        // the name.
        name.requestFocus();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Only playlists get a message naming the item: a playlist named Road gives the resource text
     * followed by " Road ?". Album, artist and folder use fixed confirmations, and any other
     * object an empty message. Delete hands the object to DeleteClickListener.
     */
    private void showDeleteDialog(final Object obj) {
        String message = "";
        if (obj instanceof Album) {
            message = context.getString(R.string.confirm_delete_album);
        } else if (obj instanceof Artist) {
            message = context.getString(R.string.confirm_delete_artist);
        } else if (obj instanceof Playlist) {
            context.getString(R.string.confirm_delete_playlist);
            message = context.getResources().getString(R.string.Are_you_sure_you_want_to_delete_this_playList) + " " + ((Playlist) obj).getPlaylistName() + " ?";
        } else if (obj instanceof Folder) {
            message = context.getString(R.string.confirm_delete_folder);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.delete_song_confirm, null, false);
        ((TextView) view.findViewById(R.id.delete_text)).setText(message);
        TextView dlg_cancel = (TextView) view.findViewById(R.id.btnCancel);
        dlg_cancel.setText(dlg_cancel.getText().toString().toUpperCase());
        dlg_cancel.setOnClickListener(new DismissPopupListener(this));
        TextView dlg_ok = (TextView) view.findViewById(R.id.btnDelete);
        dlg_ok.setText(dlg_ok.getText().toString().toUpperCase());
        dlg_ok.setOnClickListener(new DeleteClickListener(this, obj));
        this.dialog = new MaterialDialog.Builder(context).build();
        this.dialog.addContentView(view, new RelativeLayout.LayoutParams(-1, -1));
        this.dialog.show();
        ((BaseActivity) this.context).applyThemeImage((ImageView) view.findViewById(R.id.imgView), view.findViewById(R.id.frMain));
    }

    /**
     * DELETE and RENAME are checked before the type, so their popups open for any object, even one
     * of no known type; every other action reaches only the four known types and is ignored for
     * anything else.
     */
    public void performAction(Object obj, MenuAction menuAction) {
        if (menuAction == MenuAction.DELETE) {
            showDeleteDialog(obj);
            return;
        } else if (menuAction == MenuAction.RENAME) {
            showRenameDialog(obj);
            return;
        }
        if (obj instanceof Album) {
            applyAlbumAction((Album) obj, menuAction);
        } else if (obj instanceof Artist) {
            applyArtistAction((Artist) obj, menuAction);
        } else if (obj instanceof Playlist) {
            applyPlaylistAction((Playlist) obj, menuAction);
        } else if (obj instanceof Folder) {
            applyFolderAction((Folder) obj, menuAction);
        }
    }

    /**
     * ADD_TO_PLAY_LIST opens SongToPlaylistActivity keyed by album name; every other action loads
     * the album's songs in AlbumSongsLoadTask.
     */
    private void applyAlbumAction(Album album, MenuAction menuAction) {
        if (menuAction == MenuAction.ADD_TO_PLAY_LIST) {
            Intent intent = new Intent(this.context, SongToPlaylistActivity.class);
            intent.putExtra("ALBUM_NAME", album.getAlbumName());
            context.startActivity(intent);
            return;
        }
        new AlbumSongsLoadTask(this, album, menuAction).execute(new String[0]);
    }

    /**
     * Same split as albums, with the artist name as the extra and ArtistSongsLoadTask doing the
     * loading.
     */
    private void applyArtistAction(Artist artist, MenuAction menuAction) {
        if (menuAction == MenuAction.ADD_TO_PLAY_LIST) {
            Intent intent = new Intent(this.context, SongToPlaylistActivity.class);
            intent.putExtra("ARTIST_NAME", artist.getArtistName());
            context.startActivity(intent);
            return;
        }
        new ArtistSongsLoadTask(this, artist, menuAction).execute(new String[0]);
    }

    /**
     * A popup that is already showing is reused, so repeated calls don't stack; one that was
     * hidden is replaced. progress(true, 100) makes it an indeterminate spinner.
     */
    private void showWaitDialog() {
        if (this.waitDialog == null || !this.waitDialog.isShowing()) {
            MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(this.context);
            dialogBuilder.content(R.string.lbl_please_wait);
            dialogBuilder.widgetColor(ContextCompat.getColor(this.context, R.color.green_common));
            dialogBuilder.progress(true, 100);
            this.waitDialog = dialogBuilder.build();
            this.waitDialog.show();
        }
    }

    /**
     * For the built-in ids the songs come from history, the queue or the full library load; a user
     * playlist is read from the database with the stored sort key and direction, but only if its
     * song list is non-null after resetSongList. The displayed playlist name goes along as the
     * label.
     */
    private void applyPlaylistAction(Playlist playlist, MenuAction menuAction) {
        if (menuAction == MenuAction.ADD_TO_PLAY_LIST) {
            Intent intent = new Intent(this.context, SongToPlaylistActivity.class);
            intent.putExtra("PLAYLIST_ID", playlist.getId());
            context.startActivity(intent);
            return;
        }
        playlist.resetSongList();
        List<Song> songs = null;
        // Negative ids denote built-in playlists
        if (playlist.getId().longValue() == -1) {
            songs = HistoryQueueLoader.getHistorySongs(this.context);
        } else if (playlist.getId().longValue() == -2) {
            songs = HistoryQueueLoader.getQueueSongs(this.context);
        } else if (playlist.getId().longValue() == -3) {
            songs = SongLoader.loadSongs(this.context);
        } else if (playlist.getSongList() != null) {
            songs = DatabaseManager.getInstance().getHelper().getSongListOfPlaylist(playlist.getId(), AppPreferences.getSongSortBy(this.context), AppPreferences.isSongSortAscending(this.context));
        }
        performSongAction(songs, menuAction, playlist.getShowedPlaylistName());
    }

    /**
     * A non-null song list on the folder model triggers a fresh sorted database query by folder
     * id; with a null list, non-playlist actions do nothing.
     */
    private void applyFolderAction(Folder folder, MenuAction menuAction) {
        if (menuAction == MenuAction.ADD_TO_PLAY_LIST) {
            Intent intent = new Intent(this.context, SongToPlaylistActivity.class);
            intent.putExtra("FOLDER_ID", folder.getId());
            context.startActivity(intent);
        } else if (folder.getSongList() != null) {
            performSongAction(DatabaseManager.getInstance().getHelper().getSongListInFolder(folder.getId(), AppPreferences.getSongSortBy(this.context), AppPreferences.isSongSortAscending(this.context)), menuAction, "");
        }
    }

    /**
     * A playlist whose new name another playlist in the app's database has only gets a toast, as
     * on create. Every other case shows the wait dialog and renames in RenameTask.
     */
    public void renameItem(Object obj, String name) {
        // For a non-playlist the name lookup is skipped by the short-circuit.
        if (!(obj instanceof Playlist) || DatabaseManager.getInstance().getHelper().getPlaylistByName(name) == null) {
            showWaitDialog();
            new RenameTask(this, obj, name).execute(new String[0]);
        } else {
            MediaUtils.showToastFromResource(this.context, R.string.msg_playlist_name_exist);
        }
    }

    /**
     * Tries AlbumListPresenter's rename first; if that returns false, each queried song is
     * rewritten one by one. The app database copies, found by the old album name, then get the new
     * name, or SONG_LIST_CHANGED is posted if there are none. Returns true in every case, a null
     * album included.
     */
    boolean renameAlbum(Album album, String name) {
        if (album != null) {
            if (!AlbumListPresenter.renameAlbum(this.context, album, name)) {
                // Results are filtered again by albumId, so only songs whose albumId equals this
                // album's cursor id are rewritten.
                for (Song song : AlbumSongsPresenter.querySongs(this.context, album.getCursorId())) {
                    if (song.albumId == album.getCursorId()) {
                        song.setAlbumName(name);
                        FileOperations.updateSong(this.context, song);
                    }
                }
            }
            // getAlbumName() still gives the old name here, because the Album object itself is
            // never renamed in this method.
            List<Song> songList = DatabaseManager.getInstance().getHelper().getSongListInAlbum(album.getAlbumName(), SongSort.NAME, true);
            if (songList == null || songList.isEmpty()) {
                EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
            } else {
                for (Song song : songList) {
                    song.setAlbumName(name);
                }
                DatabaseManager.getInstance().getHelper().updateSongs(songList, true);
            }
        }
        return true;
    }

    /**
     * Mirrors renameAlbum, matching songs by artist id; it posts no event when the database holds
     * no songs for the old name, and passes false to updateSongs. Always returns true.
     */
    boolean renameArtist(Artist artist, String name) {
        if (artist != null) {
            if (!ArtistListPresenter.renameArtistTracks(this.context, artist, name)) {
                for (Song song : ArtistSongsPresenter.querySongsByArtist(this.context, artist.getId().longValue())) {
                    if (song.artistId == artist.getId().longValue()) {
                        song.setArtistName(name);
                        FileOperations.updateSong(this.context, song);
                    }
                }
            }
            List<Song> songList = DatabaseManager.getInstance().getHelper().getSongListOfArtist(artist.getArtistName(), SongSort.NAME, true);
            if (songList != null && !songList.isEmpty()) {
                for (Song song : songList) {
                    song.setArtistName(name);
                }
                DatabaseManager.getInstance().getHelper().updateSongs(songList, false);
            }
        }
        return true;
    }

    /**
     * Renames on storage first and changes the model only on success. Example: path
     * /sdcard/Music/Old renamed to New gives newPath /sdcard/Music/New. A path without a slash
     * gives just the new name, since lastIndexOf returns -1 and the prefix is empty.
     */
    boolean renameFolder(Folder folder, String name) {
        if (folder != null) {
            String newPath = folder.getPath().substring(0, folder.getPath().lastIndexOf("/") + 1) + name;
            FileOperationResult result = StorageUtils.renameFile(context, name, folder.getPath());
            if (result.isSuccess()) {
                folder.setName(name);
                folder.setPath(newPath);
                List<Song> songList = folder.getSongList();
                if (songList != null && !songList.isEmpty()) {
                    // Each song's data path becomes newPath, the separator and its file name,
                    // matching the renamed directory.
                    for (Song song : songList) {
                        song.setData(newPath + File.separator + song.getNameFile());
                        FileOperations.updateSong(context, song);
                    }
                    // The folder, its songs and the player queue are updated only when the folder
                    // has songs; an empty folder changes only on storage and in the model.
                    DatabaseManager.getInstance().getHelper().updateFolder(folder);
                    DatabaseManager.getInstance().getHelper().updateSongs(songList, true);
                    MusicPlayer.setQueue(songList);
                }
            }
            // A null folder returns false; otherwise the storage result decides.
            return result.isSuccess();
        }
        return false;
    }

    public void deleteItem(Object obj) {
        // The instanceof check also rules out a null context, so the please-wait message shows
        // only for a BaseActivity, while DeleteTask starts in every case.
        if (this.context != null && (this.context instanceof BaseActivity)) {
            ((BaseActivity) this.context).showMessageDialog(this.context.getString(R.string.lbl_please_wait));
        }
        new DeleteTask(this, obj).execute(new String[0]);
    }

    /**
     * data must be non-null, since isEmpty is called before anything else. Only PLAY checks for an
     * empty list, showing a toast instead of playing, and it starts at index 0. Other actions pass
     * the list on as it is, and actions not listed here, such as RENAME or SMARTSHARE, do nothing.
     */
    public void performSongAction(List<Song> data, MenuAction action, String str) {
        if (!data.isEmpty()) {
            Song firstSong = data.get(0);
        }
        if (action == MenuAction.PLAY) {
            if (data.isEmpty()) {
                MediaUtils.showToastFromResource(this.context, R.string.s_no_song_to_play);
            } else {
                MusicPlayer.playQueue(data, 0, true);
            }
        } else if (action == MenuAction.PLAY_NEXT) {
            MusicPlayer.enqueueSongs(data);
        } else if (action == MenuAction.ADD_TO_QUEUE) {
            MusicPlayer.appendSongs(data);
        } else if (action == MenuAction.SHUFFLE_ALL) {
            MusicPlayer.playShuffled(data, true);
        } else if (action == MenuAction.ADD_TO_FAVORITES) {
            addSongsToFavorites(data);
        } else if (action == MenuAction.EXCLUDE) {
            DatabaseManager.getInstance().getHelper().excludeSongs(data, false);
        } else if (action == MenuAction.SHARE) {
            MediaUtils.shareSongs(this.context, data);
        }
    }

    private void addSongsToFavorites(List<Song> data) {
        new AddToFavoritesTask(this, data).execute(new String[0]);
    }

    /**
     * A dialog that exists but isn't showing stays referenced; showWaitDialog replaces it on its
     * next call.
     */
    final void dismissWaitDialog() {
        if (waitDialog != null) {
            if (waitDialog.isShowing()) {
                waitDialog.dismiss();
                waitDialog = null;
            }
        }
    }
}
