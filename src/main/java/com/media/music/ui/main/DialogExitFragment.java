/*
 * Shows a centered, untitled exit dialog with an optional banner ad, a "never show again" checkbox
 * stored in shared preferences, and exit and cancel buttons. ButterKnife binds the views in
 * onCreateView and unbinds them in onDestroyView. The banner is attached in onViewCreated, after
 * binding has filled the container field. Exit asks the host activity to finish with a delay and
 * then dismisses the dialog.
 */
package com.media.music.ui.main;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.media.music.AppConfig;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.AdUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.SharedPreference;

public class DialogExitFragment extends DialogFragment {

    @BindView(R.id.ll_ads_container_exit) RelativeLayout llAdsContainerExit;

    private Unbinder unbinder;

    /**
     * Attaches MainActivity's shared banner only when ads are enabled; otherwise the container
     * stays as inflated.
     */
    private void updateAdBanner() {
        if (AppConfig.adsEnabled) {
            AdUtils.attachBanner(llAdsContainerExit, MainActivity.bannerAd);
        }
    }

    public static DialogExitFragment newInstance() {
        Bundle args = new Bundle();
        DialogExitFragment fragment = new DialogExitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_exit_app, container, false);
        // Removes the dialog's title bar; the request is made here, before the dialog's content
        // view is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound field and listeners so the destroyed view is no longer referenced;
        // unbinding a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override public void onResume() {
        super.onResume();
        // Copies the current window attributes and overrides only size and gravity, so the dialog
        // wraps its content and sits centered; this runs in onResume, once the dialog window
        // exists.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
    }

    @OnClick(R.id.tv_cancel) void onCancel() {
        getDialog().dismiss();
    }

    @OnCheckedChanged(R.id.cb_never_show_again) void onCheckedChanged(boolean checked) {
        // Writes the checkbox state on every toggle, so unchecking stores false again under the
        // same key.
        SharedPreference.setBoolean(getContext(), ".EXIT_APP_PREF", checked);
    }

    /**
     * The result of getActivity() must be a BaseActivity, or the cast throws ClassCastException.
     */
    @OnClick(R.id.tv_exit) void onExitApp() {
        ((BaseActivity) getActivity()).finishDelayed();
        getDialog().dismiss();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateAdBanner();
    }
}
