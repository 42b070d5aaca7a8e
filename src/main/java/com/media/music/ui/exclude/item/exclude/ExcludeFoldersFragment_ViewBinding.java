/*
 * Binds the exclude-folders screen's views to the fragment's fields and routes taps on the
 * floating button to its OnClick method. The superclass binding runs first and is released last.
 * unbind clears the fields, detaches the click listener through the kept button reference, then
 * calls super.unbind; a second call throws.
 */
package com.media.music.ui.exclude.item.exclude;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class ExcludeFoldersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExcludeFoldersFragment target;

  private View fabView;

  public ExcludeFoldersFragment_ViewBinding(final ExcludeFoldersFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.rvExInSongs = Utils.findRequiredViewAsType(source, R.id.rv_ex_in_songs, "field 'rvExInSongs'", RecyclerView.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    View view;
    // The button is looked up once, serves as both the fab field and the click target, and is kept
    // so unbind can remove the listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.fab_add_exclude_folder, "field 'fab' and method 'OnClick'");
    target.fab = Utils.castView(view, R.id.fab_add_exclude_folder, "field 'fab'", FloatingActionButton.class);
    fabView = view;
    // FabClickListener debounces, so rapid repeated taps reach OnClick once.
    view.setOnClickListener(new FabClickListener(this, target));
  }

  @Override
  public void unbind() {
    ExcludeFoldersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExInSongs = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.fab = null;

    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }
}
