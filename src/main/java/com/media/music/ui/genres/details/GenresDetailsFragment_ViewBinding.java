/*
 * Connects GenresDetailsFragment to its inflated layout. The constructor looks up required views
 * by id, writes four of them into the fragment's fields, and attaches one debounced click listener
 * each to the shuffle, sort, back and root container views. unbind reverses this by clearing the
 * fragment fields and listeners, then hands off to the base binding. The four private View fields
 * hold the clicked views so that unbind can detach their listeners.
 */
package com.media.music.ui.genres.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class GenresDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GenresDetailsFragment target;

  private View viewShuffleAll;

  private View viewSortList;

  private View viewBack;

  private View viewRootContainer;

  /**
   * Utils.findRequiredView throws if an id is missing from source; the description string names
   * the field or method in that error message.
   */
  public GenresDetailsFragment_ViewBinding(final GenresDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvAlbumDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_detail_title, "field 'tvAlbumDetailTitle'", TextView.class);
    target.rvAlbumDetail = Utils.findRequiredViewAsType(source, R.id.rv_album_detail, "field 'rvAlbumDetail'", RecyclerView.class);
    target.swipeRefreshAlbumDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_album_detail, "field 'swipeRefreshAlbumDetail'", SwipeRefreshLayout.class);
    // The shuffle button is both stored on the fragment and given a listener, while the sort, back
    // and root views only get listeners.
    view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleAll' and method 'shuffAllSong'");
    target.btnShuffleAll = view;
    viewShuffleAll = view;
    view.setOnClickListener(new ShuffleAllClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    viewSortList = view;
    view.setOnClickListener(new SortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_album_detail_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new BackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    viewRootContainer = view;
    view.setOnClickListener(new FakeClickListener(this, target));
  }

  @Override
  public void unbind() {
    GenresDetailsFragment target = this.target;
    // A cleared target marks the binding as released, so a second unbind call fails here instead
    // of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAlbumDetailTitle = null;
    target.rvAlbumDetail = null;
    target.swipeRefreshAlbumDetail = null;
    target.btnShuffleAll = null;

    viewShuffleAll.setOnClickListener(null);
    viewShuffleAll = null;
    viewSortList.setOnClickListener(null);
    viewSortList = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;

    // The base class cleanup runs last, after this level's fields and listeners are released.
    super.unbind();
  }
}
