/*
 * Binds the nine views of one audiobook list row to fields of the list's view holder and clears
 * them again on unbind. The constructor looks up each id in the row view and stores the result, so
 * it must run before the holder uses its fields. unbind drops the holder reference first, so a
 * second call throws instead of clearing twice.
 */
package com.media.music.ui.audiobooks;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class AudioBooksListActivity$SongAudioBookslistAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound view holder; it is set to null by unbind, and a null value marks the bindings
   * as already cleared.
   */
  private AudioBooksListActivity.SongAudioBookslistAdapter.ViewHolder target;

  public AudioBooksListActivity$SongAudioBookslistAdapter$ViewHolder_ViewBinding(AudioBooksListActivity.SongAudioBookslistAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the quoted text
    // names the field in that error; note the row id ivAlbumArt fills ivItemSongAvatar.
    target.ivItemSongAvatar = Utils.findRequiredViewAsType(source, R.id.ivAlbumArt, "field 'ivItemSongAvatar'", ImageView.class);
    target.playProgress = Utils.findRequiredViewAsType(source, R.id.playProgress, "field 'playProgress'", ProgressBar.class);
    target.tvItemSongTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvItemSongTitle'", TextView.class);
    target.tvItemSongArtist = Utils.findRequiredViewAsType(source, R.id.tvArtist, "field 'tvItemSongArtist'", TextView.class);
    target.tvItemSongDuration = Utils.findRequiredViewAsType(source, R.id.tvSongDuration, "field 'tvItemSongDuration'", TextView.class);
    target.tvSongElapsedTimePercent = Utils.findRequiredViewAsType(source, R.id.tvSongElapsedTimePercent, "field 'tvSongElapsedTimePercent'", TextView.class);
    target.tvListened = Utils.findRequiredViewAsType(source, R.id.tvListened, "field 'tvListened'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'ivMenu'", ImageView.class);
    target.cvImage = Utils.findRequiredViewAsType(source, R.id.cvImage, "field 'cvImage'", CardView.class);
  }

  @Override
  public void unbind() {
    AudioBooksListActivity.SongAudioBookslistAdapter.ViewHolder target = this.target;
    // A second unbind finds target null and fails here rather than nulling the fields of a holder
    // a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the row's views from the holder once the binding ends.
    target.ivItemSongAvatar = null;
    target.playProgress = null;
    target.tvItemSongTitle = null;
    target.tvItemSongArtist = null;
    target.tvItemSongDuration = null;
    target.tvSongElapsedTimePercent = null;
    target.tvListened = null;
    target.ivMenu = null;
    target.cvImage = null;
  }
}
