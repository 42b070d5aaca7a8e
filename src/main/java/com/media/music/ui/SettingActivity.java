/*
 * Runs the settings screen: it hosts SettingsFragment, opens other screens, shows a bottom banner
 * ad, and keeps five on/off preferences, each drawn as a pair of on/off icons. onCreate binds the
 * views, sets context, reads each preference into a boolean field and shows the matching icon.
 * Each toggle handler then flips its field, saves it to AppPreferences, swaps the icons and
 * reports the change. The album and artist grid toggles post an EventBus event, while the detach,
 * album-art and auto-play toggles send an intent to MusicService. Every handler relies on onCreate
 * having set context and bound the views first.
 */
package com.media.music.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.ads.AdView;
import com.media.music.AppConfig;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.pservices.MusicService;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.media.music.ui.settings.DialogBlacListFolderFragment;
import com.media.music.ui.settings.SettingsFragment;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseMusicActivity {

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.llMain)
    View mainScreen;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.llLockScreenAlbumArt)
    LinearLayout llLockScreenAlbumArt;
    @BindView(R.id.icOn)
    ImageView icOn;
    @BindView(R.id.icOff)
    ImageView icOff;
    //auto play
    @BindView(R.id.llCallEndPlay)
    LinearLayout llCallEndPlay;
    @BindView(R.id.icAutoPlayOn)
    ImageView icAutoPlayOn;
    @BindView(R.id.icAutoPlayOff)
    ImageView icAutoPlayOff;
    @BindView(R.id.llPauseOnDetach)
    LinearLayout llPauseOnDetach;
    @BindView(R.id.icPauseOnDetachOn)
    ImageView icPauseOnDetachOn;
    @BindView(R.id.icPauseOnDetachOff)
    ImageView icPauseOnDetachOff;
    @BindView(R.id.llPauseOnAlbum)
    LinearLayout llPauseOnAlbum;
    @BindView(R.id.icPauseOnAlbumOn)
    ImageView icPauseOnAlbumOn;
    @BindView(R.id.icPauseOnAlbumOff)
    ImageView icPauseOnAlbumOff;
    @BindView(R.id.llPauseOnArtist)
    LinearLayout llPauseOnArtist;
    @BindView(R.id.icPauseOnArtistOn)
    ImageView icPauseOnArtistOn;
    @BindView(R.id.icPauseOnArtistOff)
    ImageView icPauseOnArtistOff;
    @BindView(R.id.llRemoveBlackList)
    LinearLayout llRemoveBlackList;
    @BindView(R.id.llSelectEqualizer)
    LinearLayout llSelectEqualizer;
    @BindView(R.id.llManageTabs)
    LinearLayout llManageTabs;
    @BindView(R.id.llShareApp)
    LinearLayout llShareApp;
    @BindView(R.id.llRateApp)
    LinearLayout llRateApp;
    @BindView(R.id.llSendFeedback)
    LinearLayout llSendFeedback;
    @BindView(R.id.ll_banner_bottom)
    LinearLayout llBannerBottom;
    /**
     * Holds the most recent blacklist dialog; showDialogBlackList replaces it with a new instance
     * on every click.
     */
    DialogBlacListFolderFragment blackListFragment;

    /**
     * Assigned in onCreate from getActivityContext() and null before that, so loadBanner,
     * sendServiceAction and every preference read or write depend on onCreate having run.
     */
    private Context context;
    /**
     * Each boolean mirrors one stored preference: it is read in onCreate and flipped by its click
     * handler, so field, icons and stored value stay in step. pauseOnAlbum and pauseOnArtist hold
     * the album and artist grid view preferences.
     */
    private boolean showAlbumArt;
    private boolean autoPlay;
    private boolean pauseOnDetach;
    private boolean pauseOnAlbum;
    private boolean pauseOnArtist;
    int pendingCount = 0;
    /**
     * The banner currently shown, kept so loadBanner can detach it before creating a replacement.
     */
    AdView bannerAd;

    /**
     * Returns without touching the layout when ads are disabled or there is no network, so no
     * banner appears in those cases. Otherwise any earlier banner is removed from its parent
     * first, because Android refuses to add a view that already has a parent. A new banner is then
     * attached to llBannerBottom.
     */
    private void loadBanner(String adLayoutId) {
        if (!AppConfig.adsEnabled || !UtilsLib.isNetworkConnect(context)) return;
        if (bannerAd != null && bannerAd.getParent() != null) {
            ((ViewGroup) bannerAd.getParent()).removeView(bannerAd);
        }
        bannerAd = AdUtils.createStandardBannerAd(context, adLayoutId, new SettingAdListener(this));
        AdUtils.attachBanner(llBannerBottom, bannerAd);
    }

    /**
     * Despite its name, this only loads the bottom banner, using the ad layout id from the
     * new_banner_bottom string resource.
     */
    protected void applyFadeTransition() {
        loadBanner(getString(R.string.new_banner_bottom));
    }

    /**
     * When the inherited service field is null, the caller's preference is still saved but
     * MusicService receives no intent. Otherwise the bundle becomes the intent extras, and the
     * action string tells the service which setting changed.
     */
    public void sendServiceAction(Bundle bundle, String action) {
        if (service == null) {
            return;
        }
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(action);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @OnClick(R.id.llAboutUs)
    void aboutApp() {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.llSelectEqualizer)
    void equalizer() {
        // The equalizer screen is opened by MediaUtils with this activity as the caller.
        MediaUtils.openEqualizerActivity(SettingActivity.this);
    }

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void skipPrevious() {
        super.skipPrevious();
    }

    @OnClick(R.id.llManageTabs)
    void manageTabs() {
        Intent intent = new Intent(this, ManageTabsActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The overlay permission SettingsFragment asked for; its switch then shows the setting.
        if (requestCode == 1002) {
            // This runs before the switch reads isPlayLockscreenOn, so the switch shows the
            // preference as it stands after that call. The view with id tg_play_lockscreen must be
            // a SwitchCompat, or the cast throws.
            LockScreenManager.onOverlayPermissionResult(context);
            ((SwitchCompat) findViewById(R.id.tg_play_lockscreen)).setChecked(AppPreferences.isPlayLockscreenOn(context));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the fade animation to the exit. The back icon also goes through this method.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later, content is laid out behind a transparent status bar. Older versions
        // record the orientation from the display rotation instead.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        } else {
            MediaUtils.setOrientationFromRotation(SettingActivity.this);
        }
        setContentView(R.layout.activity_setting);
        // Must follow setContentView and come before any use of the bound fields, which stay null
        // until then.
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            // The fragment is added only on a fresh start, because after recreation the
            // FragmentManager restores it and a second add would stack a duplicate.
            getSupportFragmentManager().beginTransaction().add(R.id.fr_settings, SettingsFragment.newInstance()).commit();
        }
        int SDK_INT = Build.VERSION.SDK_INT;
        // Set before the preference reads and the banner load below, which all use it.
        context = getActivityContext();
        applyThemeBackground(ivMain, mainScreen);
        // Each setting follows the same pattern: true shows the on icon and hides the off icon.
        // For example, false makes icOn INVISIBLE and icOff VISIBLE. INVISIBLE rather than GONE
        // keeps both icons' space, so the row layout does not shift when toggled.
        showAlbumArt = AppPreferences.isShowAlbumArtLockScreen(context);
        if (showAlbumArt) {
            icOn.setVisibility(View.VISIBLE);
            icOff.setVisibility(View.INVISIBLE);
        } else {
            icOn.setVisibility(View.INVISIBLE);
            icOff.setVisibility(View.VISIBLE);
        }
        autoPlay = AppPreferences.isAutoPlayAfterCall(context);
        if (autoPlay) {
            icAutoPlayOn.setVisibility(View.VISIBLE);
            icAutoPlayOff.setVisibility(View.INVISIBLE);
        } else {
            icAutoPlayOn.setVisibility(View.INVISIBLE);
            icAutoPlayOff.setVisibility(View.VISIBLE);
        }
        //pause on detach
        pauseOnDetach = AppPreferences.isPauseOnDetach(context);
        if (pauseOnDetach) {
            icPauseOnDetachOn.setVisibility(View.VISIBLE);
            icPauseOnDetachOff.setVisibility(View.INVISIBLE);
        } else {
            icPauseOnDetachOn.setVisibility(View.INVISIBLE);
            icPauseOnDetachOff.setVisibility(View.VISIBLE);
        }
        pauseOnAlbum = AppPreferences.isAlbumGridViewOn(context);
        if (pauseOnAlbum) {
            icPauseOnAlbumOn.setVisibility(View.VISIBLE);
            icPauseOnAlbumOff.setVisibility(View.INVISIBLE);
        } else {
            icPauseOnAlbumOn.setVisibility(View.INVISIBLE);
            icPauseOnAlbumOff.setVisibility(View.VISIBLE);
        }
        pauseOnArtist = AppPreferences.isArtistGridViewOn(context);
        if (pauseOnArtist) {
            icPauseOnArtistOn.setVisibility(View.VISIBLE);
            icPauseOnArtistOff.setVisibility(View.INVISIBLE);
        } else {
            icPauseOnArtistOn.setVisibility(View.INVISIBLE);
            icPauseOnArtistOff.setVisibility(View.VISIBLE);
        }
        // Runs last, once context is set and llBannerBottom is bound.
        applyFadeTransition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @OnClick(R.id.llPauseOnAlbum)
    void setAlbumGridOn() {
        pauseOnAlbum = !pauseOnAlbum;
        AppPreferences.setAlbumGridViewOn(context, pauseOnAlbum);
        if (pauseOnAlbum) {
            icPauseOnAlbumOn.setVisibility(View.VISIBLE);
            icPauseOnAlbumOff.setVisibility(View.INVISIBLE);
        } else {
            icPauseOnAlbumOn.setVisibility(View.INVISIBLE);
            icPauseOnAlbumOff.setVisibility(View.VISIBLE);
        }
        BusEvent event = new BusEvent(MusicEvent.ALBUM_GRID_VIEWS);
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.llPauseOnArtist)
    void setArtistGridOn() {
        pauseOnArtist = !pauseOnArtist;
        AppPreferences.setArtistGridViewOn(context, pauseOnArtist);
        if (pauseOnArtist) {
            icPauseOnArtistOn.setVisibility(View.VISIBLE);
            icPauseOnArtistOff.setVisibility(View.INVISIBLE);
        } else {
            icPauseOnArtistOn.setVisibility(View.INVISIBLE);
            icPauseOnArtistOff.setVisibility(View.VISIBLE);
        }
        BusEvent event = new BusEvent(MusicEvent.ARTIST_GRID_VIEWS);
        EventBus.getDefault().post(event);
    }

    @OnClick(R.id.ivBack)
    void setBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.llPauseOnDetach)
    void setPauseOnDetach() {
        pauseOnDetach = !pauseOnDetach;
        AppPreferences.setPauseOnDetach(context, pauseOnDetach);
        if (pauseOnDetach) {
            icPauseOnDetachOn.setVisibility(View.VISIBLE);
            icPauseOnDetachOff.setVisibility(View.INVISIBLE);
        } else {
            icPauseOnDetachOn.setVisibility(View.INVISIBLE);
            icPauseOnDetachOff.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("pauseondetach", pauseOnDetach);
        sendServiceAction(bundle, "updatepreferences_pauseondetach");
    }

    @OnClick(R.id.llLockScreenAlbumArt)
    void setShowAlbumArt() {
        showAlbumArt = !showAlbumArt;
        AppPreferences.setShowAlbumArtLockScreen(context, showAlbumArt);
        if (showAlbumArt) {
            icOn.setVisibility(View.VISIBLE);
            icOff.setVisibility(View.INVISIBLE);
        } else {
            icOn.setVisibility(View.INVISIBLE);
            icOff.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("lockscreen", showAlbumArt);
        sendServiceAction(bundle, "updatepreferences_showalbumart");
    }

    @OnClick(R.id.llCallEndPlay)
    void setAutoPlay() {
        autoPlay = !autoPlay;
        AppPreferences.setAutoPlayAfterCall(context, autoPlay);
        if (autoPlay) {
            icAutoPlayOn.setVisibility(View.VISIBLE);
            icAutoPlayOff.setVisibility(View.INVISIBLE);
        } else {
            icAutoPlayOn.setVisibility(View.INVISIBLE);
            icAutoPlayOff.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("autoplay", autoPlay);
        sendServiceAction(bundle, "updatepreferences_autoplayaftercall");
    }

    @OnClick(R.id.llRemoveBlackList)
    void showDialogBlackList() {
        FragmentManager manager = getSupportFragmentManager();
        blackListFragment = DialogBlacListFolderFragment.newInstance();
        blackListFragment.show(manager, null);
    }


}
