/*
 * Finds the views that AudioFragment's fields need in its inflated layout, assigns them, and wires
 * btn_show_root's touches to switchStatus and clicks on box_search and root_container to
 * fakeClick. unbind reverses all of this once and throws if called twice.
 */
package com.media.music.ui.folder.tree;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class AudioFragment_ViewBinding extends BaseFragment_ViewBinding {
  private AudioFragment target;

  /**
   * Kept so unbind can remove the listeners set on these views.
   */
  private View view2131361900;

  private View view2131361868;

  private View view2131362680;

  @SuppressLint("ClickableViewAccessibility")
  public AudioFragment_ViewBinding(final AudioFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a wrong view type fails here with a message naming the field.
    target.rvFolder = Utils.findRequiredViewAsType(source, R.id.rv_audio, "field 'rvFolder'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_show_root, "field 'swShowRoot' and method 'switchStatus'");
    target.swShowRoot = Utils.castView(view, R.id.btn_show_root, "field 'swShowRoot'", SwitchCompat.class);
    view2131361900 = view;
    // The return value of switchStatus decides whether the touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.switchStatus(Utils.castParam(p0, "onTouch", 0, "switchStatus", 0, SwitchCompat.class), p1);
      }
    });
    target.swipeRefreshFolders = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_folders, "field 'swipeRefreshFolders'", SwipeRefreshLayout.class);
    target.ivSongNoSong = Utils.findRequiredViewAsType(source, R.id.iv_no_data, "field 'ivSongNoSong'", ImageView.class);
    target.tvSongNoSong = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvSongNoSong'", TextView.class);
    target.llAdsContainerEmptySong = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmptySong'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.box_search, "field 'rootOnAccess' and method 'fakeClick'");
    target.rootOnAccess = view;
    view2131361868 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.fakeClick(Utils.castParam(p0, "doClick", 0, "fakeClick", 0, View.class));
      }
    });
    target.rvFolderText = Utils.findRequiredViewAsType(source, R.id.rv_folder_text, "field 'rvFolderText'", RecyclerView.class);
    // root_container has no field; it is bound only for its click listener.
    view = Utils.findRequiredView(source, R.id.root_container, "method 'fakeClick'");
    view2131362680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.fakeClick(Utils.castParam(p0, "doClick", 0, "fakeClick", 0, View.class));
      }
    });
  }

  @Override
  public void unbind() {
    AudioFragment target = this.target;
    // Clearing target makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment holding no views after its view is destroyed.
    target.rvFolder = null;
    target.swShowRoot = null;
    target.swipeRefreshFolders = null;
    target.ivSongNoSong = null;
    target.tvSongNoSong = null;
    target.llAdsContainerEmptySong = null;
    target.rootOnAccess = null;
    target.rvFolderText = null;

    // Listeners are removed before the stored view references are dropped.
    view2131361900.setOnTouchListener(null);
    view2131361900 = null;
    view2131361868.setOnClickListener(null);
    view2131361868 = null;
    view2131362680.setOnClickListener(null);
    view2131362680 = null;

    super.unbind();
  }
}
