/*
 * Runs the chosen popup action for one artist. Most items pass a MenuAction to the fragment's
 * ActionDispatcher, while add-to-playlist opens AddSongToPlayListActivity with the artist in its
 * extras. The dispatcher is read from the fragment when the item is clicked, so onArtistClick must
 * create it first, which it does before showing the menu.
 */
package com.media.music.ui.artist.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.media.music.actions.MenuAction;
import com.media.music.data.models.Artist;
import com.media.music.ui.playlist.AddSongToPlayListActivity;
import com.ultimate.music.mp3.musicplayer.R;

class ArtistMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ArtistFragment fragment;
    final Artist artist;

    ArtistMenuItemClickListener(ArtistFragment fragment, Artist artist) {
        this.fragment = fragment;
        this.artist = artist;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.popup_play:
                fragment.menuActions.perform(artist, MenuAction.PLAY);
                break;
            case R.id.popup_play_next:
                fragment.menuActions.perform(artist, MenuAction.PLAY_NEXT);
                break;
            case R.id.popup_add_to_queue:
                fragment.menuActions.perform(artist, MenuAction.ADD_TO_QUEUE);
                break;
            case R.id.popup_shuffle_all:
                fragment.menuActions.perform(artist, MenuAction.SHUFFLE_ALL);
                break;
            case R.id.popup_rename:
                fragment.menuActions.perform(artist, MenuAction.RENAME);
                break;
            case R.id.popup_delete:
                fragment.menuActions.perform(artist, MenuAction.DELETE);
                break;
            case R.id.popup_add_to_playlist:
                // The artist goes in as a Parcelable under DATA, with CURRENT_TAG set to 1. Both
                // the start and the fade transition use the fragment's context, which is cast to
                // Activity for the transition.
                Intent intent = new Intent(fragment.context, AddSongToPlayListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("DATA", artist);
                bundle.putInt("CURRENT_TAG", 1);
                intent.putExtras(bundle);
                fragment.context.startActivity(intent);
                ((Activity) fragment.context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);


                break;
            case R.id.popup_add_favorite:
                fragment.menuActions.perform(artist, MenuAction.ADD_TO_FAVORITES);
                break;
            case R.id.popup_share:
                fragment.menuActions.perform(artist, MenuAction.SHARE);
                break;
        }
        // Returning false for every item, handled or not, tells PopupMenu the click was not
        // consumed.
        return false;
    }
}
