/*
 * Binds the player screen's views to PlayerActivity's fields and routes their clicks to the
 * activity's handler methods, on top of the base activity binding. The constructor looks up each
 * view by id under the source view, casts it to the field's type and wraps each click handler in a
 * DebouncingOnClickListener. A missing or wrongly typed view makes the lookup throw, and the
 * quoted field or method description goes into the error message. Clickable views are also kept in
 * this class's fields so unbind can detach their listeners. unbind may run once: it nulls the
 * bound activity fields, removes the click listeners, then lets the base binding clear its own.
 */
package com.media.music.ui.player;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.CardView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class PlayerActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PlayerActivity target;

  /**
   * Each view field holds a clicked view so unbind can clear its listener. Some of these views,
   * such as the copy-message, camera and equalizer views, have no field on the activity, so this
   * is the only reference the binding keeps to them.
   */
  private View viewIbPlayerMore;

  private View viewBtnClose;

  private View viewPlayDriveMode;

  private View viewPreviousDriveMode;

  private View viewNextDriveMode;

  private View viewLyrics;

  private View viewTvAddLyrics;

  private View viewTvSearchLyrics;

  private View viewTvCopyMessNo;

  private View viewTvCopyMessYes;

  private View viewIbWebBack;

  private View viewIvCamera;

  private View viewIbPlayerBack;

  private View viewIvEqualizer;

  /**
   * Every id is resolved under source, so source must already contain the player layout. The
   * superclass call binds the base activity's views before any of these.
   */
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    super(target, source);

    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'rootView'", FrameLayout.class);
    target.ivPlayerBackground = Utils.findRequiredViewAsType(source, R.id.iv_player_background, "field 'ivPlayerBackground'", ImageView.class);
    target.frPlayerControls = Utils.findRequiredViewAsType(source, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
    View view;
    // A view that is both a field and a click target is fetched untyped once, then cast for the
    // field and reused for the listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.ib_player_more, "field 'ibPlayerMore' and method 'onShowMoreOptions'");
    target.ibPlayerMore = Utils.castView(view, R.id.ib_player_more, "field 'ibPlayerMore'", AppCompatImageView.class);
    viewIbPlayerMore = view;
    // The debouncing wrapper drops clicks that arrive before the previous debounced click has been
    // handled, so a quick double tap does not call onShowMoreOptions twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMoreOptions();
      }
    });
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    target.ivSong = Utils.findRequiredViewAsType(source, R.id.iv_song_avatar, "field 'ivSong'", ImageView.class);
    target.ibFavorite = Utils.findRequiredViewAsType(source, R.id.ib_favorite, "field 'ibFavorite'", ImageView.class);
    target.cvAlbumArt = Utils.findRequiredViewAsType(source, R.id.cvAlbumArt, "field 'cvAlbumArt'", CardView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.flAdContainer, "field 'flAdContainer'", FrameLayout.class);
    target.rlAdContainer = Utils.findRequiredViewAsType(source, R.id.rlAdContainer, "field 'rlAdContainer'", RelativeLayout.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivCloseAds, "field 'ivClose'", ImageView.class);
    target.llMainDriveMode = Utils.findRequiredViewAsType(source, R.id.llMainDriveMode, "field 'llMainDriveMode'", LinearLayout.class);
    // btnClose and the three drive-mode playback buttons below follow the same find, cast, keep
    // and listen sequence as ibPlayerMore.
    view = Utils.findRequiredView(source, R.id.btnClose, "field 'btnClose' and method 'onDriveClose'");
    target.btnClose = Utils.castView(view, R.id.btnClose, "field 'btnClose'", AppCompatImageView.class);
    viewBtnClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDriveClose();
      }
    });
    target.tvDriveModeTitle = Utils.findRequiredViewAsType(source, R.id.tvDriveModeTitle, "field 'tvDriveModeTitle'", TextView.class);
    target.cvAlbumArtDriveMode = Utils.findRequiredViewAsType(source, R.id.cvAlbumArtDriveMode, "field 'cvAlbumArtDriveMode'", CardView.class);
    target.ivAlbumArtDriveMode = Utils.findRequiredViewAsType(source, R.id.ivAlbumArtDriveMode, "field 'ivAlbumArtDriveMode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.playDriveMode, "field 'playDriveMode' and method 'onPlayCurrentSong'");
    target.playDriveMode = Utils.castView(view, R.id.playDriveMode, "field 'playDriveMode'", ImageView.class);
    viewPlayDriveMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayCurrentSong();
      }
    });
    target.playElapsedTimeDriveMode = Utils.findRequiredViewAsType(source, R.id.playElapsedTimeDriveMode, "field 'playElapsedTimeDriveMode'", TextView.class);
    target.playTotalTimeDriveMode = Utils.findRequiredViewAsType(source, R.id.playTotalTimeDriveMode, "field 'playTotalTimeDriveMode'", TextView.class);
    // The drive-mode progress bar must be an AppCompatSeekBar, while sbVolume only needs to be a
    // plain SeekBar; a layout view of the wrong class fails the cast at bind time.
    target.playProgressDriveMode = Utils.findRequiredViewAsType(source, R.id.playProgressDriveMode, "field 'playProgressDriveMode'", AppCompatSeekBar.class);
    view = Utils.findRequiredView(source, R.id.previousDriveMode, "field 'previousDriveMode' and method 'onPreviousDriveMode'");
    target.previousDriveMode = Utils.castView(view, R.id.previousDriveMode, "field 'previousDriveMode'", ImageView.class);
    viewPreviousDriveMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousDriveMode();
      }
    });
    view = Utils.findRequiredView(source, R.id.nextDriveMode, "field 'nextDriveMode' and method 'onNextDriveMode'");
    target.nextDriveMode = Utils.castView(view, R.id.nextDriveMode, "field 'nextDriveMode'", ImageView.class);
    viewNextDriveMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextDriveMode();
      }
    });
    target.sbVolume = Utils.findRequiredViewAsType(source, R.id.sbVolume, "field 'sbVolume'", SeekBar.class);
    // scLyrics is stored as a plain View with no cast, so any view class under this id is
    // accepted.
    view = Utils.findRequiredView(source, R.id.lyrics, "field 'scLyrics' and method 'onlyrics'");
    target.scLyrics = view;
    viewLyrics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onlyrics();
      }
    });
    target.tvLyrics = Utils.findRequiredViewAsType(source, R.id.tvLyrics, "field 'tvLyrics'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvAddLyrics, "field 'tvAddLyrics' and method 'onAddLyrics'");
    target.tvAddLyrics = Utils.castView(view, R.id.tvAddLyrics, "field 'tvAddLyrics'", TextView.class);
    viewTvAddLyrics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddLyrics();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchLyrics, "field 'tvSearchLyrics' and method 'onSearchLyrics'");
    target.tvSearchLyrics = Utils.castView(view, R.id.tvSearchLyrics, "field 'tvSearchLyrics'", TextView.class);
    viewTvSearchLyrics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchLyrics();
      }
    });
    // rlwebView and copywebMess are bound untyped as View, unlike webView, which must be a
    // WebView.
    target.rlwebView = Utils.findRequiredView(source, R.id.rlwebView, "field 'rlwebView'");
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.copywebMess = Utils.findRequiredView(source, R.id.llCopyMess, "field 'copywebMess'");
    // From here on the views are click targets only: the description names just the method,
    // nothing is written to the activity, and the kept field is the binding's only reference to
    // the view.
    view = Utils.findRequiredView(source, R.id.tvCopyMessNo, "method 'onCopyMessNo'");
    viewTvCopyMessNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyMessNo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCopyMessYes, "method 'onCopyMessYes'");
    viewTvCopyMessYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyMessYes();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_web_back, "method 'onBackSearchLyrics'");
    viewIbWebBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackSearchLyrics();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCamera, "method 'onCamera'");
    viewIvCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_player_back, "method 'onBack'");
    viewIbPlayerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEqualizer, "method 'onAppEqualizer'");
    viewIvEqualizer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppEqualizer();
      }
    });
  }

  /**
   * Reverses the constructor. Clearing this.target first makes a repeat call throw instead of
   * touching views that were already released.
   */
  @Override
  public void unbind() {
    PlayerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the layout's views, so they can be
    // collected even if the activity object lives on.
    target.rootView = null;
    target.ivPlayerBackground = null;
    target.frPlayerControls = null;
    target.ibPlayerMore = null;
    target.llBannerBottom = null;
    target.ivSong = null;
    target.ibFavorite = null;
    target.cvAlbumArt = null;
    target.llMain = null;
    target.flAdContainer = null;
    target.rlAdContainer = null;
    target.ivClose = null;
    target.llMainDriveMode = null;
    target.btnClose = null;
    target.tvDriveModeTitle = null;
    target.cvAlbumArtDriveMode = null;
    target.ivAlbumArtDriveMode = null;
    target.playDriveMode = null;
    target.playElapsedTimeDriveMode = null;
    target.playTotalTimeDriveMode = null;
    target.playProgressDriveMode = null;
    target.previousDriveMode = null;
    target.nextDriveMode = null;
    target.sbVolume = null;
    target.scLyrics = null;
    target.tvLyrics = null;
    target.tvAddLyrics = null;
    target.tvSearchLyrics = null;
    target.rlwebView = null;
    target.webView = null;
    target.copywebMess = null;

    // Each listener is removed before its field is dropped, because the anonymous listener holds
    // the activity and would otherwise keep it reachable from the view.
    viewIbPlayerMore.setOnClickListener(null);
    viewIbPlayerMore = null;
    viewBtnClose.setOnClickListener(null);
    viewBtnClose = null;
    viewPlayDriveMode.setOnClickListener(null);
    viewPlayDriveMode = null;
    viewPreviousDriveMode.setOnClickListener(null);
    viewPreviousDriveMode = null;
    viewNextDriveMode.setOnClickListener(null);
    viewNextDriveMode = null;
    viewLyrics.setOnClickListener(null);
    viewLyrics = null;
    viewTvAddLyrics.setOnClickListener(null);
    viewTvAddLyrics = null;
    viewTvSearchLyrics.setOnClickListener(null);
    viewTvSearchLyrics = null;
    viewTvCopyMessNo.setOnClickListener(null);
    viewTvCopyMessNo = null;
    viewTvCopyMessYes.setOnClickListener(null);
    viewTvCopyMessYes = null;
    viewIbWebBack.setOnClickListener(null);
    viewIbWebBack = null;
    viewIvCamera.setOnClickListener(null);
    viewIvCamera = null;
    viewIbPlayerBack.setOnClickListener(null);
    viewIbPlayerBack = null;
    viewIvEqualizer.setOnClickListener(null);
    viewIvEqualizer = null;

    // The base binding is cleared last, after this class has released everything it set.
    super.unbind();
  }
}
