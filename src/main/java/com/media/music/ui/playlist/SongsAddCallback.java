/*
 * Receives the picker's choice. Choosing an existing playlist name adds the songs, dismisses the
 * picker and runs the activity's fade transition. Choosing the new-playlist option opens the
 * presenter's name dialog through its static bridge, with the same songs.
 */
package com.media.music.ui.playlist;

import java.util.List;

class SongsAddCallback implements DialogAddPlaylistFragment.AddPlaylistCallback {
    final AddSongToPlaylistPresenter presenter;
    final List songs;
    final AddSongToPlayListActivity activity;
    SongsAddCallback(AddSongToPlaylistPresenter presenter, List songs, AddSongToPlayListActivity activity) {
        this.presenter = presenter;
        this.songs = songs;
        this.activity = activity;
    }

    @Override
    public void onPlaylistCreated(String name) {
        presenter.addSongsToPlaylist(songs, name);
        presenter.addPlaylistFragment.dismiss();
        activity.applyFadeTransition();
    }

    @Override
    public void onNewPlaylistClicked() {
        AddSongToPlaylistPresenter.showNewPlaylistDialog(presenter, activity, presenter.addPlaylistFragment, songs);
    }
}
