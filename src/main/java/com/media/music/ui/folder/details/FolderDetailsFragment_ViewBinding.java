/*
 * Binds FolderDetailsFragment's views and click handlers. The constructor finds each required view
 * by id, assigns the four fields, and attaches a debounced listener class to the shuffle, sort,
 * back and root views, keeping each of those views in its own field. unbind clears the fragment
 * fields, removes each listener and drops the stored views before the base binding unbinds.
 * Calling unbind a second time throws.
 */
package com.media.music.ui.folder.details;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class FolderDetailsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FolderDetailsFragment target;

  /**
   * These views hold the click listeners and are kept so unbind can remove them; the shuffle
   * button is both a bound field and a click target.
   */
  private View view23, view58, view75, view34;

  public FolderDetailsFragment_ViewBinding(final FolderDetailsFragment target, View source) {
    super(target, source);

    this.target = target;

    // Scratch variable reused for each looked-up view before it is stored.
    View view;
    target.tvFolderDetailTitle = Utils.findRequiredViewAsType(source, R.id.tv_folder_detail_title, "field 'tvFolderDetailTitle'", TextView.class);
    target.rvFolderDetail = Utils.findRequiredViewAsType(source, R.id.rv_folder_detail, "field 'rvFolderDetail'", RecyclerView.class);
    // The description string appears in the exception thrown when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_shuft_list, "field 'btnShuffleAll' and method 'shuffAllSong'");
    target.btnShuffleAll = view;
    view23 = view;
    view.setOnClickListener(new ShuffleClickListener(this, target));
    target.swipeRefreshFolderDetail = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folder_detail, "field 'swipeRefreshFolderDetail'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_sort_list, "method 'sortListSong'");
    view58 = view;
    view.setOnClickListener(new SortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ib_folder_detail_back, "method 'onBack'");
    view75 = view;
    view.setOnClickListener(new BackClickListener(this, target));
    // Binding the root container means any tap that no child handles reaches FakeClickListener.
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    view34 = view;
    view.setOnClickListener(new FakeClickListener(this, target));
  }

  @Override
  public void unbind() {
    FolderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFolderDetailTitle = null;
    target.rvFolderDetail = null;
    target.btnShuffleAll = null;
    target.swipeRefreshFolderDetail = null;

    // Removing the listeners drops the views' references to this binding and the fragment, which
    // each listener holds.
    view23.setOnClickListener(null);
    view23 = null;
    view58.setOnClickListener(null);
    view58 = null;
    view75.setOnClickListener(null);
    view75 = null;
    view34.setOnClickListener(null);
    view34 = null;

    super.unbind();
  }
}
