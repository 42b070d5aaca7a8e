/*
 * Fills a header holder's title label from the title id and nulls it on unbind; a second unbind
 * throws IllegalStateException.
 */
package com.media.music.ui.playlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.utility.R;

public class HeaderPlaylistAdapter$VHHeader_ViewBinding implements Unbinder {
  private HeaderPlaylistAdapter$VHHeader target;

  public HeaderPlaylistAdapter$VHHeader_ViewBinding(HeaderPlaylistAdapter$VHHeader target,
      View source) {
    this.target = target;

    // Throws when the source layout has no view with the title id, or when that view is not a
    // TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HeaderPlaylistAdapter$VHHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
  }
}
