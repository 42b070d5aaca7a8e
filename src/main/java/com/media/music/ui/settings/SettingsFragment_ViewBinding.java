/*
 * Wires the settings screen's views to SettingsFragment after the base class binding. Each option
 * uses one of three hooks: most switches report through checked-change listeners, the lock-screen
 * and hide-song switches through touch listeners, and the rows through debounced click listeners.
 * Some click listeners are named classes, and others are anonymous ones that call the fragment
 * directly. Views that carry a listener are kept in fields so that unbind can remove the listener
 * with the matching setter and drop the view; plain labels are only written into the fragment. The
 * constructor must run before any handler can fire, and unbind may run only once.
 */
package com.media.music.ui.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.media.music.ui.base.BaseFragment_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Binds SettingsFragment's views and handlers after the base class binding. The sleep timer row
 * keeps the literal id 2131362378 (0x7f0a024a, R.id.ll_settings_sleep_timer) that the fragment's
 * annotation names.
 */
public class SettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private SettingsFragment target;

  /**
   * Each ...View field below holds a view only so unbind can detach its listener; the fields are
   * private, so the fragment never reads them.
   */
  private View tgAlbumTypeView;

  private View tgFadeVolumeView;

  private View llSettingsFadeVolumeView;

  private View tgShakeChangeSongView;

  private View llSettingsShakeChangeSongView;

  private View tgPlayLockscreenView;

  private View llSettingsGetProVersionView;

  private View llSettingsGiftView;

  private View swHideSongView;

  private View swRememberPlayedPositionView;

  private View llSettingsHideSongSmallView;

  private View llSettingsSmartShareView;

  private View llSettingsShareAppView;

  private View llSettingsRateUsView;

  private View llSettingsFeedbackView;

  private View llSettingsChangeThemesView;

  private View llSettingsLanguageView;

  private View llSettingsSleepTimerView;

  private View llSettingsTabsView;

  private View liSettingsRememberPlayedPositionView;

  private View llOnTheScreenView;

  private View llSettingsExcludeSongsView;

  private View llSettingsScanMusicView;

  private View llSettingsAlbumTypeView;

  /**
   * target is final because the anonymous click listeners below capture it. They keep calling the
   * fragment until unbind detaches them, since they never read the cleared field.
   */
  public SettingsFragment_ViewBinding(final SettingsFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A label with no handler: it is only written into the fragment here and nulled in unbind.
    target.tvSettingsVersion = Utils.findRequiredViewAsType(source, R.id.tv_settings_version, "field 'tvSettingsVersion'", TextView.class);
    // The album-type switch and its row are bound separately: the switch is handed to
    // ChangeCheckedListener, and the row is bound near the end to OnClick.
    view = Utils.findRequiredView(source, R.id.tg_album_type, "field 'swAlbumType' and method 'onCheckedChanged'");
    target.swAlbumType = Utils.castView(view, R.id.tg_album_type, "field 'swAlbumType'", SwitchCompat.class);
    // A checked-change listener fires on every change of the checked state, including setChecked
    // calls from code, so setting this switch while bound runs the handler.
    tgAlbumTypeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new ChangeCheckedListener(this, target));
    // Fade volume has both a switch and a row. The row's anonymous listener calls
    // onClickFadeVolume without the view.
    view = Utils.findRequiredView(source, R.id.tg_fade_volume, "field 'swFadeVolume' and method 'onCheckedChangedFadeVolume'");
    target.swFadeVolume = Utils.castView(view, R.id.tg_fade_volume, "field 'swFadeVolume'", SwitchCompat.class);
    tgFadeVolumeView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new FadeVolumeCheckedListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_fade_volume, "field 'llSettingFadeVolume' and method 'onClickFadeVolume'");
    target.llSettingFadeVolume = view;
    llSettingsFadeVolumeView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // runs the re-enable message posted by the first, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFadeVolume();
      }
    });
    // This is the same switch-plus-row pair as fade volume, for the shake option.
    view = Utils.findRequiredView(source, R.id.tg_shake_change_song, "field 'swShakeHand' and method 'onCheckedChangeShakeSong'");
    target.swShakeHand = Utils.castView(view, R.id.tg_shake_change_song, "field 'swShakeHand'", SwitchCompat.class);
    tgShakeChangeSongView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new ShakeSongCheckedListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_shake_change_song, "field 'llSettingShakeChangeSong' and method 'onClickShakeHand'");
    target.llSettingShakeChangeSong = view;
    llSettingsShakeChangeSongView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShakeHand();
      }
    });
    // Bound with a touch listener rather than a checked-change listener. View hands touches to it
    // before the switch's own handling, so if LockScreenTouchListener returns true the switch does
    // not toggle itself.
    view = Utils.findRequiredView(source, R.id.tg_play_lockscreen, "field 'swLockScreen' and method 'onSwitchLockScreen'");
    target.swLockScreen = Utils.castView(view, R.id.tg_play_lockscreen, "field 'swLockScreen'", SwitchCompat.class);
    tgPlayLockscreenView = view;
    view.setOnTouchListener(new LockScreenTouchListener(this, target));
    // The view is cast to LinearLayout, so if the layout changes this row's type, binding fails
    // here rather than later.
    view = Utils.findRequiredView(source, R.id.ll_settings_get_pro_version, "field 'llGetProVersion' and method 'onGetProVersion'");
    target.llGetProVersion = Utils.castView(view, R.id.ll_settings_get_pro_version, "field 'llGetProVersion'", LinearLayout.class);
    llSettingsGetProVersionView = view;
    view.setOnClickListener(new ProVersionClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_gift, "field 'rlGift' and method 'onOpenGift'");
    target.rlGift = Utils.castView(view, R.id.ll_settings_gift, "field 'rlGift'", RelativeLayout.class);
    llSettingsGiftView = view;
    view.setOnClickListener(new OpenGiftClickListener(this, target));
    // Like the lock-screen switch, this switch is taken by touch, so unbind clears it with
    // setOnTouchListener(null), not with the checked-change setter.
    view = Utils.findRequiredView(source, R.id.sw_hide_song, "field 'sw_hide_song' and method 'onSwitchHideSong'");
    target.sw_hide_song = Utils.castView(view, R.id.sw_hide_song, "field 'sw_hide_song'", SwitchCompat.class);
    swHideSongView = view;
    view.setOnTouchListener(new HideSongTouchListener(this, target));
    // The remembered-position switch reports through RememberLocationCheckedListener; its row is
    // bound separately at the end, to onShowRememberNote.
    view = Utils.findRequiredView(source, R.id.sw_remember_played_position, "field 'swRememberPlayedPosition' and method 'onCheckedRememberLocation'");
    target.swRememberPlayedPosition = Utils.castView(view, R.id.sw_remember_played_position, "field 'swRememberPlayedPosition'", SwitchCompat.class);
    swRememberPlayedPositionView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new RememberLocationCheckedListener(this, target));
    // These are two more labels the fragment fills in itself; they get no listener and no view
    // field here.
    target.tv_hide_short_time = Utils.findRequiredViewAsType(source, R.id.tv_hide_short_time, "field 'tv_hide_short_time'", TextView.class);
    target.tvSettingLanauge = Utils.findRequiredViewAsType(source, R.id.tv_settings_language, "field 'tvSettingLanauge'", TextView.class);
    // Method-only bindings start here: these rows get a listener but no fragment field, so the
    // fragment cannot reach these views through this binding.
    view = Utils.findRequiredView(source, R.id.ll_on_the_screen, "method 'onClickPlayOnScreen'");
    llOnTheScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPlayOnScreen();
      }
    });
    // Rows from here to the end keep only a click listener; unbind calls setOnClickListener(null)
    // on each.
    view = Utils.findRequiredView(source, R.id.ll_settings_hide_song_small, "method 'onDurationHideSong'");
    llSettingsHideSongSmallView = view;
    view.setOnClickListener(new DurationHideClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_smart_share, "method 'onClickSmartShare'");
    llSettingsSmartShareView = view;
    view.setOnClickListener(new SmartShareClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_share_app, "method 'onShareApp'");
    llSettingsShareAppView = view;
    view.setOnClickListener(new ShareAppClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_rate_us, "method 'onRateUs'");
    llSettingsRateUsView = view;
    view.setOnClickListener(new RateUsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_feedback, "method 'onFeedback'");
    llSettingsFeedbackView = view;
    view.setOnClickListener(new FeedbackClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_exclude_songs, "method 'onExcludeSongs'");
    llSettingsExcludeSongsView = view;
    // The exclude and scan rows call the fragment directly from anonymous listeners, with no view
    // argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExcludeSongs();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_scan_music, "method 'onScanMusic'");
    llSettingsScanMusicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanMusic();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_change_themes, "method 'onChangeThemes'");
    llSettingsChangeThemesView = view;
    view.setOnClickListener(new ChangeThemesClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.ll_settings_language, "method 'onChangeLanague'");
    llSettingsLanguageView = view;
    view.setOnClickListener(new ChangeLanguageClickListener(this, target));
    // Unlike the other lookups, this one does not read R, so it stays tied to this number even if
    // the generated ids are renumbered.
    view = Utils.findRequiredView(source, 2131362378, "method 'onSleepTimer'");
    llSettingsSleepTimerView = view;
    view.setOnClickListener(new SleepTimerClickListener(this, target));
    // This is the only row handler that receives the clicked view: OnClick gets p0, which is the
    // album-type row itself.
    view = Utils.findRequiredView(source, R.id.ll_settings_album_type, "method 'OnClick'");
    llSettingsAlbumTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_settings_tabs, "method 'onHidenTabs'");
    llSettingsTabsView = view;
    view.setOnClickListener(new HiddenTabsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.li_settings_remember_played_position, "method 'onShowRememberNote'");
    liSettingsRememberPlayedPositionView = view;
    view.setOnClickListener(new ShowRememberNoteClickListener(this, target));
  }

  @Override
  public void unbind() {
    // Reads the field into a local before clearing it, so the fragment can still be cleaned below.
    SettingsFragment target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment fields set in the constructor are nulled; method-only rows had none.
    target.tvSettingsVersion = null;
    target.swAlbumType = null;
    target.swFadeVolume = null;
    target.llSettingFadeVolume = null;
    target.swShakeHand = null;
    target.llSettingShakeChangeSong = null;
    target.swLockScreen = null;
    target.llGetProVersion = null;
    target.rlGift = null;
    target.sw_hide_song = null;
    target.swRememberPlayedPosition = null;
    target.tv_hide_short_time = null;
    target.tvSettingLanauge = null;

    ((CompoundButton) tgAlbumTypeView).setOnCheckedChangeListener(null);
    // Each view is dropped right after its listener is removed with the setter for the kind
    // attached in the constructor. If a binding's kind changes, its line here must change too.
    tgAlbumTypeView = null;
    ((CompoundButton) tgFadeVolumeView).setOnCheckedChangeListener(null);
    tgFadeVolumeView = null;
    llSettingsFadeVolumeView.setOnClickListener(null);
    llSettingsFadeVolumeView = null;
    ((CompoundButton) tgShakeChangeSongView).setOnCheckedChangeListener(null);
    tgShakeChangeSongView = null;
    llSettingsShakeChangeSongView.setOnClickListener(null);
    llSettingsShakeChangeSongView = null;
    // Touch-bound switches are detached with setOnTouchListener(null); a checked-change reset
    // would leave LockScreenTouchListener attached.
    tgPlayLockscreenView.setOnTouchListener(null);
    tgPlayLockscreenView = null;
    llSettingsGetProVersionView.setOnClickListener(null);
    llSettingsGetProVersionView = null;
    llSettingsGiftView.setOnClickListener(null);
    llSettingsGiftView = null;
    swHideSongView.setOnTouchListener(null);
    swHideSongView = null;
    ((CompoundButton) swRememberPlayedPositionView).setOnCheckedChangeListener(null);
    swRememberPlayedPositionView = null;
    llOnTheScreenView.setOnClickListener(null);
    llOnTheScreenView = null;
    llSettingsHideSongSmallView.setOnClickListener(null);
    llSettingsHideSongSmallView = null;
    llSettingsSmartShareView.setOnClickListener(null);
    llSettingsSmartShareView = null;
    llSettingsShareAppView.setOnClickListener(null);
    llSettingsShareAppView = null;
    llSettingsRateUsView.setOnClickListener(null);
    llSettingsRateUsView = null;
    llSettingsFeedbackView.setOnClickListener(null);
    llSettingsFeedbackView = null;
    llSettingsExcludeSongsView.setOnClickListener(null);
    llSettingsExcludeSongsView = null;
    llSettingsScanMusicView.setOnClickListener(null);
    llSettingsScanMusicView = null;
    llSettingsChangeThemesView.setOnClickListener(null);
    llSettingsChangeThemesView = null;
    llSettingsLanguageView.setOnClickListener(null);
    llSettingsLanguageView = null;
    // The sleep timer row, found by its literal id, is detached like any other row.
    llSettingsSleepTimerView.setOnClickListener(null);
    llSettingsSleepTimerView = null;
    llSettingsAlbumTypeView.setOnClickListener(null);
    llSettingsAlbumTypeView = null;
    llSettingsTabsView.setOnClickListener(null);
    llSettingsTabsView = null;
    liSettingsRememberPlayedPositionView.setOnClickListener(null);
    liSettingsRememberPlayedPositionView = null;

    // Base class bindings are released last, after this class has let go of its own views.
    super.unbind();
  }
}
