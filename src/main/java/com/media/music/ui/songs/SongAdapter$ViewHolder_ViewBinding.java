/*
 * Connects a song row's views to the fields of a SongAdapter.ViewHolder through ButterKnife's
 * Unbinder contract. The constructor resolves each required view by id from the row's root view,
 * failing if one is missing or of the wrong type. It keeps the holder so that unbind can later set
 * every one of those fields back to null.
 */
package com.media.music.ui.songs;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class SongAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SongAdapter.ViewHolder target;

    public SongAdapter$ViewHolder_ViewBinding(SongAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivItemSongAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_song_avatar, "field 'ivItemSongAvatar'", ImageView.class);
        target.tvItemSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_song_title, "field 'tvItemSongTitle'", TextView.class);
        target.tvItemSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_item_song_artist, "field 'tvItemSongArtist'", TextView.class);
        target.ibItemSongMore = Utils.findRequiredViewAsType(source, R.id.ib_item_song_more, "field 'ibItemSongMore'", ImageView.class);
        target.tvItemSongDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_song_duration, "field 'tvItemSongDuration'", TextView.class);
        // The dot is looked up as a plain View, so no type check is applied to it.
        target.tvItemDot = Utils.findRequiredView(source, R.id.tv_dot, "field 'tvItemDot'");
        target.cvImage = Utils.findRequiredViewAsType(source, R.id.cvImage, "field 'cvImage'", CardView.class);
    }

    @Override
    public void unbind() {
        SongAdapter.ViewHolder target = this.target;
        // Clearing target before the fields makes a repeated unbind throw instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivItemSongAvatar = null;
        target.tvItemSongTitle = null;
        target.tvItemSongArtist = null;
        target.ibItemSongMore = null;
        target.tvItemSongDuration = null;
        target.tvItemDot = null;
        target.cvImage = null;
    }
}
