/*
 * Connects the playlist details layout to its fragment. The constructor looks up each required
 * view by id, stores it in the fragment's field and, for clickable views, attaches a debounced
 * listener that calls the matching fragment method. Each clickable view is also kept here, so
 * unbind can clear the fields, remove the listeners and then hand over to the base binding.
 */
package com.media.music.ui.playlist.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class PlaylistDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Holds the fragment until unbind clears it; its being null is what marks the binding as spent.
   */
  private com.media.music.ui.playlist.details.PlaylistDetailsFragment target;

  private View moreView;

  private View addView;

  private View sortView;

  private View backView;

  private View rootView;

  public PlaylistDetailsFragment_ViewBinding(final com.media.music.ui.playlist.details.PlaylistDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for each clickable view, so the lookup can both fill a field and receive
    // a listener.
    View view;
    target.tvPlDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_pl_detail_title, "field 'tvPlDetailTitle'", TextView.class);
    target.rvPlDetail = Utils.findRequiredViewAsType(source, R.id.rv_pl_detail, "field 'rvPlDetail'", RecyclerView.class);
    target.swipeRefreshPlDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_pl_detail, "field 'swipeRefreshPlDetail'", SwipeRefreshLayout.class);
    target.ivPlDetailNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivPlDetailNoSong'", ImageView.class);
    // The more button fills ivPlMore and also opens the popup; the description names both uses for
    // the lookup's error message.
    view = Utils.findRequiredView(source, R.id.ib_pl_detail_more, "field 'ivPlMore' and method 'onShowAlbumContextMenu'");
    target.ivPlMore = Utils.castView(view, R.id.ib_pl_detail_more, "field 'ivPlMore'", ImageView.class);
    moreView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not open two popups.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowAlbumContextMenu();
      }
    });
    target.tvPlDetailNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvPlDetailNoSong'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_pl_detail_add, "field 'ivPlDetailAdd' and method 'onAddSongToPlaylist'");
    target.ivPlDetailAdd = Utils.castView(view, R.id.ib_pl_detail_add, "field 'ivPlDetailAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddSongToPlaylist();
      }
    });
    target.llAdsContainerEmptyPlDetail = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyPlDetail'", LinearLayout.class);
    // The sort and back buttons have no field; they are kept only so unbind can remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    sortView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortListSong(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_pl_detail_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    rootView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fakeClick();
      }
    });
  }

  @Override
  public void unbind() {
    com.media.music.ui.playlist.details.PlaylistDetailsFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPlDetailTitle = null;
    target.rvPlDetail = null;
    target.swipeRefreshPlDetail = null;
    target.ivPlDetailNoSong = null;
    target.ivPlMore = null;
    target.tvPlDetailNoSong = null;
    target.ivPlDetailAdd = null;
    target.llAdsContainerEmptyPlDetail = null;

    // Listeners are removed so that the views no longer hold references back to the fragment.
    moreView.setOnClickListener(null);
    moreView = null;
    addView.setOnClickListener(null);
    addView = null;
    sortView.setOnClickListener(null);
    sortView = null;
    backView.setOnClickListener(null);
    backView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
