/*
 * Base activity that applies the saved locale, shares one banner ad across activities, shows an OK
 * dialog and a progress dialog, hides the soft keyboard on taps outside a focused text field, and
 * forwards lifecycle callbacks to registered song views. onCreate prepares the dialog and records
 * the orientation. onConfigurationChanged keeps that orientation current and uses it to lay out
 * the optional ad views bound by BaseActivity_ViewBinding. A caller stores a MenuActionRequest
 * with setPendingAction before a storage access request. onActivityResult reruns it once a root
 * tree URI is granted, or shows a failure toast when access is refused. onDestroy releases both
 * dialogs, and also the shared banner when its context is this activity.
 */
package com.media.music.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.media.music.AppConfig;
import com.media.music.actions.MenuActionRequest;
import com.media.music.data.models.Album;
import com.media.music.data.models.Artist;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.ui.base.lifecycle.BaseSongView;
import com.media.music.ui.base.lifecycle.LifecycleDispatcher;
import com.media.music.ui.base.lifecycle.LifecycleEvent;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.ui.theme.Theme;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.ui.theme.ThemeManager;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

public abstract class BaseActivity extends AppCompatActivity implements FragmentView,
        BaseFragment.FragmentMarker {

    /**
     * Set by the theme methods; applyThemeBackground stores it even when it is null.
     */
    public Theme currentTheme;
    /**
     * Configuration orientation, read by applyThemeBackground and the ad layout code.
     */
    public int orientation;
    public int pendingRetries = 0;
    private int lastState = 0;
    /**
     * Subclasses can turn this off to keep the keyboard open on outside taps.
     */
    public boolean hideKeyboardOnTouch = true;
    /**
     * Created with the first listener, so activities without listeners dispatch nothing.
     */
    private LifecycleDispatcher lifecycleDispatcher;
    private com.afollestad.materialdialogs.MaterialDialog dialog;
    private com.afollestad.materialdialogs.MaterialDialog messageDialog;

    /**
     * Optional bindings: these stay null in layouts without the ad views.
     */
    @BindView(R.id.ll_ads_root)
    LinearLayout llAdsRoot;
    @BindView(R.id.ll_ads_msg)
    LinearLayout llAdsMsg;
    @BindView(R.id.fl_ads_area)
    FrameLayout flAdsArea;


    /**
     * Action to rerun or report once the result of request 1006 arrives.
     */
    private MenuActionRequest pendingAction;

    private void initDialog() {
        dialog = MediaUtils.createOkDialog(this);
    }

    /**
     * Draws the selected theme's effect drawable into imageView. With no theme or no image view
     * nothing changes, not even currentTheme.
     */
    public void applyThemeImage(ImageView imageView, View backgroundImage) {
        Theme theme = ThemeManager.getInstance().getSelectedTheme();
        if (theme != null && imageView != null) {
            currentTheme = theme;

            BitmapDrawable effectDrawable = ThemeBitmapUtils.getEffectDrawable(theme, this, imageView, backgroundImage);
            imageView.setImageDrawable(effectDrawable);
        }
    }

    /**
     * Acts only with ads enabled and a network connection. The banner lives in a static holder, so
     * later activities attach the same view instead of creating a new one.
     */
    protected void showAds(ViewGroup container, String from) {
        if (AppConfig.adsEnabled && UtilsLib.isNetworkConnect(this)) {
            com.google.android.gms.ads.AdView primaryBanner = BannerHolder.primaryBanner;
            if (primaryBanner != null) {
                AdUtils.attachBanner(container, primaryBanner);
            } else {
                BannerHolder.primaryBanner = AdUtils.createStandardBannerAd(this, from,
                        new BannerAdListener(this));
                // Add the banner ad view to its container:
                AdUtils.attachBanner(container, BannerHolder.primaryBanner);
            }
        }
    }

    /**
     * If a progress dialog is already showing, only its text is swapped, so repeated calls do not
     * stack dialogs.
     */
    public void showMessageDialog(String message) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.setContent(message);
        } else {
            try {
                com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(this);
                builder.content(message);
                // An indeterminate progress indicator, tinted with the app's common green.
                builder.progress(true, 0);
                builder.widgetColor(ContextCompat.getColor(this, R.color.green_common));
                messageDialog = builder.show();

                // Long messages are cut to two lines.
                messageDialog.getContentView().setMaxLines(2);

            } catch (Exception e) {
                // A failure while building or showing is logged, and messageDialog keeps its
                // previous value.
                DebugLog.loge(e);

            }
        }
    }

    public void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    /**
     * Dismisses the OK dialog built in onCreate if it is on screen.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isMessageDialogShowing() {
        return messageDialog != null
                && messageDialog.isShowing();
    }

    public Theme getCurrentTheme() {
        return currentTheme;
    }

    @Override
    public void onPostLayout() {
    }

    /**
     * Every context this activity uses is wrapped with the saved locale before anything else runs.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.getLocalizedContext(newBase));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            // Focus is read before dispatch, so the keyboard check runs only when a text field
            // held focus as the event began.
            View view = getCurrentFocus();
            // The event reaches its target first; hiding the keyboard is decided afterwards.
            boolean ret = super.dispatchTouchEvent(event);
            if (view instanceof EditText) {

                View w = getCurrentFocus();
                int scrcoords[] = new int[2];
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen position into the coordinate space of the focused view's
                // parent, matching getLeft and getRight. Example: a field with left 20 sitting at
                // screen x 120, touched at raw x 50, gives x = -50, which is outside and hides the
                // keyboard.
                float x = event.getRawX() + w.getLeft() - scrcoords[0];
                float y = event.getRawY() + w.getTop() - scrcoords[1];
                // Only the finger lift is checked, and only lifts outside the field's bounds hide
                // the keyboard.
                if (hideKeyboardOnTouch && event.getAction() == MotionEvent.ACTION_UP
                        && (x < w.getLeft() || x >= w.getRight()
                        || y < w.getTop() || y > w.getBottom())) {
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
                                .getWindowToken(), 0);
                    } catch (Exception e) {
                    }

                }
            }
            return ret;
        } catch (Exception e) {
            // Any exception is printed, and the event is reported as unhandled by returning false.
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must be set before the storage access request so onActivityResult can rerun or report it.
     */
    public void setPendingAction(MenuActionRequest pendingAction) {
        this.pendingAction = pendingAction;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1006 on Lollipop and later is handled here; every other result passes
        // straight to super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && requestCode == 1006) {
            if (resultCode == Activity.RESULT_OK) {
                Uri treeUri = data.getData();
                DebugLog.loge("Handle treeUri : " + treeUri.toString());

                // A tree that is not a storage root is ignored: no permission is kept and the
                // pending action does not run.
                if (StorageUtils.isTreeUriRoot(treeUri.toString())) {
                    // Persist access permissions.
                    getActivityContext().grantUriPermission(getActivityContext().getPackageName(), treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    // Taking the persistable grant keeps read and write access across restarts,
                    // and the URI string is then saved under a fixed preference key.
                    getActivityContext().getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    SharedPreference.setString(getActivityContext(), "com.ultimate.music.mp3.musicplayerTREE_URI", treeUri.toString());
                    if (pendingAction != null) {
                        pendingAction.execute(this);
                    }
                }
            } else {
                // On refusal the user sees a failure message matching the action and the type of
                // its first argument; other action types show nothing.
                if (pendingAction != null) {
                    switch (pendingAction.type) {
                        case DELETE:
                            if (pendingAction.args[0] instanceof Song) {
                                MediaUtils.showToastFromResource(this, R.string.msg_delete_song_failed);
                            } else if (pendingAction.args[0] instanceof Song) {
                                MediaUtils.showToastFromResource(this, R.string.msg_delete_song_failed);
                            } else if (pendingAction.args[0] instanceof Album) {
                                MediaUtils.showToastFromResource(this, R.string.msg_delete_album_failed);
                            } else if (pendingAction.args[0] instanceof Artist) {
                                MediaUtils.showToastFromResource(this, R.string.msg_delete_artist_failed);
                            } else if (pendingAction.args[0] instanceof Playlist) {
                                MediaUtils.showToastFromResource(this, R.string.msg_delete_playlist_failed);
                            } else if (pendingAction.args[0] instanceof Folder) {
                                MediaUtils.showToastFromResource(this, R.string.msg_delete_folder_failed);
                            }
                            break;
                        case RENAME:
                            if (pendingAction.args[0] instanceof Song) {
                                MediaUtils.showToastFromResource(this, R.string.msg_rename_song_failed);
                            } else if (pendingAction.args[0] instanceof Album) {
                                MediaUtils.showToastFromResource(this, R.string.msg_rename_album_failure);
                            } else if (pendingAction.args[0] instanceof Artist) {
                                MediaUtils.showToastFromResource(this, R.string.msg_rename_artist_failure);
                            } else if (pendingAction.args[0] instanceof Playlist) {
                                MediaUtils.showToastFromResource(this, R.string.msg_rename_playlist_failure);
                            } else if (pendingAction.args[0] instanceof Folder) {
                                MediaUtils.showToastFromResource(this, R.string.msg_rename_folder_failure);
                            }
                            break;
                        // Tag edits report one message whatever the argument type.
                        case EDITAG:
                            MediaUtils.showToastFromResource(this, R.string.edit_tag_fail);
                            break;
                    }
                }
            }
        }
        // Runs for every request, so fragments still receive their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved locale, since a configuration change can reset it.
        LocaleHelper.updateLocale(this);
        orientation = newConfig.orientation;
        // Landscape puts the message and the ad side by side with weights 1 and 2, giving the ad
        // area two thirds of the width; portrait stacks both at full width. llAdsMsg and flAdsArea
        // must be bound whenever llAdsRoot is.
        if (llAdsRoot != null) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llAdsRoot.setOrientation(LinearLayout.HORIZONTAL);
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = 0;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;

                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = 0;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 2;
            } else {
                llAdsRoot.setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 0;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;

                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = LinearLayout.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 0;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyFadeTransition() {
        // Below API 21 the default transition is kept.
        if (Build.VERSION.SDK_INT < 21) return;
        this.overridePendingTransition(R.anim.fade_in,
                R.anim.fade_out);
    }

    public void finishDelayed() {
        // Finishes after 250 ms on the looper of the calling thread.
        new Handler().postDelayed(() -> {
            finish();
        }, 250);

    }

    /**
     * Creates the dispatcher on first use; listeners then receive the lifecycle events forwarded
     * below.
     */
    public void addLifecycleListener(BaseSongView x) {
        if (lifecycleDispatcher == null) {
            lifecycleDispatcher = new LifecycleDispatcher();
        }
        lifecycleDispatcher.addListener(x);
    }

    /**
     * Does nothing until a listener has been added.
     */
    private void dispatchLifecycle(LifecycleEvent event) {
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatch(event);
        }
    }

    /**
     * Sets the theme drawable for the current orientation on backgroundView. currentTheme is
     * updated first, even to null.
     */
    protected void applyThemeBackground(ImageView imageView, View backgroundView) {
        Theme theme = ThemeManager.getInstance().getSelectedTheme();
        currentTheme = theme;
        if (theme == null || backgroundView == null) return;

        backgroundView.setBackground(
                ThemeBitmapUtils.getThemeDrawableOrDefault(theme,
                        this, orientation == Configuration.ORIENTATION_LANDSCAPE));
    }

    /**
     * Returns the activity itself wherever an explicit activity context is wanted.
     */
    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyFadeTransition();
        // The OK dialog is created once here and released in onDestroy.
        initDialog();
        // Seeds orientation for the theme and ad layout before any configuration change arrives.
        orientation = getResources().getConfiguration().orientation;

    }

    @Override
    protected void onDestroy() {
        // Dismissing before the references are dropped keeps dialogs from outliving the activity
        // window.
        dismissMessageDialog();
        dismissDialog();
        dialog = null;
        messageDialog = null;
        com.google.android.gms.ads.AdView primaryBanner = BannerHolder.primaryBanner;
        // The shared banner is destroyed only by the activity whose context it holds, so a banner
        // tied to another activity survives.
        if (primaryBanner != null && primaryBanner.getContext() == this) {
            primaryBanner.destroy();
            BannerHolder.primaryBanner = null;
        }
        // Listeners hear ON_DESTROY before super tears the activity down; the other events are
        // sent after super.
        dispatchLifecycle(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        dispatchLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        dispatchLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();

        dispatchLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        dispatchLifecycle(LifecycleEvent.ON_STOP);
    }
}
