/*
 * Connects MainActivity's ButterKnife fields and click handlers to the inflated layout. The
 * constructor first lets the base binding do its part. It then finds each required view by id,
 * casts it to the field's type, stores it on target, and wraps the @OnClick methods in
 * DebouncingOnClickListener instances. Each clicked view is also kept in its own field so unbind
 * can detach its listener. unbind clears the target fields and listeners before calling the base
 * unbind, and a second call throws.
 */
package com.media.music.ui.main;

import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private MainActivity target;
    /**
     * This and the following View fields hold the views that carry click listeners; they are kept
     * only so unbind can remove those listeners.
     */
    private View viewProgressLoading;
    private View viewCommon;
    private View viewGenre;
    private View viewTheme;
    private View viewEqualizer;
    private View viewSleepTimer;
    private View viewScan;
    private View viewSettings;
    private View viewInviteFriend;
    private View viewRateApp;
    private View viewCreatePlaylist;
    public MainActivity_ViewBinding(MainActivity target, View source) {
        super(target, source);
        this.target = target;
        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view is of another type, so a layout mismatch surfaces at bind time.
        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        target.mainScreen = Utils.findRequiredView(source, R.id.main_layout, "field 'mainScreen'");
        target.pagerMain = Utils.findRequiredViewAsType(source, R.id.pager_main, "field 'pagerMain'", ViewPager.class);
        target.llBannerBottom = Utils.findRequiredViewAsType(source, R.id.ll_banner_bottom, "field 'llBannerBottom'", RelativeLayout.class);
        target.frPlayerControls = Utils.findRequiredViewAsType(source, R.id.fr_player_controls, "field 'frPlayerControls'", FrameLayout.class);
        target.llBottomTabs = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottomTabs'", LinearLayout.class);
        target.rlSplash = Utils.findRequiredViewAsType(source, R.id.rl_splash, "field 'rlSplash'", RelativeLayout.class);
        // progress_loading serves both a field and a click method, so it is found once as a plain
        // View, cast for the field, and given a listener.
        View view = Utils.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading' and method 'fakeClickProgress'");
        target.mProgressLoading = Utils.castView(view, R.id.progress_loading, "field 'mProgressLoading'", FrameLayout.class);
        viewProgressLoading = view;
        // The empty fakeClickProgress handler still consumes taps on the loading overlay.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.fakeClickProgress(); }
        });
        target.fabCreatePlaylist = Utils.findRequiredViewAsType(source, R.id.fab_create_playlist, "field 'fabCreatePlaylist'", FloatingActionMenu.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", DrawerLayout.class);
        target.navigationView = Utils.findRequiredViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        // Each drawer entry below follows the same pattern: find the required view, keep it, and
        // forward a debounced click to the matching MainActivity method.
        view = Utils.findRequiredView(source, R.id.llCommon, "method 'nav_audiobooks'");
        viewCommon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_audiobooks(); }
        });
        view = Utils.findRequiredView(source, R.id.llGenre, "method 'nav_genres'");
        viewGenre = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_genres(); }
        });
        view = Utils.findRequiredView(source, R.id.llTheme, "method 'nav_theme'");
        viewTheme = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_theme(); }
        });
        view = Utils.findRequiredView(source, R.id.llEqualizer, "method 'nav_equalizer'");
        viewEqualizer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_equalizer(); }
        });
        view = Utils.findRequiredView(source, R.id.llSleepTimer, "method 'nav_sleep'");
        viewSleepTimer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_sleep(); }
        });
        view = Utils.findRequiredView(source, R.id.llScan, "method 'nav_scan'");
        viewScan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_scan(); }
        });
        view = Utils.findRequiredView(source, R.id.llSettings, "method 'nav_setting'");
        viewSettings = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_setting(); }
        });
        view = Utils.findRequiredView(source, R.id.llInviteFriend, "method 'nav_invite'");
        viewInviteFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_invite(); }
        });
        view = Utils.findRequiredView(source, R.id.llRateApp, "method 'nav_rate'");
        viewRateApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.nav_rate(); }
        });
        // The create-playlist button forwards to onCreatePlaylist, which does nothing until the
        // adapter has a playlist fragment.
        view = Utils.findRequiredView(source, R.id.btn_create_playlist, "method 'onCreatePlaylist'");
        viewCreatePlaylist = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) { target.onCreatePlaylist(); }
        });
    }
    /**
     * Throws IllegalStateException when called a second time. Fields are nulled and listeners
     * removed before super.unbind, so no click handler can reach a released activity.
     */
    @Override public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivMain = null;
        target.mainScreen = null;
        target.pagerMain = null;
        target.llBannerBottom = null;
        target.frPlayerControls = null;
        target.llBottomTabs = null;
        target.rlSplash = null;
        target.mProgressLoading = null;
        target.fabCreatePlaylist = null;
        target.mDrawerLayout = null;
        target.navigationView = null;
        // Each listener is removed from its kept view before that reference is dropped.
        viewProgressLoading.setOnClickListener(null);
        viewProgressLoading = null;
        viewCommon.setOnClickListener(null);
        viewCommon = null;
        viewGenre.setOnClickListener(null);
        viewGenre = null;
        viewTheme.setOnClickListener(null);
        viewTheme = null;
        viewEqualizer.setOnClickListener(null);
        viewEqualizer = null;
        viewSleepTimer.setOnClickListener(null);
        viewSleepTimer = null;
        viewScan.setOnClickListener(null);
        viewScan = null;
        viewSettings.setOnClickListener(null);
        viewSettings = null;
        viewInviteFriend.setOnClickListener(null);
        viewInviteFriend = null;
        viewRateApp.setOnClickListener(null);
        viewRateApp = null;
        viewCreatePlaylist.setOnClickListener(null);
        viewCreatePlaylist = null;
        super.unbind();
    }
}
