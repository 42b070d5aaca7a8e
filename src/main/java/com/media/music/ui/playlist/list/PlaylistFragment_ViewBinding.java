/*
 * Wires the playlist screen's views to PlaylistFragment. The constructor looks up each view in the
 * inflated source, stores the ones the fragment reads into its fields, and attaches a text watcher
 * and click listeners that call back into the fragment. The views that carry listeners are also
 * kept here, because unbind needs them to detach exactly what was attached. Unbind runs once, and
 * after it the binding is spent.
 */
package com.media.music.ui.playlist.list;

import android.support.v7.widget.RecyclerView;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Binds the playlists tab after the base class binding: the list, the search bar with its text
 * watcher and the search, clear and sort handlers.
 */
public class PlaylistFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PlaylistFragment target;

  private View etPlaylistSearchView;

  /**
   * Kept because removeTextChangedListener only removes the very instance that was added.
   */
  private TextWatcher etPlaylistSearchTextWatcher;

  private View ivPlaylistSearchView;

  private View tvPlaylistSearchHintView;

  private View ivPlaylistSortView;

  private View ivPlaylistSearchClearView;

  public PlaylistFragment_ViewBinding(PlaylistFragment target, View source) {
    // Runs first so the base class views are bound before this class's; unbind reverses that
    // order.
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from source or the view is not a RecyclerView; the quoted text
    // only feeds that error message.
    target.rvPlaylists = Utils.findRequiredViewAsType(source, R.id.rv_playlists, "field 'rvPlaylists'", RecyclerView.class);
    target.llPlaylistSearchBar = Utils.findRequiredView(source, R.id.ll_playlist_search_bar, "field 'llPlaylistSearchBar'");
    // Looked up once as a plain View, so the same object becomes the field and receives the
    // watcher.
    view = Utils.findRequiredView(source, R.id.et_playlist_search, "field 'etPlaylistSearch' and method 'onPlayListTextChanged'");
    target.etPlaylistSearch = Utils.castView(view, R.id.et_playlist_search, "field 'etPlaylistSearch'", EditText.class);
    etPlaylistSearchView = view;
    etPlaylistSearchTextWatcher = new PlaylistSearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(etPlaylistSearchTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_playlist_search, "method 'onPlayListSearch'");
    ivPlaylistSearchView = view;
    view.setOnClickListener(new PlaylistSearchButtonClickListener(this, target));
    // The hint text opens the search just as the search icon does, but through its own listener
    // class.
    view = Utils.findRequiredView(source, R.id.tv_playlist_search_hint, "method 'onPlayListSearch'");
    tvPlaylistSearchHintView = view;
    view.setOnClickListener(new PlaylistSearchClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.iv_playlist_sort, "field 'ivPlaylistSort' and method 'sortListPlayList'");
    target.ivPlaylistSort = view;
    ivPlaylistSortView = view;
    view.setOnClickListener(new PlaylistSortClickListener(this, target));
    // This is only a method binding, so the clear icon has no fragment field and is reached
    // through this class alone.
    view = Utils.findRequiredView(source, R.id.iv_playlist_search_clear, "method 'onCleaPlayListSearch'");
    ivPlaylistSearchClearView = view;
    view.setOnClickListener(new PlaylistSearchClearClickListener(this, target));
  }

  @Override
  public void unbind() {
    PlaylistFragment target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are nulled first so the fragment keeps no views after unbind.
    target.rvPlaylists = null;
    target.llPlaylistSearchBar = null;
    target.etPlaylistSearch = null;
    target.ivPlaylistSort = null;

    ((TextView) etPlaylistSearchView).removeTextChangedListener(etPlaylistSearchTextWatcher);
    etPlaylistSearchTextWatcher = null;
    etPlaylistSearchView = null;
    ivPlaylistSearchView.setOnClickListener(null);
    ivPlaylistSearchView = null;
    tvPlaylistSearchHintView.setOnClickListener(null);
    tvPlaylistSearchHintView = null;
    ivPlaylistSortView.setOnClickListener(null);
    ivPlaylistSortView = null;
    ivPlaylistSearchClearView.setOnClickListener(null);
    ivPlaylistSearchClearView = null;

    super.unbind();
  }
}
