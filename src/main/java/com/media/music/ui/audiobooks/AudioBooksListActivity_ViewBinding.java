/*
 * Connects the audiobook list activity to its layout. The constructor looks up each view by id,
 * stores it in the activity's fields and attaches a click listener to five of them that calls back
 * into the activity. unbind reverses this by nulling every field and detaching those listeners. It
 * must run at most once per binding, and afterwards the activity's view fields are null.
 */
package com.media.music.ui.audiobooks;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.media.music.ui.FastScroller;
import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class AudioBooksListActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private AudioBooksListActivity target;

  /**
   * These view fields are kept only so unbind can remove the click listener from the same view
   * instance that received it.
   */
  private View viewBtnBack;

  private View viewIvBack;

  private View viewIvSort;

  private View viewIvSearch;

  private View viewFabAdd;

  /**
   * Each required lookup throws an IllegalStateException naming the field when the id is missing
   * from the layout, and castView throws when the view has the wrong type. A layout without any of
   * these ids therefore fails at bind time rather than later with a null view.
   */
  public AudioBooksListActivity_ViewBinding(final AudioBooksListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.mainScreen = Utils.findRequiredView(source, R.id.llMain, "field 'mainScreen'");
    target.rlTopBarSearch = Utils.findRequiredViewAsType(source, R.id.rlTopBarSearch, "field 'rlTopBarSearch'", RelativeLayout.class);
    // Clickable views are found once as plain Views and then cast to the field's type. The same
    // instance is remembered and given a listener holding both this binding and the activity.
    view = Utils.findRequiredView(source, R.id.btnBack, "field 'btnBack' and method 'backSearch'");
    target.btnBack = Utils.castView(view, R.id.btnBack, "field 'btnBack'", ImageView.class);
    viewBtnBack = view;
    view.setOnClickListener(new BackSearchClickListener(this, target));
    target.edSearch = Utils.findRequiredViewAsType(source, R.id.et_search_text, "field 'edSearch'", EditText.class);
    target.btSearchClose = Utils.findRequiredViewAsType(source, R.id.btn_search_close, "field 'btSearchClose'", ImageView.class);
    target.rlTopBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlTopBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'backMain'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new BackMainClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ivSort, "field 'ivSort' and method 'sort'");
    target.ivSort = Utils.castView(view, R.id.ivSort, "field 'ivSort'", AppCompatImageView.class);
    viewIvSort = view;
    view.setOnClickListener(new SortClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'showSearch'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", AppCompatImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new ShowSearchClickListener(this, target));
    target.rvAudioBookList = Utils.findRequiredViewAsType(source, R.id.rvAudioBookList, "field 'rvAudioBookList'", RecyclerView.class);
    target.fastscroller = Utils.findRequiredViewAsType(source, R.id.fastscroller, "field 'fastscroller'", FastScroller.class);
    target.rlNoSong = Utils.findRequiredViewAsType(source, R.id.rlNoSong, "field 'rlNoSong'", RelativeLayout.class);
    target.llmessage = Utils.findRequiredViewAsType(source, R.id.llmessage, "field 'llmessage'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fabAdd, "field 'fabAdd' and method 'addAudioBook'");
    target.fabAdd = Utils.castView(view, R.id.fabAdd, "field 'fabAdd'", ImageView.class);
    viewFabAdd = view;
    view.setOnClickListener(new AddAudioBookClickListener(this, target));
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    target.llAdsContainerEmpty = Utils.findRequiredViewAsType(source, R.id.ll_ads_container_empty, "field 'llAdsContainerEmpty'", LinearLayout.class);
    target.frPlayerControls = Utils.findRequiredViewAsType(source, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    AudioBooksListActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the state check above fails on any later call.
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
    target.rvAudioBookList = null;
    target.fastscroller = null;
    target.rlNoSong = null;
    target.llmessage = null;
    target.fabAdd = null;
    target.llBannerBottom = null;
    target.llAdsContainerEmpty = null;
    target.frPlayerControls = null;

    // Detaching the listeners stops these views from keeping references to the activity through
    // them after unbinding.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvSort.setOnClickListener(null);
    viewIvSort = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
    viewFabAdd.setOnClickListener(null);
    viewFabAdd = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
