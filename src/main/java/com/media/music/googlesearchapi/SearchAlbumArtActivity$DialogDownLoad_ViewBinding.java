/*
 * Fills the download dialog's progress bar and its two text fields from the inflated layout, and
 * nulls them again on unbind. The constructor requires all three views to exist with the given
 * types. Unbind can run only once, because it clears the stored target first.
 */
package com.media.music.googlesearchapi;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class SearchAlbumArtActivity$DialogDownLoad_ViewBinding implements Unbinder {
  private SearchAlbumArtActivity.DialogDownLoad target;

  public SearchAlbumArtActivity$DialogDownLoad_ViewBinding(SearchAlbumArtActivity.DialogDownLoad target, View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tvProgress, "field 'tvProgress'", TextView.class);
    target.tvTotalProgress = Utils.findRequiredViewAsType(source, R.id.tvTotalProgress, "field 'tvTotalProgress'",
        TextView.class);
  }

  @Override
  public void unbind() {
    SearchAlbumArtActivity.DialogDownLoad target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means any later unbind call fails at the check above.
    this.target = null;

    target.progressBar = null;
    target.tvProgress = null;
    target.tvTotalProgress = null;
  }
}
