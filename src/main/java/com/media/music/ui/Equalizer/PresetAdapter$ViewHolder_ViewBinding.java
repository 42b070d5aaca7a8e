/*
 * Connects a PresetAdapter.ViewHolder to its row views: the constructor finds tvTitle and
 * item_main by id in source and stores them in the holder, and unbind clears them.
 */
package com.media.music.ui.Equalizer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class PresetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PresetAdapter.ViewHolder target;

  public PresetAdapter$ViewHolder_ViewBinding(PresetAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.item_main = Utils.findRequiredViewAsType(source, R.id.item_main, "field 'item_main'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PresetAdapter.ViewHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.item_main = null;
  }
}
