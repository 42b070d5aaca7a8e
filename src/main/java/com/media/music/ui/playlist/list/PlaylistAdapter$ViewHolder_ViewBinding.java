/*
 * Binds the single-playlist row holder to its layout. The constructor resolves five required views
 * (art, name, info, more button, image card) from the row and assigns them to the holder, and
 * unbind nulls them and drops the holder reference.
 */
package com.media.music.ui.playlist.list;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class PlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
    private PlaylistAdapter.ViewHolder target;

    public PlaylistAdapter$ViewHolder_ViewBinding(PlaylistAdapter.ViewHolder target, View source) {
        this.target = target;

        // If an id is missing or a view has the wrong class, the required-view lookup throws here
        // and names the field in its message.
        target.ivPlaylistArt = Utils.findRequiredViewAsType(source, R.id.iv_playlist_art, "field 'ivPlaylistArt'", ImageView.class);
        target.tvPlaylistName = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name, "field 'tvPlaylistName'", TextView.class);
        target.tvPlaylistInfo = Utils.findRequiredViewAsType(source, R.id.tv_playlist_info, "field 'tvPlaylistInfo'", TextView.class);
        target.ibItemPlaylistMore = Utils.findRequiredViewAsType(source, R.id.ib_item_playlist_more, "field 'ibItemPlaylistMore'", ImageView.class);
        target.cvImage = Utils.findRequiredViewAsType(source, R.id.cvImage, "field 'cvImage'", CardView.class);
    }

    @Override
    public void unbind() {
        PlaylistAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first makes any later unbind fail the null check.
        this.target = null;

        target.ivPlaylistArt = null;
        target.tvPlaylistName = null;
        target.tvPlaylistInfo = null;
        target.ibItemPlaylistMore = null;
        target.cvImage = null;
    }
}
