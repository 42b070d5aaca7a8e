/*
 * Binds FolderFragment's view fields and its two event methods to the fragment's layout, on top of
 * what BaseFragment_ViewBinding binds. ButterKnife.bind(fragment, view) locates this class by the
 * fragment class name plus "_ViewBinding". Touches on the show-root switch go through
 * FolderTouchListener to switchStatus, and clicks on the search box go through FolderClickListener
 * to fakeClick. unbind() nulls every field, removes both listeners and then lets the base class
 * release its part; a second call throws.
 */
package com.media.music.ui.folder.list;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class FolderFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FolderFragment target;

  /**
   * Held only so that unbind can remove the touch listener; searchView is kept for the same reason
   * for the click listener.
   */
  private View switchView;

  private View searchView;

  /**
   * The touch listener never calls performClick, which this lint check would otherwise report.
   */
  @SuppressLint("ClickableViewAccessibility")
  public FolderFragment_ViewBinding(final FolderFragment target, View source) {
    super(target, source);

    this.target = target;

    target.rvFolders = Utils.findRequiredViewAsType(source, R.id.rv_folders, "field 'rvFolders'", RecyclerView.class);
    target.swipeRefreshFolders = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folders, "field 'swipeRefreshFolders'", SwipeRefreshLayout.class);
    target.ivNoFolders = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivNoFolders'", ImageView.class);
    target.llAdsContainerEmptyFolder = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptyFolder'", LinearLayout.class);
    target.tvNoFolders = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoFolders'", TextView.class);
    target.frTreeFolder = Utils.findRequiredViewAsType(source, R.id.fr_tree_folder, "field 'frTreeFolder'", FrameLayout.class);
    target.frfolderDetail = Utils.findRequiredViewAsType(source, R.id.fr_folder_details, "field 'frfolderDetail'", FrameLayout.class);
    View view;
    // One view serves as both a field and a method target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_show_root, "field 'swShowRoot' and method 'switchStatus'");
    target.swShowRoot = Utils.castView(view, R.id.btn_show_root, "field 'swShowRoot'", SwitchCompat.class);
    switchView = view;
    // Both listeners keep this binding and the target fragment.
    view.setOnTouchListener(new FolderTouchListener(this, target));
    view = Utils.findRequiredView(source, R.id.box_search, "field 'rootOnAccess' and method 'fakeClick'");
    target.rootOnAccess = view;
    searchView = view;
    view.setOnClickListener(new FolderClickListener(this, target));
  }

  @Override
  public void unbind() {
    FolderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvFolders = null;
    target.swipeRefreshFolders = null;
    target.ivNoFolders = null;
    target.llAdsContainerEmptyFolder = null;
    target.tvNoFolders = null;
    target.frTreeFolder = null;
    target.frfolderDetail = null;
    target.swShowRoot = null;
    target.rootOnAccess = null;

    // The listeners are removed before the views are dropped, so the released views keep no
    // reference to the fragment.
    switchView.setOnTouchListener(null);
    switchView = null;
    searchView.setOnClickListener(null);
    searchView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
