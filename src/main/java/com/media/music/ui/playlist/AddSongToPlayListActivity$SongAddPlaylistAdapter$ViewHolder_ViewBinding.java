/*
 * Wires the six views of one song row into the adapter's ViewHolder fields and clears them again
 * on unbind. The constructor looks up each view by id inside the inflated row. Unbind may run only
 * once, and afterwards every view field of the holder is null.
 */
package com.media.music.ui.playlist;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class AddSongToPlayListActivity$SongAddPlaylistAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here. Unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private AddSongToPlayListActivity.SongAddPlaylistAdapter.ViewHolder target;

  public AddSongToPlayListActivity$SongAddPlaylistAdapter$ViewHolder_ViewBinding(AddSongToPlayListActivity.SongAddPlaylistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks that id or the view
    // has another type, so the layout and these ids must change together.
    target.ivItemSongAvatar = Utils.findRequiredViewAsType(source, R.id.ivAlbumArt, "field 'ivItemSongAvatar'", ImageView.class);
    target.tvItemSongTitle = Utils.findRequiredViewAsType(source, R.id.song_title, "field 'tvItemSongTitle'", TextView.class);
    target.tvItemSongArtist = Utils.findRequiredViewAsType(source, R.id.song_artist, "field 'tvItemSongArtist'", TextView.class);
    target.tvItemSongDuration = Utils.findRequiredViewAsType(source, R.id.son_duration, "field 'tvItemSongDuration'", TextView.class);
    target.cbSong = Utils.findRequiredViewAsType(source, R.id.cbSong, "field 'cbSong'", AppCompatCheckBox.class);
    target.cvImage = Utils.findRequiredViewAsType(source, R.id.cvAlbumArt, "field 'cvImage'", CardView.class);
  }

  @Override
  public void unbind() {
    AddSongToPlayListActivity.SongAddPlaylistAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemSongAvatar = null;
    target.tvItemSongTitle = null;
    target.tvItemSongArtist = null;
    target.tvItemSongDuration = null;
    target.cbSong = null;
    target.cvImage = null;
  }
}
