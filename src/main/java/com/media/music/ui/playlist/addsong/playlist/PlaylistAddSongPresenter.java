/*
 * Drives the add-songs screen. It reads the playlist id from the launch extras, shows the playlist
 * name, and runs LoadSongsTask to find songs to offer. Saving runs SaveSongsTask for the chosen
 * songs. Both tasks read the package fields playlistId and daoHelper, so loadPlaylistSongs must
 * run with an id before saveSongs. Otherwise playlistId keeps its default of 0.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.base.BasePresenter;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

public class PlaylistAddSongPresenter extends BasePresenter<PlaylistAddSongView> {

	private Context context;
	long playlistId;
	GreenDAOHelper daoHelper;
	AsyncTask<Void, Void, List<Song>> loadTask;
	AsyncTask<Void, Void, Boolean> saveTask;

	public PlaylistAddSongPresenter(Context context) {
		this.context = context;
		this.daoHelper = DatabaseManager.getInstance().getHelper();
	}

	public void loadPlaylistSongs(Bundle args) {
		if (args != null && args.containsKey("PLAYLIST_ID")) {
			this.playlistId = args.getLong("PLAYLIST_ID");

			Playlist playlist = this.daoHelper.getPlaylist(this.playlistId);
			showPlaylistName(playlist);

			// Cancels a load still in flight so only the newest task reports back; a cancelled
			// AsyncTask skips onPostExecute.
			if (this.loadTask != null) {
				this.loadTask.cancel(true);
			}

			this.loadTask = new LoadSongsTask(this, playlist);
			this.loadTask.execute();
		}
	}

	private void showPlaylistName(Playlist playlist) {
		if (playlist != null && getView() != null) {
			String prefix = this.context.getString(R.string.mi_add_to_playlist);
			String playlistName = playlist.getShowedPlaylistName();
			// For a playlist named Rock, the title becomes the resource prefix, a space, then
			// "Rock" in double quotes.
			getView().setToolbarSubtitle(prefix + " \"" + playlistName + "\"");
		}
	}

	public void saveSongs(List<Song> songs) {
		if (songs.isEmpty()) {
			MediaUtils.showToastFromResource(this.context, R.string.msg_add_at_least_one_song);
		}
		else {
			if (this.saveTask != null) {
				this.saveTask.cancel(true);
			}

			this.saveTask = new SaveSongsTask(this, songs);
			this.saveTask.execute();
		}
	}
}
