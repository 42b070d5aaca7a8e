/*
 * Wires the playlist adapter's four-slot grid holder to its layout. The constructor looks up
 * twenty required views in the inflated row and stores them in the holder's fields, and unbind
 * releases them again. Each slot (recent, last, most, fav) has the same five views: art image,
 * name text, info text, more button and image card. The binding holds the holder only from
 * construction until the first unbind, so unbind may run at most once per instance.
 */
package com.media.music.ui.playlist.list;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class PlaylistAdapter$HViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled; unbind sets this to null, which is how a second unbind is
     * detected.
     */
    private PlaylistAdapter.HViewHolder target;

    public PlaylistAdapter$HViewHolder_ViewBinding(PlaylistAdapter.HViewHolder target, View source) {
        this.target = target;

        // Each lookup uses Butter Knife's required-view helper, which throws with the quoted field
        // description if source lacks the id or the view is not of the requested class. A layout
        // missing any of these ids therefore fails here, at construction, rather than on first
        // use.
        target.ivPlaylistArt_recent = Utils.findRequiredViewAsType(source, R.id.iv_playlist_art_recent, "field 'ivPlaylistArt_recent'", ImageView.class);
        target.tvPlaylistName_recent = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name_recent, "field 'tvPlaylistName_recent'", TextView.class);
        target.tvPlaylistInfo_recent = Utils.findRequiredViewAsType(source, R.id.tv_playlist_info_recent, "field 'tvPlaylistInfo_recent'", TextView.class);
        target.ibItemPlaylistMore_recent = Utils.findRequiredViewAsType(source, R.id.ib_item_playlist_more_recent, "field 'ibItemPlaylistMore_recent'", ImageView.class);
        target.cvImage_recent = Utils.findRequiredViewAsType(source, R.id.cvImage_recent, "field 'cvImage_recent'", CardView.class);
        target.ivPlaylistArt_last = Utils.findRequiredViewAsType(source, R.id.iv_playlist_art_last, "field 'ivPlaylistArt_last'", ImageView.class);
        target.tvPlaylistName_last = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name_last, "field 'tvPlaylistName_last'", TextView.class);
        target.tvPlaylistInfo_last = Utils.findRequiredViewAsType(source, R.id.tv_playlist_info_last, "field 'tvPlaylistInfo_last'", TextView.class);
        target.ibItemPlaylistMore_last = Utils.findRequiredViewAsType(source, R.id.ib_item_playlist_more_last, "field 'ibItemPlaylistMore_last'", ImageView.class);
        target.cvImage_last = Utils.findRequiredViewAsType(source, R.id.cvImage_last, "field 'cvImage_last'", CardView.class);
        target.ivPlaylistArt_most = Utils.findRequiredViewAsType(source, R.id.iv_playlist_art_most, "field 'ivPlaylistArt_most'", ImageView.class);
        target.tvPlaylistName_most = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name_most, "field 'tvPlaylistName_most'", TextView.class);
        target.tvPlaylistInfo_most = Utils.findRequiredViewAsType(source, R.id.tv_playlist_info_most, "field 'tvPlaylistInfo_most'", TextView.class);
        target.ibItemPlaylistMore_most = Utils.findRequiredViewAsType(source, R.id.ib_item_playlist_more_most, "field 'ibItemPlaylistMore_most'", ImageView.class);
        target.cvImage_most = Utils.findRequiredViewAsType(source, R.id.cvImage_most, "field 'cvImage_most'", CardView.class);
        target.ivPlaylistArt_fav = Utils.findRequiredViewAsType(source, R.id.iv_playlist_art_fav, "field 'ivPlaylistArt_fav'", ImageView.class);
        target.tvPlaylistName_fav = Utils.findRequiredViewAsType(source, R.id.tv_playlist_name_fav, "field 'tvPlaylistName_fav'", TextView.class);
        target.tvPlaylistInfo_fav = Utils.findRequiredViewAsType(source, R.id.tv_playlist_info_fav, "field 'tvPlaylistInfo_fav'", TextView.class);
        target.ibItemPlaylistMore_fav = Utils.findRequiredViewAsType(source, R.id.ib_item_playlist_more_fav, "field 'ibItemPlaylistMore_fav'", ImageView.class);
        target.cvImage_fav = Utils.findRequiredViewAsType(source, R.id.cvImage_fav, "field 'cvImage_fav'", CardView.class);
    }

    @Override
    public void unbind() {
        PlaylistAdapter.HViewHolder target = this.target;
        // A repeated unbind finds the reference already cleared and throws instead of nulling the
        // fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields so that the state check above fails on every
        // later call.
        this.target = null;

        // Nulling all twenty view fields drops the holder's references to the row's views, so the
        // holder must not use them after this point.
        target.ivPlaylistArt_recent = null;
        target.tvPlaylistName_recent = null;
        target.tvPlaylistInfo_recent = null;
        target.ibItemPlaylistMore_recent = null;
        target.cvImage_recent = null;
        target.ivPlaylistArt_last = null;
        target.tvPlaylistName_last = null;
        target.tvPlaylistInfo_last = null;
        target.ibItemPlaylistMore_last = null;
        target.cvImage_last = null;
        target.ivPlaylistArt_most = null;
        target.tvPlaylistName_most = null;
        target.tvPlaylistInfo_most = null;
        target.ibItemPlaylistMore_most = null;
        target.cvImage_most = null;
        target.ivPlaylistArt_fav = null;
        target.tvPlaylistName_fav = null;
        target.tvPlaylistInfo_fav = null;
        target.ibItemPlaylistMore_fav = null;
        target.cvImage_fav = null;
    }
}
