/*
 * Lets the user pick opacity and rounded corners for a widget's blurred background while
 * previewing it, then stores the choice and returns it as the widget's configuration result.
 * onCreate reads the widget id from the launching intent, inflates the subclass layout into the
 * preview frame and draws a blurred copy of the theme bitmap into it. The checkbox and seek bar
 * redraw that preview through one shared drawable. OK triggers refreshWidget, directly or after
 * binding the music service, then initDialog saves a WidgetBlur and finishes with RESULT_OK.
 */
package com.media.music.pservices.appwidgets;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.media.music.data.models.WidgetBlur;
import com.media.music.pservices.BlurUtils;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.ui.theme.ThemeManager;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;
import com.utility.UtilsLib;

public abstract class DialogBlurActivity extends BaseActivity {
    @BindView(R.id.ckEnableRound)
    CheckBox ckEnableRound;
    @BindView(R.id.sb_overlay)
    SeekBar sbOverlay;
    @BindView(R.id.fl_prev_container)
    FrameLayout flPrevContainer;
    /**
     * Background image view inside the inflated preview, looked up in onCreate; each redraw sets a
     * new blurred bitmap on it.
     */
    ImageView previewImage;
    protected int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    protected Context context;
    /**
     * Fraction from 0 to 1; onCreate starts it at 0.5. It becomes the drawable's alpha as
     * round(opacity × 255), so 0.5 gives round(127.5) = 128.
     */
    float opacity = 1;
    private boolean roundedEnabled = false;
    private RoundedBitmapDrawable previewBackground;

    /**
     * Saves the current opacity and rounding under appWidgetId. It then returns
     * ACTION_APPWIDGET_UPDATE with EXTRA_APPWIDGET_ID as RESULT_OK, which the widget host reads as
     * a completed configuration, and closes.
     */
    public void initDialog() {
        WidgetBlur widgetBlur = new WidgetBlur(appWidgetId, opacity, roundedEnabled);
        WidgetBlurStore.getInstance().saveBlur(this, widgetBlur);

        DebugLog.loge("mAppWidgetId: " + appWidgetId);
        DebugLog.loge("opacity: " + opacity);
        Intent resultValue = new Intent();
        resultValue.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        setResult(Activity.RESULT_OK, resultValue);
        finish();
    }

    /**
     * 0 - width
     * 1 - height
     * 2 - round
     */
    protected int[] applyFadeTransition() {
        // Defaults for subclasses that do not override; index 2 is converted from dp to pixels as
        // the corner radius.
        return new int[]{200, 50, 4};
    }

    /**
     * Needs previewBackground and previewImage, both assigned in onCreate. Rounding and alpha are
     * changed on the drawable itself, then a new blurred bitmap is rendered from it at the
     * subclass's width and height.
     */
    @OnCheckedChanged(R.id.ckEnableRound)
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        roundedEnabled = checked;
        if (roundedEnabled) {
            previewBackground.setCornerRadius(UtilsLib.convertDPtoPixel(context, applyFadeTransition()[2]));
        } else {
            previewBackground.setCornerRadius(0);
        }
        previewBackground.setAlpha(Math.round(opacity * 255));
        previewImage.setImageBitmap(BlurUtils.createBlurredBitmap(DialogBlurActivity.this, applyFadeTransition()[0], applyFadeTransition()[1], previewBackground));
    }

    /**
     * initDialog runs right away in both branches; when the service is not bound, refreshWidget is
     * not called here, and what happens after binding is left to BlurServiceConnection.
     */
    @OnClick(R.id.btnOk)
    public void onClickOk() {
        if (MusicPlayer.service == null) {
            MusicPlayer.bindToService(this, new BlurServiceConnection(this));
        } else
            refreshWidget();
        initDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_blur_widget);
        context = this;
        ButterKnife.bind(this);

        // Mirrors roundedEnabled, false at this point. setChecked fires the listener only if the
        // state actually changes, and the listener needs previewBackground, which is set further
        // down.
        ckEnableRound.setChecked(roundedEnabled);

        // Without the extra, appWidgetId stays INVALID_APPWIDGET_ID and the blur is saved under
        // that id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // The seek bar runs 0 to 100; progress 50 matches the opacity of 0.5 set next.
        sbOverlay.setMax(100);
        sbOverlay.setProgress(50);
        opacity = 50f / 100f;

        flPrevContainer.removeAllViews();
        View view = LayoutInflater.from(this).inflate(getLayoutRes(), flPrevContainer, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flPrevContainer.addView(view, params);
        // Added last with FrameLayout's default match-parent params, so this empty view covers the
        // preview and takes its clicks.
        View consumeInteraction = new View(this);
        flPrevContainer.addView(consumeInteraction);
        consumeInteraction.setOnClickListener(v -> {
            // Swallows clicks on the preview.
        });

        // Shows the playback controls instead of the no-song message, so the preview looks like a
        // widget with music loaded; these ids must exist in every subclass layout.
        View noMsg = view.findViewById(R.id.msg_no_selected_song);
        previewImage = (ImageView) view.findViewById(R.id.iv_background);
        View controlMus = view.findViewById(R.id.rl_control_music);
        noMsg.setVisibility(View.GONE);
        controlMus.setVisibility(View.VISIBLE);

        // Requires the theme drawable to be a BitmapDrawable. previewBackground and drawable are
        // one object, so the seek bar listener and the checkbox change the same drawable.
        Drawable drawable = previewBackground = RoundedBitmapDrawableFactory.create(getResources(),
                ((BitmapDrawable) ThemeBitmapUtils.getThemeDrawable(ThemeManager.getInstance().getSelectedTheme(), context)).getBitmap());
        drawable.setAlpha(Math.round(opacity * 255));
        previewImage.setImageBitmap(BlurUtils.createBlurredBitmap(DialogBlurActivity.this, applyFadeTransition()[0], applyFadeTransition()[1], drawable));
        sbOverlay.setOnSeekBarChangeListener(new BlurSeekBarListener(this, drawable));
    }

    /**
     * With back ignored, OK leading to initDialog is how this screen closes.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored.
    }

    /**
     * Preview layout inflated in onCreate; it must contain msg_no_selected_song, iv_background and
     * rl_control_music.
     */
    protected abstract int getLayoutRes();

    /**
     * Empty here; subclasses override it to broadcast the widget update.
     */
    protected void refreshWidget() {

    }
}
