/*
 * Hosts the music player's main screen: a drawer of shortcuts, a tab pager of library pages, a
 * bottom player bar and a splash overlay. onCreate binds the views, builds the tabs, asks the
 * presenter for data when storage access is already granted, and starts a countdown. When the
 * countdown ends, onSplashFinished either shows a loaded interstitial or runs the pro prompt and
 * the storage request. The presenter reports back through MainView methods such as
 * refreshSongList, which fades the splash away once. Between onCreate and onDestroy the activity
 * is registered on EventBus, whose events rebuild the tabs, repaint the theme background or add an
 * overlay view.
 */
package com.media.music.ui.main;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lib.rate.RateHelper;
import com.media.music.AppConfig;
import com.media.music.actions.SongMenu;
import com.media.music.actions.WriteSettingsHelper;
import com.media.music.crash.CrashHandler;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.media.music.ui.playlist.list.PlaylistFragment;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.AdUtils;
import com.media.music.utils.AppShareUtils;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMusicActivity implements MainView {
    /**
     * Base splash length in milliseconds; startSplashCountdown adds 5000 to it for non-pro builds,
     * giving 7000 ms.
     */
    private static int SPLASH_DURATION_MS = 2000;
    /**
     * Static, so a banner created by loadBannerAd outlives this instance; setupBottomSheet loads
     * one only while this is null, and onDestroy destroys it and sets it back to null.
     */
    public static AdView bannerAd;
    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.main_layout)
    View mainScreen;
    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;
    @BindView(R.id.pager_main)
    ViewPager pagerMain;
    @BindView(R.id.fr_player_controls)
    FrameLayout frPlayerControls;
    @BindView(R.id.llBottom)
    LinearLayout llBottomTabs;
    @BindView(R.id.rl_splash)
    RelativeLayout rlSplash;
    @BindView(R.id.progress_loading)
    FrameLayout mProgressLoading;
    @BindView(R.id.fab_create_playlist)
    public FloatingActionMenu fabCreatePlaylist;
    MainPagerAdapter pagerAdapter;
    public SongMenu musicScanner;
    Context context;
    private MainPresenter presenter;
    private Handler handler = new Handler();
    private int dialogShowCount = 0;
    private int permissionRequestCount = 0;
    private int startupCount = 0;
    /**
     * onResume hides a loading overlay that is still visible only when this is true.
     */
    public boolean dataLoaded = false;
    /**
     * Set in onStop and cleared in onResume; while it is true, onSplashFinished does not show the
     * interstitial.
     */
    public boolean isStopped = false;
    private volatile boolean isAdLoading = false;
    private volatile boolean isAdPending = false;
    private volatile boolean isSplashFinished = false;
    private PlayerSongView playerSongView;
    private AdView adContainerView;
    InterstitialAd interstitialAd;
    CountDownTimer splashTimer;
    private MainPageChangeListener pageChangeListener;
    /**
     * Guards refreshSongList so the splash fade-out starts at most once, even if the splash is
     * still visible during a later refresh.
     */
    boolean isSplashVisible = true;
    /**
     * Runs the delayed pro-version prompt and then asks for storage access if it is missing;
     * onSplashFinished calls it when no interstitial is shown.
     */
    private void initStartup() {
        checkProUpgradePrompt();
        requestStoragePermission();
    }
    /**
     * Returns at once for pro builds; otherwise, after 500 ms, it reads a launch counter from
     * preferences. A stored disable flag, set by the OK and no-thanks buttons of
     * showProUpgradeDialog, ends the check early.
     */
    private void checkProUpgradePrompt() {
        if (AppConfig.IS_PRO) return;
        new Handler().postDelayed(() -> {
            if (SharedPreference.getBoolean(getActivityContext(), "com.ultimate.music.mp3.musicplayerGET_PRO_APP_VERSION_DISABLE", false)) return;
            // The counter is incremented before the test and written back at the end. For example,
            // a stored 9 becomes 10, and 10 % 5 is 0, so the dialog shows unless this is the first
            // app open; 10 is then saved.
            int count = SharedPreference.getInt(getActivityContext(), "com.ultimate.music.mp3.musicplayerGET_PRO_APP_VERSION", 0) + 1;
            // Prompt on the third start and on every fifth one
            if (count > 0 && (count == 3 || count % 5 == 0) && !AppPreferences.isFirstAppOpened(context)) {
                if (count == 3) SharedPreference.setInt(getActivityContext(), "com.ultimate.music.mp3.musicplayerGET_PRO_APP_VERSION", 5);
                showProUpgradeDialog();
            }
            if (AppPreferences.isFirstAppOpened(context)) SharedPreference.setInt(getActivityContext(), "com.ultimate.music.mp3.musicplayerGET_PRO_APP_VERSION", 1);
            // Clears the first-open flag so later runs can reach the prompt.
            AppPreferences.setFirstAppOpened(context, false);
            SharedPreference.setInt(getActivityContext(), "com.ultimate.music.mp3.musicplayerGET_PRO_APP_VERSION", count);
        }, 500);
    }
    /**
     * Asks for both storage permissions with request code 1003, which onRequestPermissionsResult
     * matches in order to load songs; nothing happens when access is already granted.
     */
    private void requestStoragePermission() {
        if (!RuntimePermissions.checkAccessStoragePermission(getActivityContext()))
            android.support.v4.app.ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1003);
    }
    /**
     * Keeps two version codes in preferences. The current one is rewritten on each call, and the
     * stored one is saved as the last version only when the installed code is higher. For example,
     * stored 41 and installed 42 give last 41 and current 42. If the package lookup fails, the
     * code stays 0, no last version is written and 0 is stored as current.
     */
    private void checkVersionUpgrade() {
        long lastVersionCode = AppPreferences.getAppCurrentVersionCode(this);
        long currentVersionCode = 0;
        try {
            @SuppressWarnings("deprecation") PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            @SuppressWarnings("deprecation") long parcelVersionCode = pInfo.versionCode;
            currentVersionCode = parcelVersionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (currentVersionCode > lastVersionCode) AppPreferences.setAppLastVersionCode(this, lastVersionCode);
        AppPreferences.setAppCurrentVersionCode(this, currentVersionCode);
    }
    private void loadBannerAd() {
        // Needs ads enabled, a network connection and MediaUtils.isAvailable; otherwise bannerAd
        // keeps its previous value.
        if (!AppConfig.adsEnabled || !UtilsLib.isNetworkConnect(context) || !MediaUtils.isAvailable(this)) return;
        bannerAd = AdUtils.createBannerAd(context, getString(R.string.new_banner_medium_exit_dialog), new MainAdListener(this));
    }
    /**
     * Lets the page now shown in the pager react through onLayoutReady. The item is cast to
     * BaseFragment, so a page of any other type would throw ClassCastException here.
     */
    final void refreshCurrentFragment() {
        if (!AppConfig.adsEnabled || pagerAdapter == null) return;
        BaseFragment f = (BaseFragment) pagerAdapter.getItem(pagerMain.getCurrentItem());
        f.onLayoutReady();
    }
    /**
     * Runs when the splash countdown ends. A loaded interstitial is shown, and isAdPending raised,
     * only while the activity is not stopped; otherwise the startup prompts run at once. The
     * loading overlay is hidden in both cases.
     */
    final void onSplashFinished() {
        if (interstitialAd != null && interstitialAd.isLoaded() && !isStopped) {
            isAdPending = true;
            interstitialAd.show();
        } else {
            initStartup();
            mProgressLoading.setVisibility(View.GONE);
        }
        mProgressLoading.setVisibility(View.GONE);
    }
    /**
     * The dialog is shown under the tag dialogExitApp, the same tag used to look up an earlier
     * instance.
     */
    private void showExitDialog() {
        android.support.v4.app.FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        android.support.v4.app.Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        if (prev != null) fragmentManager.remove(prev);
        fragmentManager.addToBackStack((String) null);
        DialogExitFragment.newInstance().show(getSupportFragmentManager(), "dialogExitApp");
    }
    /**
     * Shows the loading overlay and starts a timer that ticks every 100 ms. The total is 2000 ms
     * for pro builds and 7000 ms otherwise, and the timer also receives the base 2000 ms.
     */
    private void startSplashCountdown() {
        mProgressLoading.setVisibility(View.VISIBLE);
        long countdownMs = SPLASH_DURATION_MS;
        if (!AppConfig.IS_PRO) countdownMs += 5000;
        splashTimer = new MainCountdownTimer(this, countdownMs, 100, countdownMs, SPLASH_DURATION_MS);
        splashTimer.start();
    }
    /**
     * Opens the exit dialog, or leaves at once when its "don't show again" box was ticked.
     * onBackPressed reaches it as the last resort.
     */
    public void applyFadeTransition() { if (SharedPreference.getBoolean(this, ".EXIT_APP_PREF", false)) finish(); else showExitDialog(); }
    /**
     * Loads the shared banner only while ads are enabled and none exists yet; onCreate calls this
     * only outside landscape.
     */
    protected void setupBottomSheet() {
        if (!AppConfig.adsEnabled) return;
        if (bannerAd == null) loadBannerAd();
    }
    /**
     * Jumps straight to the songs tab without a page animation.
     */
    public void syncPagerToTab() { pagerMain.setCurrentItem(pagerAdapter.getSongsTabIndex(), false); }
    /**
     * Both OK and no-thanks set the disable flag that checkProUpgradePrompt reads, which ends
     * further prompts; OK also opens the store listing. Later sets nothing, so the prompt can come
     * back.
     */
    public void showProUpgradeDialog() {
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
        builder.title(R.string.lbl_get_full_version);
        builder.content(R.string.lbl_get_pro_version_title);
        builder.negativeText(getString(R.string.lbl_later));
        builder.positiveText(getString(R.string.lbl_ok));
        builder.onPositive((dialog, which) -> {
            SharedPreference.setBoolean(getActivityContext(), "com.ultimate.music.mp3.musicplayerGET_PRO_APP_VERSION_DISABLE", true);
            AppShareUtils.openStoreListing(getActivityContext());
        });
        builder.neutralText(getString(R.string.lbl_no_thanks));
        builder.onNeutral((dialog, which) -> SharedPreference.setBoolean(getActivityContext(), "com.ultimate.music.mp3.musicplayerGET_PRO_APP_VERSION_DISABLE", true));
        builder.build().show();
    }
    /**
     * Besides the base pause, hides the bottom player view and removes it as a listener; it stays
     * attached to frPlayerControls so skipPrevious can show it again.
     */
    @Override
    public void pause() {
        super.pause();
        if (playerSongView != null) {
            DebugLog.logd("onServiceDisconnected  gone mPlayerSongView");
            playerSongView.setVisibility(View.GONE);
            removeListener(playerSongView);
        }
    }
    /**
     * Creates the player view on the first call and adds it to frPlayerControls; later calls only
     * make it visible again. Both paths register it with addLifecycleListener, which pairs with
     * the removeListener in pause.
     */
    @Override
    public void skipPrevious() {
        super.skipPrevious();
        if (playerSongView == null) {
            DebugLog.logd("onServiceConnected  init mPlayerSongView");
            playerSongView = new PlayerSongView(context);
            frPlayerControls.addView(playerSongView);
            addLifecycleListener(playerSongView);
        } else {
            playerSongView.setVisibility(View.VISIBLE);
            addLifecycleListener(playerSongView);
        }
    }
    @OnClick(R.id.llCommon) void nav_audiobooks() { MediaUtils.openAudioBooksActivity(this); mDrawerLayout.closeDrawers(); }
    @OnClick(R.id.llEqualizer) void nav_equalizer() { MediaUtils.openEqualizerActivity(this); mDrawerLayout.closeDrawers(); }
    @OnClick(R.id.llGenre) void nav_genres() { MediaUtils.openGenresActivity(this); mDrawerLayout.closeDrawers(); }
    /**
     * Only closes the drawer; no other action runs.
     */
    @OnClick(R.id.llInviteFriend) void nav_invite() { mDrawerLayout.closeDrawers(); }
    /**
     * Opens a single-choice language dialog with two entries: index 0 is the default label and
     * index 1 is English. The current choice is 1 whenever the stored language is anything other
     * than "Default", and MainThemeSelectListener receives the selection.
     */
    @OnClick(R.id.llRateApp) void nav_rate() {
        List<String> lstLanguage = new ArrayList<>();
        lstLanguage.add(0, MediaUtils.capitalizeWords(context.getString(R.string.default_txt)));
        lstLanguage.add(1, MediaUtils.capitalizeWords(new Locale("en").getDisplayName(new Locale("en"))));
        int currentSelect = 0;
        if (!LocaleHelper.getLanguage(context).equals("Default")) currentSelect = 1;
        com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        builder.title(R.string.lb_st_language);
        builder.itemsColorRes(R.color.white);
        builder.items(lstLanguage);
        builder.itemsCallbackSingleChoice(currentSelect, new MainThemeSelectListener(this, currentSelect));
        com.afollestad.materialdialogs.MaterialDialog dialog = builder.build();
        // The dialog window is painted with the selected theme's drawable, and the title is made
        // white to match the white items.
        dialog.getWindow().setBackgroundDrawable(ThemeBitmapUtils.getEffectDrawable(ThemeManager.getInstance().getSelectedTheme(), this, null, null));
        dialog.getTitleView().setTextColor(context.getResources().getColor(R.color.white));
        dialog.show();
        mDrawerLayout.closeDrawers();
    }
    @OnClick(R.id.llScan) void nav_scan() { MediaUtils.openScanActivity(this); mDrawerLayout.closeDrawers(); }
    @OnClick(R.id.llSettings) void nav_setting() { MediaUtils.openSettingsActivity(this); mDrawerLayout.closeDrawers(); }
    @OnClick(R.id.llSleepTimer) void nav_sleep() { MediaUtils.openSleepTimerActivity(this); mDrawerLayout.closeDrawers(); }
    @OnClick(R.id.llTheme) void nav_theme() { MediaUtils.openThemeActivity(this); mDrawerLayout.closeDrawers(); }
    // Swallows clicks so they do not reach the views under the loading overlay
    @OnClick(R.id.progress_loading) void fakeClickProgress() { }
    /**
     * Routes results by request code. Code 10 goes to musicScanner's ringtone helper when both
     * exist, 1234 with RESULT_OK posts SONG_LIST_CHANGED, and 1002 is passed to LockScreenManager
     * whatever the result.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            WriteSettingsHelper ringtoneHelper = null;
            if (musicScanner != null) ringtoneHelper = musicScanner.ringtoneHelper;
            if (ringtoneHelper != null) ringtoneHelper.onPermissionResult(requestCode, resultCode, data);
        }
        if (requestCode == 1234 && resultCode == RESULT_OK) org.greenrobot.eventbus.EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
        if (requestCode == 1002) LockScreenManager.onOverlayPermissionResult(context);
    }
    /**
     * Back goes first to the fragments, then to the rate prompt; only when neither consumes it
     * does applyFadeTransition show the exit dialog or finish.
     */
    @Override public void onBackPressed() { if (!BaseFragment.dispatchBackPress(this.getSupportFragmentManager()) && !RateHelper.showIfNeeded(this, 1, -1, 3, 1000)) applyFadeTransition(); }
    @SuppressWarnings("deprecation")
    @Override public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Below Lollipop, the new configuration is pushed into the resources by hand; any failure
        // is ignored so the rest of the method still runs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
            } catch (Exception ignored) {
            }
        }
        // Repaints the themed background, then passes the change to the player view if it exists.
        applyThemeBackground(ivMain, mainScreen);
        if (playerSongView != null) playerSongView.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && adContainerView != null) adContainerView.setVisibility(View.GONE);
    }
    /**
     * Order matters here. The crash handler is installed first, ButterKnife binding must come
     * before any view use, and context must be set before SongMenu and the presenter are built. A
     * folder shortcut intent builds the tabs for that folder; otherwise they are built with an
     * empty path. Data is requested here only when storage access already exists; otherwise the
     * request waits for initStartup after the splash.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the layout draw under a transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        context = getActivityContext();
        musicScanner = new SongMenu(context, getSupportFragmentManager());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar ab = getSupportActionBar();
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowTitleEnabled(false);
        presenter = new MainPresenter(context);
        presenter.attachView(this);
        rlSplash.setVisibility(View.VISIBLE);
        if (!handleFolderIntent(getIntent())) setupTabs("");
        if (RuntimePermissions.checkAccessStoragePermission(getActivityContext())) presenter.postGetDataEvent();
        // Stays registered until onDestroy unregisters it.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        startSplashCountdown();
        // In landscape, no banner is requested at creation.
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) setupBottomSheet();
        checkVersionUpgrade();
    }
    @OnClick(R.id.btn_create_playlist) void onCreatePlaylist() { if (pagerAdapter != null && pagerAdapter.playlistFragment != null) pagerAdapter.playlistFragment.showAddPlaylistDialog(); }
    /**
     * Cancels the splash timer so it cannot fire on a destroyed activity, then unregisters and
     * detaches before the base teardown. The static banner is destroyed and cleared, so the next
     * instance loads a new one.
     */
    @Override protected void onDestroy() {
        if (splashTimer != null) splashTimer.cancel();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        presenter.detachView();
        MediaUtils.hideKeyboard(this);
        super.onDestroy();
        if (bannerAd != null) { bannerAd.destroy(); bannerAd = null; }
    }
    /**
     * Delivered on the main thread. MAIN_TAB_CHANGE rebuilds every tab with an empty folder path,
     * which replaces any folder shortcut view.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(MusicEvent event) {
        if (event == MusicEvent.MAIN_TAB_CHANGE) setupTabs("");
        if (event == MusicEvent.REQUEST_PERMISSION) StorageUtils.addOverlayView(this);
        if (event == MusicEvent.CHANGE_THEME) applyThemeBackground(ivMain, mainScreen);
    }
    /**
     * Only a folder shortcut intent changes anything here; the boolean result is not used.
     */
    @Override protected void onNewIntent(Intent intent) { super.onNewIntent(intent); handleFolderIntent(intent); }
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home button opens the navigation drawer.
                mDrawerLayout.openDrawer(8388611);
                return true;
            case R.id.action_equalizer:
                MediaUtils.openEqualizerActivity(this);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 1003 comes from requestStoragePermission. The grant results are not read here;
        // presenter.loadSongsIfPermitted is called whatever the outcome.
        if (requestCode == 1003) presenter.loadSongsIfPermitted();
    }
    /**
     * Clears isStopped. If the overlay is still showing once data has loaded, it hides the overlay
     * and runs the pro prompt.
     */
    @Override protected void onResume() {
        super.onResume();
        isStopped = false;
        if (mProgressLoading.getVisibility() == View.VISIBLE && dataLoaded) {
            mProgressLoading.setVisibility(View.GONE);
            checkProUpgradePrompt();
        }
        // The keyboard is hidden now and again at 50, 100, 150, 250, 350 and 500 ms, seven
        // attempts in all, each through a new Handler on the main thread.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        UtilsLib.showOrHideKeyboard(this, false);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(this, false), 50);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(this, false), 100);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(this, false), 150);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(this, false), 250);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(this, false), 350);
        new Handler().postDelayed(() -> UtilsLib.showOrHideKeyboard(this, false), 500);
    }
    /**
     * Sets the splash drawable as the window background on each start.
     */
    @Override protected void onStart() { super.onStart(); getWindow().setBackgroundDrawableResource(R.drawable.splash_screen); }
    /**
     * Marks the activity as stopped and saves the title of the page now shown through
     * setTabCurrentShow.
     */
    @Override protected void onStop() {
        super.onStop();
        isStopped = true;
        if (pagerAdapter != null) AppPreferences.setTabCurrentShow(this, (String) pagerAdapter.getPageTitle(pagerMain.getCurrentItem()));
    }
    /**
     * Returns true only when the intent carries the folder action, after building the tabs for the
     * SHORTCUT_FOLDER_PATH_KEY extra. Any exception, such as a null intent failing on getAction,
     * gives false.
     */
    private boolean handleFolderIntent(Intent intent) {
        try {
            if ("com.intent.action.FOLDER".equals(intent.getAction())) {
                setupTabs(intent.getStringExtra("SHORTCUT_FOLDER_PATH_KEY"));
                return true;
            }
            return false;
        } catch (Exception ignored) {
        }
        return false;
    }
    /**
     * Builds a fresh adapter for the given folder path on each call and attaches it to the pager
     * and the bottom tabs. Up to 5 pages on each side of the current one stay alive off screen.
     * The previous page listener is removed before a new one is added, so repeated calls leave
     * exactly one.
     */
    public void setupTabs(String folderPath) {
        fabCreatePlaylist.setClosedOnTouchOutside(true);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), this);
        pagerAdapter.setFolderPath(folderPath);
        // The pager's state is not saved or restored along with its parent's.
        pagerMain.setSaveFromParentEnabled(false);
        pagerMain.setAdapter(pagerAdapter);
        pagerMain.setOffscreenPageLimit(5);
        pagerAdapter.setupTabs(llBottomTabs, pagerMain);
        applyThemeBackground(ivMain, mainScreen);
        if (pageChangeListener != null) pagerMain.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new MainPageChangeListener(this);
        pagerMain.addOnPageChangeListener(pageChangeListener);
    }
    /**
     * Explains the denial with a toast and an indefinite snackbar whose Grant action asks again
     * through requestStoragePermission; the action text is turned yellow.
     */
    @Override public void showPermissionRequest() {
        MediaUtils.showToastFromResource(context, R.string.lbl_alert_storage_permission_denied);
        Snackbar snackbar = Snackbar.make(mainScreen, getString(R.string.lbl_permission_storage_denied), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.lbl_grant), view -> requestStoragePermission());
        View snackBarView = snackbar.getView();
        TextView tv = (TextView) snackBarView.findViewById(com.utility.R.id.snackbar_action);
        tv.setTextColor(Color.YELLOW);
        snackbar.show();
    }
    /**
     * Fades out the splash only on the first call while it is still visible;
     * MainSplashAnimationListener handles the end of the animation.
     */
    @Override public void refreshSongList() {
        if (rlSplash.getVisibility() == View.VISIBLE && isSplashVisible) {
            isSplashVisible = false;
            Animation fadeOut = AnimationUtils.loadAnimation(this, R.anim.fade_out_dialog);
            fadeOut.setAnimationListener(new MainSplashAnimationListener(this));
            rlSplash.startAnimation(fadeOut);
        }
    }
}
