/*
 * Loads playlists through the database helper, orders them, filters them by a search keyword and
 * hands the result to the attached PlaylistView. Both search and the bus handler end in
 * loadPlaylists, which rebuilds the list on each call. The presenter registers on the default
 * EventBus when constructed and unregisters in detachView, so registration lasts from construction
 * until that call. The ordered list is kept in the playlists field between loads.
 */
package com.media.music.ui.playlist.list;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Playlist;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlaylistPresenter extends BasePresenter<PlaylistView> {
	private Context context;
	private GreenDAOHelper daoHelper;
	/**
	 * Trimmed, lower-cased keyword set by search; while it is empty, nothing is filtered out.
	 */
	private String searchKeyword = "";
	/**
	 * List last passed to showPlaylists; arrangePlaylists either replaces it with the loaded list
	 * or clears and refills this same object.
	 */
	private List<Playlist> playlists;

	public PlaylistPresenter(Context context) {
		this.context = context;
		daoHelper = DatabaseManager.getInstance().getHelper();
		EventBus.getDefault().register(this);
	}

	@Override
	public void detachView() {
		super.detachView();
		EventBus.getDefault().unregister(this);
	}

	public void loadPlaylists() {
		// Nothing is loaded while no view is attached.
		if (getView() != null) {
			List<Playlist> playlists = daoHelper.getPlaylistList(AppPreferences.getPlaylistSortBy(context),
					AppPreferences.isPlaylistSortAscending(context), true);
			if (playlists != null && !playlists.isEmpty()) {
				for (Playlist playlist : playlists) {
					playlist.resetSongList();
					// Song data is attached to each playlist by its id before the list is ordered.
					playlist.setSongAvatar(daoHelper.getASongListOfPlaylist(playlist.getId()));
				}
			}
			arrangePlaylists(playlists);
			// While a search is on, the first four playlists stay and the rest must contain the
			// keyword, ignoring case.
			if (this.playlists != null && !searchKeyword.isEmpty()) {
				// Walking backwards keeps the remaining indexes valid while removing: with 7
				// playlists, indexes 6, 5 and 4 are tested in that order.
				for (int i = this.playlists.size() - 1; i >= 4; i--) {
					if (!this.playlists.get(i).getShowedPlaylistName().toLowerCase().contains(searchKeyword)) {
						this.playlists.remove(i);
					}
				}
			}
			getView().showPlaylists(this.playlists);
		}
	}

	public void search(String keyword) {
		// Normalized once here, so the filter in loadPlaylists only has to lower-case the names.
		searchKeyword = keyword.trim().toLowerCase();
		loadPlaylists();
	}

	public void createPlaylist(String name) {
		Playlist playlist = new Playlist();
		playlist.setPlaylistName(name);
		playlist.setCreated(System.currentTimeMillis());
		playlist.setModified(System.currentTimeMillis());

		// Created and modified both get the current time in milliseconds; the view is not
		// refreshed here.
		daoHelper.savePlayList(playlist);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BusEvent event) {
		// Only these five event types cause a reload, and ThreadMode.MAIN runs it on the main
		// thread.
		if (event.getType() == MusicEvent.PLAYLIST_CHANGED
				|| event.getType() == MusicEvent.SONG_DELETED
				|| event.getType() == MusicEvent.PLAYLIST_LIST_CHANGED
				|| event.getType() == MusicEvent.PLAYLIST_SORT
				|| event.getType() == MusicEvent.SONG_LIST_CHANGED
				) {
			loadPlaylists();
		}
	}

	/**
	 * Without saved ids the loaded list is used as is; otherwise the first four lead, then matches
	 * in saved-id order, then the rest in loaded order. Example: loaded [A,B,C,D,E,F,G] with ids
	 * [G,E] gives [A,B,C,D,G,E,F]. Unmatched ids are skipped, and the caller's list ends empty.
	 */
	private void arrangePlaylists(List<Playlist> playlists) {
		Long[] ids = AppPreferences.getPlaylistShowed(context);
		if (ids == null) {
			this.playlists = playlists;
		} else {
			if (this.playlists == null) {
				this.playlists = new ArrayList<>();
			}
			this.playlists.clear();
			// the first four playlists always stay on top
			this.playlists.add(playlists.get(0));
			this.playlists.add(playlists.get(1));
			this.playlists.add(playlists.get(2));
			this.playlists.add(playlists.get(3));

			// Removing index 0 four times drops the four leading entries already copied above.
			playlists.remove(0);
			playlists.remove(0);
			playlists.remove(0);
			playlists.remove(0);

			// then the playlists in the saved custom order
			Playlist selected = null;
			for (int i = 0; i < ids.length; i++) {
				for (Playlist playlist : playlists) {
					if (ids[i].equals(playlist.getId())) {
						selected = playlist;
						break;
					}
				}
				if (selected != null) {
					playlists.remove(selected);
					this.playlists.add(selected);
					// Reset so that a later id with no match cannot add the previous playlist
					// again.
					selected = null;
				}
			}
			// add the rest playlists
			for (Playlist playlist : playlists) {
				this.playlists.add(playlist);
			}
			playlists.clear();
		}
	}

	public boolean playlistExists(String name) {
		// True when the helper returns a playlist for this name.
		return daoHelper.getPlaylistByName(name) != null;
	}
}
