/*
 * Looks up the album detail views by id, stores them in the fragment's fields, and attaches click
 * listeners that call its handler methods. unbind reverses this: it nulls the fields, removes
 * every listener and releases the views before the base binding unbinds. A second unbind throws,
 * because target2 is cleared the first time.
 */
package com.media.music.ui.album.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class AlbumDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Null after unbind; the guard in unbind relies on this.
   */
  private AlbumDetailsFragment target2;

  private View viewRootContainer;

  private View viewShuffleAll;

  private View viewSortList;

  private View viewBack;

  public AlbumDetailsFragment_ViewBinding(final AlbumDetailsFragment target2, View source) {
    super(target2, source);
    this.target2 = target2;
    target2.tvAlbumDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_album_detail_title,
        "field 'tvAlbumDetailTitle'", TextView.class);
    target2.rvAlbumDetail = Utils.findRequiredViewAsType(source, R.id.rv_album_detail,
        "field 'rvAlbumDetail'", RecyclerView.class);
    target2.swipeRefreshAlbumDetail = Utils.findRequiredViewAsType(source,
        R.id.swipe_refresh_album_detail, "field 'swipeRefreshAlbumDetail'", SwipeRefreshLayout.class);
    View view;
    // The shuffle button is both a field target and a click source, so the one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_shuft_list,
        "field 'btnShuffleAll' and method 'shuffAllSong'");
    target2.btnShuffleAll = view;
    viewShuffleAll = view;
    view.setOnClickListener(new ShuffleClickListener(this, target2));
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    viewSortList = view;
    view.setOnClickListener(new SortClickListener(this, target2));
    view = Utils.findRequiredView(source, R.id.ib_album_detail_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new BackClickListener(this, target2));
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    viewRootContainer = view;
    view.setOnClickListener(new FakeClickListener(this, target2));
  }

  @Override
  public void unbind() {
    AlbumDetailsFragment target2 = this.target2;
    // Guards against unbinding twice.
    if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target2 = null;

    target2.tvAlbumDetailTitle = null;
    target2.rvAlbumDetail = null;
    target2.swipeRefreshAlbumDetail = null;
    target2.btnShuffleAll = null;

    viewShuffleAll.setOnClickListener(null);
    viewShuffleAll = null;
    viewSortList.setOnClickListener(null);
    viewSortList = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;

    // The base binding is released last, after this class's own views and listeners.
    super.unbind();
  }
}
