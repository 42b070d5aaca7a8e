package com.media.music.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Binds the header's shuffle row of DetailActivity after the base class binding, and sends its
 * debounced clicks to shuffleClick.
 */
public class DetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DetailActivity target;

  private View llShuffleView;

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_detail_shuffle, "field 'llShuffle' and method 'shuffleClick'");
    target.llShuffle = Utils.castView(view, R.id.ll_detail_shuffle, "field 'llShuffle'", LinearLayout.class);
    llShuffleView = view;
    view.setOnClickListener(new DetailShuffleClickListener(this, target));
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llShuffle = null;

    llShuffleView.setOnClickListener(null);
    llShuffleView = null;

    super.unbind();
  }
}
