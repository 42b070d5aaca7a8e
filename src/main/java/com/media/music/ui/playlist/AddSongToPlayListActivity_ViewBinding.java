/*
 * Connects the activity's views and click handlers after its base class has bound its own, and
 * undoes both in unbind. Each clickable view is looked up once, stored in its field, kept in a
 * private reference and given a listener that calls the matching activity method. Unbind clears
 * the fields, removes those listeners and then lets the base class unbind.
 */
package com.media.music.ui.playlist;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class AddSongToPlayListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private AddSongToPlayListActivity target;

  /**
   * Clickable views are kept here because unbind must remove their listeners after the activity
   * fields are already null.
   */
  private View btnBackClick;
  private View ivBackClick;
  private View ivSortClick;
  private View ivSearchClick;
  private View flAddClick;

  public AddSongToPlayListActivity_ViewBinding(AddSongToPlayListActivity target, View source) {
    // The base class binds its own fields first; this class then binds the rest.
    super(target, source);

    this.target = target;

    View view;
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.mainScreen = Utils.findRequiredView(source, R.id.rlMain, "field 'mainScreen'");
    target.rlTopBarSearch = Utils.findRequiredViewAsType(source, R.id.rlTopBarSearch, "field 'rlTopBarSearch'", RelativeLayout.class);
    // The lookup message names both the field and the method, so a view missing from the layout
    // points at both.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'backSearch'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    btnBackClick = view;
    // ButterKnife's debouncing listener ignores further clicks arriving in quick succession, so a
    // double tap on back, sort, search or add runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backSearch();
      }
    });
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'edSearch'", EditText.class);
    target.btSearchClose = Utils.findRequiredViewAsType(source, R.id.btn_search_close, "field 'btSearchClose'", ImageView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.rlTopBar, "field 'rlTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backMain'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backMain();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSort, "field 'ivSort' and method 'sort'");
    target.ivSort = Utils.castView(view, R.id.ivSort, "field 'ivSort'", AppCompatImageView.class);
    ivSortClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'showSearch'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", AppCompatImageView.class);
    ivSearchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch();
      }
    });
    // The list and the add label have no handler, so they are only looked up and cast.
    target.rvSongList = Utils.findRequiredViewAsType(source, R.id.rvSongList, "field 'rvSongList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.flAdd, "field 'flAdd' and method 'addSong'");
    target.flAdd = Utils.castView(view, R.id.flAdd, "field 'flAdd'", FrameLayout.class);
    flAddClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addSong();
      }
    });
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tvAdd, "field 'tvAdd'", TextView.class);
  }

  /**
   * Allowed only once: a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    AddSongToPlayListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMain = null;
    target.mainScreen = null;
    target.rlTopBarSearch = null;
    target.btnBack = null;
    target.edSearch = null;
    target.btSearchClose = null;
    target.rlTopBar = null;
    target.ivBack = null;
    target.ivSort = null;
    target.ivSearch = null;
    target.rvSongList = null;
    target.flAdd = null;
    target.tvAdd = null;

    // Listeners are removed so these views no longer reference the activity through them.
    btnBackClick.setOnClickListener(null);
    btnBackClick = null;
    ivBackClick.setOnClickListener(null);
    ivBackClick = null;
    ivSortClick.setOnClickListener(null);
    ivSortClick = null;
    ivSearchClick.setOnClickListener(null);
    ivSearchClick = null;
    flAddClick.setOnClickListener(null);
    flAddClick = null;

    // The base class unbinds last, after this class has cleared its own state.
    super.unbind();
  }
}
