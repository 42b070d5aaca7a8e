/*
 * Backs the player's playlist actions: it loads sorted playlists into a PlayerView and reloads
 * them on EventBus playlist events. showAddToPlaylistDialog opens a picker with a
 * PlaylistCreateCallback, which either adds songs directly or calls showCreatePlaylistDialog. That
 * dialog's listeners call back into playlistExists, savePlaylist and the add methods. The
 * fragment, dialog and context fields are package-visible so those listener classes can reach
 * them, and the bus registration made in the constructor is undone in detachView.
 */
package com.media.music.ui.player;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BackgroundEventHolder;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.base.BasePresenter;
import com.media.music.ui.playlist.DialogAddPlaylistFragment;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

import lib.dialog.material.builder.DialogBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistDialogPresenter extends BasePresenter<PlayerView> {
    /**
     * Set once in the constructor; every query and save in this class goes through it.
     */
    private GreenDAOHelper dbHelper;
    /**
     * Picker from the latest showAddToPlaylistDialog call; both the callback and the create dialog
     * dismiss it.
     */
    DialogAddPlaylistFragment fragment;
    /**
     * Create-playlist dialog, kept so that a second one is not opened while it shows and so that
     * its listeners can dismiss it.
     */
    Dialog dialog;
    Context context;

    public PlaylistDialogPresenter(Context context) {
        this.context = context;
        // If the shared DatabaseManager has no helper yet, it is initialised with this context and
        // asked again, so the helper is in place before any query.
        dbHelper = DatabaseManager.getInstance().getHelper();
        if (dbHelper == null) {
            DatabaseManager.getInstance().init(context);
            dbHelper = DatabaseManager.getInstance().getHelper();
        }
        // Each new presenter receives bus events from here until detachView unregisters it.
        EventBus.getDefault().register(this);
    }

    private void loadPlaylists() {
        // Sort column and direction come from the user's saved playlist sort preferences.
        List<Playlist> mPlaylistList = dbHelper.getPlaylistList(AppPreferences.getPlaylistSortBy(context),
                AppPreferences.isPlaylistSortAscending(context), false);
        // Requires an attached view, because the result of getView is used without a check.
        getView().showPlaylists(mPlaylistList);
    }

    public void refreshView() {
        if (getView() != null) {
            // A stored value of zero or below means no background was chosen, so bg_1 is used.
            int bgImagePlayingPlayer = AppPreferences.getDefaultBackgroundPlayingPlayer(context);
            if (bgImagePlayingPlayer <= 0)
                bgImagePlayingPlayer = R.drawable.bg_1;
            getView().setBackground(bgImagePlayingPlayer);

            loadPlaylists();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        // A change to the set of playlists and a change inside one playlist both reload the whole
        // list; other event types are ignored.
        if (event.getType() == MusicEvent.PLAYLIST_LIST_CHANGED) {
            loadPlaylists();
        } else if (event.getType() == MusicEvent.PLAYLIST_CHANGED) {
            loadPlaylists();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageSettingEvent(BackgroundEventHolder holder) {
        holder.getEvent();
        throw null;
    }

    @Override
    public void detachView() {
        super.detachView();
        // Unregistering after the view is detached stops bus-driven reloads once there is no view.
        EventBus.getDefault().unregister(this);
    }

    public boolean playlistExists(String name) {
        // A name counts as taken when the helper finds any playlist with it.
        return dbHelper.getPlaylistByName(name) != null;
    }

    final void savePlaylist(String playlistName) {
        Playlist playlist = new Playlist();
        playlist.setPlaylistName(playlistName);
        // Creation and modification times come from two separate clock reads, so they can differ
        // by a millisecond.
        playlist.setCreated(System.currentTimeMillis());
        playlist.setModified(System.currentTimeMillis());
        dbHelper.savePlayList(playlist);
    }

    public void addSongToPlaylist(Song song, String playlistName) {
        // A null song or name does nothing, and so does a name with no saved playlist.
        if (song == null || playlistName == null) {
            return;
        }
        Playlist playlist = dbHelper.getPlaylistByName(playlistName);
        if (playlist != null) {
            // The helper's boolean picks the toast, and false is reported as the song already
            // being in the playlist.
            boolean success = dbHelper.saveSongToPlaylist(song, playlist.getId());
            if (success) {
                MediaUtils.showToastFromResource(context, R.string.msg_added_song_to_playlist);
            } else {
                MediaUtils.showToastFromResource(context, R.string.msg_song_exist_in_playlist);
            }
        }
    }

    public void addSongsToPlaylist(List<Song> songs, String playlistName) {
        if (songs == null || playlistName == null) {
            return;
        }
        Playlist playlist = dbHelper.getPlaylistByName(playlistName);
        if (playlist != null) {
            // A one-element list takes the single-song path, so the user learns whether that song
            // was already there.
            if (songs.size() == 1) {
                Song song = songs.get(0);
                boolean success = dbHelper.saveSongToPlaylist(song, playlist.getId());
                if (success) {
                    MediaUtils.showToastFromResource(context, R.string.msg_added_song_to_playlist);
                } else {
                    MediaUtils.showToastFromResource(context, R.string.msg_song_exist_in_playlist);
                }
            } else {
                // Counts the songs already present; for example, 3 songs with 1 present gives cnt
                // 1, which differs from 3, so the list is saved and success is shown.
                int cnt = 0;
                for (Song song : songs) {
                    if (dbHelper.isExistSongInPlayList(song, playlist.getId())) {
                        cnt++;
                    }
                }
                if (cnt != songs.size()) {
                    // The whole list, including songs already present, is handed to the helper in
                    // one call.
                    dbHelper.saveSongToPlaylist(songs, playlist.getId());
                    MediaUtils.showToastFromResource(context, R.string.msg_added_song_to_playlist);
                } else {
                    // Reached when every song is already in the playlist; an empty list also lands
                    // here, since 0 equals 0.
                    MediaUtils.showToastFromResource(context, R.string.msg_song_exist_in_playlist);
                }
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    final void showCreatePlaylistDialog(BaseMusicActivity activity, final DialogAddPlaylistFragment fragment, final List<Song> songs, final Song song) {
        // Returns early while a create dialog is showing, so repeated taps cannot stack dialogs or
        // swap the dialog field under live listeners.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        // Inflated without a parent; it is attached to the dialog below with match-parent layout
        // params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_add_new_playlist, null, false);
        ImageView ivMain = (ImageView) contentView.findViewById(R.id.ivMain);
        EditText nameInput = (EditText) contentView.findViewById(R.id.edit_playlist);

        TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
        cancel.setText(cancel.getText().toString().toUpperCase());
        cancel.setOnClickListener(new CancelDialogClickListener(this));
        TextView ok = (TextView) contentView.findViewById(R.id.ok);
        ok.setText(ok.getText().toString().toUpperCase());
        // The OK listener gets the field itself, so the name is read when OK is tapped rather than
        // now.
        ok.setOnClickListener(new ConfirmPlaylistClickListener(this, nameInput, songs, song));

        // Each call replaces the dialog field, and the listeners read outer.dialog, so they act on
        // this newest dialog.
        dialog = new DialogBuilder(context).build();
        dialog.addContentView(contentView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog.setOnDismissListener(new DialogDismissListener(this, nameInput, activity));
        dialog.show();
        // The theme image is applied after show, once the dialog content is attached.
        activity.applyThemeImage(ivMain, contentView.findViewById(com.utility.R.id.container));

        // The picker is closed here so that only the create dialog remains.
        fragment.dismiss();
        nameInput.requestFocus();
        InputMethodManager imgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard without a tap on the field; DialogDismissListener hides
        // it again.
        imgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public void showAddToPlaylistDialog(BaseMusicActivity activity, View host, List<Playlist> playlists, final List<Song> songs, final Song song) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Each call builds a new picker and overwrites the field, so the callback and the create
        // dialog dismiss the latest one.
        fragment = DialogAddPlaylistFragment.newInstance();
        fragment.setPlaylists(playlists, new PlaylistCreateCallback(this, songs, song, activity));
        fragment.show(fragmentManager, (String)null);
    }
}
