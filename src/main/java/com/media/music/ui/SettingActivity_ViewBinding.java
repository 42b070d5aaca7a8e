/*
 * Connects SettingActivity to its layout with ButterKnife. It looks up each required view by id,
 * casts it to the field's type and stores it in the activity. It also attaches a click listener to
 * each of the ten clickable views. unbind undoes this in reverse: it clears the activity
 * reference, nulls the activity's view fields, removes the listeners and finally hands off to the
 * base binding. The constructor must run before unbind, and unbind may run only once.
 */
package com.media.music.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Also serves as the "still bound" flag: unbind sets it to null, and a second unbind then
   * throws.
   */
  private SettingActivity target;

  /**
   * Each of these keeps the view a listener was attached to, so unbind can remove that listener
   * after the activity's fields are already null.
   */
  private View llLockScreenAlbumArtView;

  private View llCallEndPlayView;

  private View llPauseOnDetachView;

  private View llPauseOnAlbumView;

  private View llPauseOnArtistView;

  private View ivBackView;

  private View llRemoveBlackListView;

  private View llSelectEqualizerView;

  private View llManageTabsView;

  private View llAboutUsView;

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    // The base binding is set up first, before this class fills the SettingActivity fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type.
    // The quoted text names the field in that error message.
    target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
    target.mainScreen = Utils.findRequiredView(source, R.id.llMain, "field 'mainScreen'");
    View view;
    // A view that is both a field and a click target is found once as a plain View and cast for
    // the field. The uncast reference is kept for attaching and later removing the listener.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'setBackClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The description names setBackClick as the activity method tied to this view. The listener
    // receives both this binding and the target.
    view.setOnClickListener(new SettingBackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.llLockScreenAlbumArt, "field 'llLockScreenAlbumArt' and method 'setShowAlbumArt'");
    target.llLockScreenAlbumArt = Utils.castView(view, R.id.llLockScreenAlbumArt, "field 'llLockScreenAlbumArt'", LinearLayout.class);
    llLockScreenAlbumArtView = view;
    view.setOnClickListener(new SettingAlbumArtClickListener(this, target));
    target.icOn = Utils.findRequiredViewAsType(source, R.id.icOn, "field 'icOn'", ImageView.class);
    target.icOff = Utils.findRequiredViewAsType(source, R.id.icOff, "field 'icOff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llCallEndPlay, "field 'llCallEndPlay' and method 'setAutoPlay'");
    target.llCallEndPlay = Utils.castView(view, R.id.llCallEndPlay, "field 'llCallEndPlay'", LinearLayout.class);
    llCallEndPlayView = view;
    view.setOnClickListener(new SettingAutoPlayClickListener(this, target));
    target.icAutoPlayOn = Utils.findRequiredViewAsType(source, R.id.icAutoPlayOn, "field 'icAutoPlayOn'", ImageView.class);
    target.icAutoPlayOff = Utils.findRequiredViewAsType(source, R.id.icAutoPlayOff, "field 'icAutoPlayOff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llPauseOnDetach, "field 'llPauseOnDetach' and method 'setPauseOnDetach'");
    target.llPauseOnDetach = Utils.castView(view, R.id.llPauseOnDetach, "field 'llPauseOnDetach'", LinearLayout.class);
    llPauseOnDetachView = view;
    view.setOnClickListener(new SettingPauseOnDetachClickListener(this, target));
    target.icPauseOnDetachOn = Utils.findRequiredViewAsType(source, R.id.icPauseOnDetachOn, "field 'icPauseOnDetachOn'", ImageView.class);
    target.icPauseOnDetachOff = Utils.findRequiredViewAsType(source, R.id.icPauseOnDetachOff, "field 'icPauseOnDetachOff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llPauseOnAlbum, "field 'llPauseOnAlbum' and method 'setAlbumGridOn'");
    target.llPauseOnAlbum = Utils.castView(view, R.id.llPauseOnAlbum, "field 'llPauseOnAlbum'", LinearLayout.class);
    llPauseOnAlbumView = view;
    view.setOnClickListener(new SettingAlbumGridClickListener(this, target));
    target.icPauseOnAlbumOn = Utils.findRequiredViewAsType(source, R.id.icPauseOnAlbumOn, "field 'icPauseOnAlbumOn'", ImageView.class);
    target.icPauseOnAlbumOff = Utils.findRequiredViewAsType(source, R.id.icPauseOnAlbumOff, "field 'icPauseOnAlbumOff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llPauseOnArtist, "field 'llPauseOnArtist' and method 'setArtistGridOn'");
    target.llPauseOnArtist = Utils.castView(view, R.id.llPauseOnArtist, "field 'llPauseOnArtist'", LinearLayout.class);
    llPauseOnArtistView = view;
    view.setOnClickListener(new SettingArtistGridClickListener(this, target));
    target.icPauseOnArtistOn = Utils.findRequiredViewAsType(source, R.id.icPauseOnArtistOn, "field 'icPauseOnArtistOn'", ImageView.class);
    target.icPauseOnArtistOff = Utils.findRequiredViewAsType(source, R.id.icPauseOnArtistOff, "field 'icPauseOnArtistOff'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.llRemoveBlackList, "field 'llRemoveBlackList' and method 'showDialogBlackList'");
    target.llRemoveBlackList = Utils.castView(view, R.id.llRemoveBlackList, "field 'llRemoveBlackList'", LinearLayout.class);
    llRemoveBlackListView = view;
    view.setOnClickListener(new SettingBlackListClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.llSelectEqualizer, "field 'llSelectEqualizer' and method 'equalizer'");
    target.llSelectEqualizer = Utils.castView(view, R.id.llSelectEqualizer, "field 'llSelectEqualizer'", LinearLayout.class);
    llSelectEqualizerView = view;
    view.setOnClickListener(new SettingEqualizerClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.llManageTabs, "field 'llManageTabs' and method 'manageTabs'");
    target.llManageTabs = Utils.castView(view, R.id.llManageTabs, "field 'llManageTabs'", LinearLayout.class);
    llManageTabsView = view;
    view.setOnClickListener(new SettingManageTabsClickListener(this, target));
    // The share, rate and feedback rows are bound only as fields, with no click listener attached
    // here.
    target.llShareApp = Utils.findRequiredViewAsType(source, R.id.llShareApp, "field 'llShareApp'", LinearLayout.class);
    target.llRateApp = Utils.findRequiredViewAsType(source, R.id.llRateApp, "field 'llRateApp'", LinearLayout.class);
    target.llSendFeedback = Utils.findRequiredViewAsType(source, R.id.llSendFeedback, "field 'llSendFeedback'", LinearLayout.class);
    target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
    // llAboutUs has no activity field, only a listener, so unbind has no field to clear for it and
    // only removes its listener.
    view = Utils.findRequiredView(source, R.id.llAboutUs, "method 'aboutApp'");
    llAboutUsView = view;
    view.setOnClickListener(new SettingAboutClickListener(this, target));
  }

  @Override
  public void unbind() {
    // The field is copied and nulled before any clearing, so a repeated call fails at the check
    // instead of clearing twice.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbinding.
    target.ivMain = null;
    target.mainScreen = null;
    target.ivBack = null;
    target.llLockScreenAlbumArt = null;
    target.icOn = null;
    target.icOff = null;
    target.llCallEndPlay = null;
    target.icAutoPlayOn = null;
    target.icAutoPlayOff = null;
    target.llPauseOnDetach = null;
    target.icPauseOnDetachOn = null;
    target.icPauseOnDetachOff = null;
    target.llPauseOnAlbum = null;
    target.icPauseOnAlbumOn = null;
    target.icPauseOnAlbumOff = null;
    target.llPauseOnArtist = null;
    target.icPauseOnArtistOn = null;
    target.icPauseOnArtistOff = null;
    target.llRemoveBlackList = null;
    target.llSelectEqualizer = null;
    target.llManageTabs = null;
    target.llShareApp = null;
    target.llRateApp = null;
    target.llSendFeedback = null;
    target.llBannerBottom = null;

    // Each listener is removed before its stored view reference is dropped. This covers the same
    // ten views that got listeners in the constructor.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    llLockScreenAlbumArtView.setOnClickListener(null);
    llLockScreenAlbumArtView = null;
    llCallEndPlayView.setOnClickListener(null);
    llCallEndPlayView = null;
    llPauseOnDetachView.setOnClickListener(null);
    llPauseOnDetachView = null;
    llPauseOnAlbumView.setOnClickListener(null);
    llPauseOnAlbumView = null;
    llPauseOnArtistView.setOnClickListener(null);
    llPauseOnArtistView = null;
    llRemoveBlackListView.setOnClickListener(null);
    llRemoveBlackListView = null;
    llSelectEqualizerView.setOnClickListener(null);
    llSelectEqualizerView = null;
    llManageTabsView.setOnClickListener(null);
    llManageTabsView = null;
    llAboutUsView.setOnClickListener(null);
    llAboutUsView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
