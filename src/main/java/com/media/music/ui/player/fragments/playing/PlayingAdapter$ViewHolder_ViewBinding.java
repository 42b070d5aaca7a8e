/*
 * Fills the five view fields of a PlayingAdapter.ViewHolder from the row layout by id and nulls
 * them on unbind. Every lookup is required and type-checked, so a row layout that lacks any of
 * these ids, or holds a different view type there, fails when the holder is created. Unbind clears
 * the target reference first, so a second call throws IllegalStateException instead of clearing
 * twice.
 */
package com.media.music.ui.player.fragments.playing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class PlayingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PlayingAdapter.ViewHolder target;

  public PlayingAdapter$ViewHolder_ViewBinding(PlayingAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivItemSongAvatar = Utils.findRequiredViewAsType(source, R.id.iv_item_song_avatar, "field 'ivItemSongAvatar'", ImageView.class);
    target.tvItemSongTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_song_title, "field 'tvItemSongTitle'", TextView.class);
    target.tvItemSongArtist = Utils.findRequiredViewAsType(source, R.id.tv_item_song_artist, "field 'tvItemSongArtist'", TextView.class);
    target.ivItemSongPlaying = Utils.findRequiredViewAsType(source, R.id.iv_item_song_playing, "field 'ivItemSongPlaying'", ImageView.class);
    target.tvItemSongDuration = Utils.findRequiredViewAsType(source, R.id.tv_item_song_duration, "field 'tvItemSongDuration'", TextView.class);
  }

  @Override
  public void unbind() {
    PlayingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemSongAvatar = null;
    target.tvItemSongTitle = null;
    target.tvItemSongArtist = null;
    target.ivItemSongPlaying = null;
    target.tvItemSongDuration = null;
  }
}
