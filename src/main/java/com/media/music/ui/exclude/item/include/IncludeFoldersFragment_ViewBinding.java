/*
 * Butter Knife binding for IncludeFoldersFragment. The constructor looks up each required view by
 * id in the inflated layout and assigns it to the matching fragment field. unbind clears those
 * fields and its own target before delegating to the base binding. The parent constructor runs
 * first, so the base-class bindings exist before these are made.
 */
package com.media.music.ui.exclude.item.include;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class IncludeFoldersFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IncludeFoldersFragment target;

  public IncludeFoldersFragment_ViewBinding(IncludeFoldersFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout and these fields must stay in step.
    target.rvExInSongs = Utils.findRequiredViewAsType(source, R.id.rv_ex_in_songs, "field 'rvExInSongs'", RecyclerView.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab_add_exclude_folder, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    IncludeFoldersFragment target = this.target;
    // A second unbind call fails fast instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvExInSongs = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.fab = null;

    super.unbind();
  }
}
