/*
 * Drives an equalizer screen: five band sliders, bass, volume and virtualizer dials, a preset list
 * popup, a reverb preset dialog and an on/off switch for the effects. Setup runs in a fixed order:
 * onCreate captures the host EqualizerActivity, onViewCreated looks up and styles the views, and
 * bindEffectsManager then copies the AudioEffectsManager's current strengths, band levels and
 * presets into those views. It also attaches listener objects that each receive this fragment. The
 * manager, preset names, adapter, level range and maximum volume sit in fields shared by the
 * popup, the dialog, the listeners and the visibility update. When the view is torn down, the
 * manager's settings are saved.
 */
package com.media.music.ui.Equalizer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;

public class EqualizerFragment extends android.support.v4.app.Fragment implements PresetAdapter.OnItemBindListener {

    /**
     * Static and not final, so every instance shares it and Builder.setColor overwrites it; only
     * views styled after the change pick up the new color.
     */
    static int ACCENT_COLOR = Color.parseColor("#e6ad0e");
    Context appContext;
    EqualizerActivity activity;
    View rootView;

    // Navigation
    ImageView backButton;
    ImageView systemEqualizerButton;

    // Device/InApp tabs
    TextView deviceTab;
    TextView inAppTab;
    ImageView onIcon;
    ImageView offIcon;
    RelativeLayout gotoDeviceLayout;
    TextView gotoDeviceText;
    LinearLayout equalizerBody;

    // Device/InApp tabs (landscape)
    TextView deviceTab2;
    TextView inAppTab2;
    ImageView onIcon2;
    ImageView offIcon2;
    LinearLayout chooseLayout2;
    TextView gotoDeviceText2;

    // Equalizer sliders
    com.db.chart.model.LineSet effectView;
    RelativeLayout presetLayout;
    TextView presetNameText;
    EqualizerSeekBar bandSeekBar1;
    EqualizerSeekBar bandSeekBar2;
    EqualizerSeekBar bandSeekBar3;
    EqualizerSeekBar bandSeekBar4;
    EqualizerSeekBar bandSeekBar5;
    TextView bandLabel1;
    TextView bandLabel2;
    TextView bandLabel3;
    TextView bandLabel4;
    TextView bandLabel5;

    // Analog controllers
    AnalogController bassController;
    AnalogController volumeController;
    AnalogController virtualizerController;

    /**
     * Filled by index in bindEffectsManager, so slot i holds the slider whose id was set to band
     * i.
     */
    int pendingIndex = 0;
    EqualizerSeekBar[] bandSeekBars = new EqualizerSeekBar[5];
    PopupWindow presetPopup;
    android.support.v7.app.AlertDialog presetDialog;
    AudioEffectsManager equalizer;
    /**
     * Band levels shifted by minLevel so the lowest level is 0; sized to bandCount in
     * onViewCreated.
     */
    float[] bandGains;
    short bandCount;
    /**
     * Reverb preset index 0 to 6 that matches the checked radio button in the preset dialog; it
     * keeps its old value if the manager reports a preset outside that range.
     */
    short selectedPreset = 0;
    int maxVolume = 0;
    /**
     * Both bounds come from the manager's band level range in bindEffectsManager and set the span
     * of every slider.
     */
    short minLevel;
    short maxLevel;
    Paint linePaint;
    PresetAdapter presetAdapter;
    /**
     * Position 0 is always "Custom" and position i + 1 holds the manager's preset i, so list
     * positions and manager preset numbers differ by one.
     */
    ArrayList<String> presetNames = new ArrayList<>();
    /**
     * Built once on first use and reused by every later reverb dialog.
     */
    ColorStateList tintList;

    public static Builder builder() {
        return new Builder();
    }

    public static EqualizerFragment newInstance() {
        Bundle args = new Bundle();
        EqualizerFragment fragment = new EqualizerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /** Fills the preset list with "Custom" and all available presets, then selects the current one. */
    public void populatePresetNames() {
        presetNames.add("Custom");
        for (int i = 0; i < equalizer.getNumberOfPresets(); i++) {
            presetNames.add(equalizer.getPresetName((short) i));
        }
        presetAdapter = new PresetAdapter(appContext, presetNames, this);
        // Adds one to match the "Custom" offset: a manager preset of 2 maps to list position 3,
        // and a preset of -1 maps to 0, which selects "Custom".
        int current = equalizer.getPreset() + 1;
        if (current != 0) {
            selectPreset(current);
        } else {
            selectPreset(0);
        }
    }

    /** Shows the preset list popup below the given view. */
    void showPresetPopup(View anchor) {
        // Needs appContext from onAttach and presetAdapter from populatePresetNames, so it must
        // run after bindEffectsManager.
        LayoutInflater inflater = LayoutInflater.from(appContext);
        View popupLayout = inflater.inflate(R.layout.preset_list_layout, null, false);
        // The width is fixed by a dimension resource and the height wraps the list; the
        // constructor passes focusable true, but the next lines switch focus off and allow outside
        // touches.
        presetPopup = new PopupWindow(
                popupLayout,
                getResources().getDimensionPixelSize(R.dimen._250sdp),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        presetPopup.setAnimationStyle(R.style.dialog_animation_fade);
        presetPopup.setOutsideTouchable(true);
        presetPopup.setTouchable(true);
        presetPopup.setFocusable(false);
        // A fully transparent background, so only the inflated layout is visible.
        presetPopup.setBackgroundDrawable(new ColorDrawable(0));
        presetPopup.showAsDropDown(anchor);
        ((RecyclerView) popupLayout.findViewById(R.id.rvPresetList)).setAdapter(presetAdapter);
        activity.applyThemeImage((ImageView) popupLayout.findViewById(R.id.ivMain), popupLayout.findViewById(R.id.flMain));
    }

    /** Updates the preset name label and adapter highlight. */
    void selectPreset(int position) {
        // Guard for calls made before populatePresetNames has created the adapter; position must
        // be a valid index into presetNames.
        if (presetAdapter != null) {
            presetNameText.setText(presetNames.get(position));
            presetAdapter.setSelectedPosition(position);
        }
    }

    /** Shows the preset reverb dialog with radio buttons for each reverb preset. */
    void showPresetDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.preset_verb_dialog_layout, null);
        builder.setView(dialogView);
        // The manager's current reverb preset decides which button starts checked.
        short currentPreset = equalizer.getReverbPreset();

        // Indexes 0 to 6 map to none, three room sizes, two hall sizes and the last button, in
        // that order; the index is also the preset number passed to the click listener.
        for (int i = 0; i <= 6; i++) {
            RadioButton radioButton;
            switch (i) {
                case 0:
                    radioButton = (AppCompatRadioButton) dialogView.findViewById(R.id.preset_none);
                    break;
                case 1:
                    radioButton = (AppCompatRadioButton) dialogView.findViewById(R.id.preset_small_room);
                    break;
                case 2:
                    radioButton = (AppCompatRadioButton) dialogView.findViewById(R.id.preset_medium_room);
                    break;
                case 3:
                    radioButton = (AppCompatRadioButton) dialogView.findViewById(R.id.preset_large_room);
                    break;
                case 4:
                    radioButton = (AppCompatRadioButton) dialogView.findViewById(R.id.preset_medium_hall);
                    break;
                case 5:
                    radioButton = (AppCompatRadioButton) dialogView.findViewById(R.id.preset_large_hall);
                    break;
                case 6:
                    radioButton = (AppCompatRadioButton) dialogView.findViewById(R.id.preset_traditional);
                    break;
                default:
                    radioButton = (AppCompatRadioButton) dialogView.findViewById(R.id.preset_none);
                    break;
            }
            if (i == currentPreset) {
                selectedPreset = (short) i;
                radioButton.setChecked(true);
            }
            // Each button gets its own listener that carries its index, so a click reports which
            // reverb preset was picked.
            radioButton.setOnClickListener(new PresetReverbClickListener(this, (short) i));
            // Button tinting needs API 21 or newer; older devices keep the default button colors.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (tintList == null) {
                    // A disabled button uses the subtitle color and an enabled one uses the
                    // play-song color.
                    tintList = new ColorStateList(
                            new int[][] { { -android.R.attr.state_enabled }, { android.R.attr.state_enabled } },
                            new int[] {
                                    activity.getResources().getColor(R.color.colorSubTitle),
                                    activity.getResources().getColor(R.color.colorPlaySong)
                            });
                }
                radioButton.setButtonTintList(tintList);
            }
        }

        // Cancel and done get separate listeners that receive this fragment, which holds
        // presetDialog so they can close it.
        dialogView.findViewById(R.id.btn_sort_cancel).setOnClickListener(new DismissClickListener(this));
        dialogView.findViewById(R.id.btn_sort_done).setOnClickListener(new ApplyClickListener(this));
        presetDialog = builder.create();
        // A transparent window background so only the inflated layout's own background shows.
        presetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        presetDialog.show();
        activity.applyThemeImage((ImageView) dialogView.findViewById(R.id.imgView), dialogView.findViewById(R.id.rlMain));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating the popup, building the adapter and reaching the audio service.
        appContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equalizer, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound only when the activity was already captured in onCreate(Bundle); otherwise no
        // fields are set and later calls that touch these views fail.
        if (activity == null) return;

        rootView = view;
        backButton = (ImageView) view.findViewById(R.id.equalizer_back_btn);
        backButton.setOnClickListener(new BackClickListener(this));
        systemEqualizerButton = (ImageView) view.findViewById(R.id.system_equalizer_btn);
        systemEqualizerButton.setOnClickListener(new MoreMenuClickListener(this));

        gotoDeviceLayout = (RelativeLayout) view.findViewById(R.id.rlGotoDevice);
        gotoDeviceText = (TextView) view.findViewById(R.id.tvGotoDevice);
        gotoDeviceText.setOnClickListener(new SystemEqClickListener(this));
        deviceTab = (TextView) view.findViewById(R.id.tvDevice);
        // Upper-cases the tab labels from the layout in place.
        deviceTab.setText(deviceTab.getText().toString().toUpperCase());
        inAppTab = (TextView) view.findViewById(R.id.tvInApp);
        inAppTab.setText(inAppTab.getText().toString().toUpperCase());
        onIcon = (ImageView) view.findViewById(R.id.icOn);
        offIcon = (ImageView) view.findViewById(R.id.icOff);
        // The switch works by crossing over: tapping the visible on icon turns effects off, and
        // tapping the off icon turns them on.
        onIcon.setOnClickListener(new EffectsOffClickListener(this));
        offIcon.setOnClickListener(new EffectsOnClickListener(this));

        // The second set of tab and switch views is looked up only in landscape, and
        // updateSourceVisibility uses it only when activity.orientation is landscape.
        // If those fields were never looked up, it uses the other branch instead.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            chooseLayout2 = (LinearLayout) view.findViewById(R.id.ll_choose2);
            deviceTab2 = (TextView) view.findViewById(R.id.tvDevice2);
            inAppTab2 = (TextView) view.findViewById(R.id.tvInApp2);
            onIcon2 = (ImageView) view.findViewById(R.id.icOn2);
            offIcon2 = (ImageView) view.findViewById(R.id.icOff2);
            onIcon2.setOnClickListener(new EffectsOffAltClickListener(this));
            offIcon2.setOnClickListener(new EffectsOnAltClickListener(this));
            gotoDeviceText2 = (TextView) view.findViewById(R.id.tvGotoDevice2);
            gotoDeviceText2.setOnClickListener(new SystemEqAltClickListener(this));
        }

        equalizerBody = (LinearLayout) view.findViewById(R.id.equalizer_body);
        if (activity == null) activity = (EqualizerActivity) getActivity();
        // setMargins takes pixels, so this pushes the body 60 pixels down in any orientation other
        // than landscape.
        if (activity.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            ((RelativeLayout.LayoutParams) equalizerBody.getLayoutParams()).setMargins(0, 60, 0, 0);
        }

        presetLayout = (RelativeLayout) view.findViewById(R.id.rlPreset);
        presetNameText = (TextView) view.findViewById(R.id.tvPresetName);
        bandSeekBar1 = (EqualizerSeekBar) view.findViewById(R.id.seekBar1);
        bandSeekBar2 = (EqualizerSeekBar) view.findViewById(R.id.seekBar2);
        bandSeekBar3 = (EqualizerSeekBar) view.findViewById(R.id.seekBar3);
        bandSeekBar4 = (EqualizerSeekBar) view.findViewById(R.id.seekBar4);
        bandSeekBar5 = (EqualizerSeekBar) view.findViewById(R.id.seekBar5);
        bandLabel1 = (TextView) view.findViewById(R.id.freq_band1);
        bandLabel2 = (TextView) view.findViewById(R.id.freq_band2);
        bandLabel3 = (TextView) view.findViewById(R.id.freq_band3);
        bandLabel4 = (TextView) view.findViewById(R.id.freq_band4);
        bandLabel5 = (TextView) view.findViewById(R.id.freq_band5);
        presetLayout.setOnClickListener(new ReverbClickListener(this));
        linePaint = new Paint();
        effectView = new com.db.chart.model.LineSet();
        bassController = (AnalogController) view.findViewById(R.id.controllerBass);
        volumeController = (AnalogController) view.findViewById(R.id.controllerVolume);
        virtualizerController = (AnalogController) view.findViewById(R.id.controllerVirtualizer);
        bassController.setLabel("");
        volumeController.setLabel("");
        virtualizerController.setLabel("");
        // Both dials are tinted with the accent color and then redrawn; the volume dial keeps its
        // default paints.
        bassController.primaryPaint.setColor(ACCENT_COLOR);
        bassController.secondaryPaint.setColor(ACCENT_COLOR);
        bassController.invalidate();
        bassController.secondaryPaint.setColor(ACCENT_COLOR);
        virtualizerController.primaryPaint.setColor(ACCENT_COLOR);
        virtualizerController.secondaryPaint.setColor(ACCENT_COLOR);
        virtualizerController.invalidate();

        TextView titleText = new TextView(getContext());
        titleText.setText(R.string.equalizer_menu);
        titleText.setTextSize(20.0f);
        titleText.setGravity(1);
        // Fixed at five to match the five slider and label views; the band loop in
        // bindEffectsManager depends on it.
        bandCount = 5;
        bandGains = new float[bandCount];
        linePaint.setColor(Color.parseColor("#555555"));
        // Scales the line width from the manager's shared default scale.
        linePaint.setStrokeWidth((float) (AudioEffectsManager.defaultScale * 1.1));
        effectView.setColor(ACCENT_COLOR);
        effectView.setSmooth(true);
        effectView.setThickness(5.0f);
        Button customFreqButton = new Button(getContext());
        customFreqButton.setBackgroundColor(ACCENT_COLOR);
        customFreqButton.setTextColor(-1);
    }

    /** Connects to the AudioEffectsManager and initialises all controls. */
    public void bindEffectsManager(AudioEffectsManager manager) {
        // Must come first, since every value read below depends on an initialized manager; the
        // dials, sliders and labels used here must already be bound by onViewCreated.
        manager.ensureInitialized(activity);
        equalizer = manager;
        // Maps the strength onto the dial by a factor of 19/1000: 500 gives 9500 / 1000 = 9, and
        // 1000 gives 19. Any result of 0 (a strength below 53) is replaced with 1.
        int bassProgress = (manager.getBassStrength() * 19) / 1000;
        if (bassProgress == 0) {
            bassController.setProgress(1);
        } else {
            bassController.setProgress(bassProgress);
        }

        int virtualizerProgress = (manager.getVirtualizerStrength() * 19) / 1000;
        if (virtualizerProgress == 0) {
            virtualizerController.setProgress(1);
        } else {
            virtualizerController.setProgress(virtualizerProgress);
        }

        bassController.setOnProgressChangedListener(new BassBoostSeekListener(this, manager));
        AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        // Stream 3 is AudioManager.STREAM_MUSIC, the music volume. The maximum is stored for
        // setVolumeProgress, which uses the same scaling.
        maxVolume = audioManager.getStreamMaxVolume(3);
        // The same 19-step scale as the dials above: volume 7 of a maximum of 15 gives 133 / 15 =
        // 8.
        int videoProgress = (audioManager.getStreamVolume(3) * 19) / maxVolume;
        if (videoProgress == 0) {
            volumeController.setProgress(1);
        } else {
            volumeController.setProgress(videoProgress);
        }
        volumeController.setOnProgressChangedListener(new VolumeSeekListener(this, audioManager));
        virtualizerController.setOnProgressChangedListener(new VirtualizerSeekListener(this, manager));
        minLevel = manager.getBandLevelRange()[0];
        maxLevel = manager.getBandLevelRange()[1];

        // For each band, one loop pass wires the slider, sets the frequency label and adds a point
        // to the line set.
        for (short i = 0; i < bandCount; i = (short) (i + 1)) {
            // This view is never added to the layout; only its text is used, as the line set's
            // point label.
            TextView bandLabel = new TextView(getContext());
            bandLabel.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            bandLabel.setGravity(1);
            bandLabel.setTextColor(Color.parseColor("#FFFFFF"));
            bandLabel.setText(manager.getCenterFreq(i) + "Hz");

            TextView freqLabel = null;
            switch (i) {
                case 0:
                    // The slider id becomes the band number, 0 to 4.
                    bandSeekBar1.setId(i);
                    bandSeekBars[i] = bandSeekBar1;
                    freqLabel = bandLabel1;
                    break;
                case 1:
                    bandSeekBar2.setId(i);
                    bandSeekBars[i] = bandSeekBar2;
                    freqLabel = bandLabel2;
                    break;
                case 2:
                    bandSeekBar3.setId(i);
                    bandSeekBars[i] = bandSeekBar3;
                    freqLabel = bandLabel3;
                    break;
                case 3:
                    bandSeekBar4.setId(i);
                    bandSeekBars[i] = bandSeekBar4;
                    freqLabel = bandLabel4;
                    break;
                case 4:
                    bandSeekBar5.setId(i);
                    bandSeekBars[i] = bandSeekBar5;
                    freqLabel = bandLabel5;
                    break;
            }

            short level = manager.getBandLevel(i);
            // Shifts the level so it starts at zero: with a range of -1500 to 1500 and a level of
            // 300, the gain is 1800 and the slider spans 0 to 3000.
            bandGains[i] = level - minLevel;
            effectView.addPoint(bandLabel.getText().toString(), bandGains[i]);
            int freq = manager.getCenterFreq(i);
            // Frequencies from 1000 are shown in kilohertz with float division, so 3600 shows as
            // 3.6KHz and 910 stays 910Hz.
            if (freq >= 1000) {
                freqLabel.setText(((float) freq / 1000) + "KHz");
            } else {
                freqLabel.setText(freq + "Hz");
            }

            EqualizerSeekBar seekBar = bandSeekBars[i];
            seekBar.setRange(0, maxLevel - minLevel);
            seekBar.setProgressWithAnimation(level - minLevel, true);
            // The listener gets the band number and its slider so a drag can be applied to that
            // band.
            seekBar.setEqualizerSeekBarListener(new BandSeekListener(this, manager, i, seekBar));
        }

        // Runs after the manager is stored, since it reads the preset count and names from it.
        populatePresetNames();
        // Feeds the manager's own flag through, so the switch and panels start in the manager's
        // saved state.
        updateSourceVisibility(manager.enabled);
    }

    /** Sets a click listener on each bound preset item. */
    @Override
    public void onItemBind(PresetAdapter adapter, View itemView, int position) {
        // Keeps the adapter that is binding rows as the one selectPreset updates.
        presetAdapter = adapter;
        // Each row's listener carries its list position, which includes the "Custom" offset.
        itemView.setOnClickListener(new PresetSelectListener(this, position));
    }

    /** Updates UI to reflect whether the equalizer is enabled or disabled. */
    void updateSourceVisibility(boolean enabled) {
        // Also writes the state back to the manager and its live effects, so the UI, the manager
        // and the sound never disagree after this call.
        equalizer.enabled = enabled;
        equalizer.setEnabledAll(enabled);
        // The single-switch branch runs in portrait, or when the landscape views were never looked
        // up; the landscape views are touched only in the other branch.
        if (activity.orientation != Configuration.ORIENTATION_LANDSCAPE || onIcon2 == null) {
            if (enabled) {
                // When enabled, the in-app tab is highlighted and the device shortcut is hidden;
                // when disabled, the colors swap and the shortcut appears.
                equalizerBody.setVisibility(View.VISIBLE);
                onIcon.setVisibility(View.VISIBLE);
                offIcon.setVisibility(View.GONE);
                deviceTab.setTextColor(getResources().getColor(R.color.white_trans2));
                inAppTab.setTextColor(getResources().getColor(R.color.tab_color_song));
                gotoDeviceLayout.setVisibility(View.GONE);
            } else {
                // INVISIBLE keeps the body's space in the layout, while the landscape branch uses
                // GONE and collapses it.
                equalizerBody.setVisibility(View.INVISIBLE);
                onIcon.setVisibility(View.GONE);
                offIcon.setVisibility(View.VISIBLE);
                deviceTab.setTextColor(getResources().getColor(R.color.tab_color_song));
                inAppTab.setTextColor(getResources().getColor(R.color.white_trans2));
                gotoDeviceLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // These three containers are looked up on each call rather than kept in fields.
            FrameLayout virtualizerFrame = (FrameLayout) rootView.findViewById(R.id.virtualizer);
            LinearLayout bassVolumLayout = (LinearLayout) rootView.findViewById(R.id.bass_volum);
            LinearLayout chooseLayout = (LinearLayout) rootView.findViewById(R.id.ll_choose);
            if (enabled) {
                equalizerBody.setVisibility(View.VISIBLE);
                onIcon.setVisibility(View.VISIBLE);
                offIcon.setVisibility(View.GONE);
                deviceTab.setTextColor(getResources().getColor(R.color.white_trans2));
                inAppTab.setTextColor(getResources().getColor(R.color.tab_color_song));
                gotoDeviceLayout.setVisibility(View.GONE);
                virtualizerFrame.setVisibility(View.VISIBLE);
                bassVolumLayout.setVisibility(View.VISIBLE);
                chooseLayout.setVisibility(View.VISIBLE);
                onIcon2.setVisibility(View.VISIBLE);
                offIcon2.setVisibility(View.GONE);
                deviceTab2.setTextColor(getResources().getColor(R.color.white_trans2));
                inAppTab2.setTextColor(getResources().getColor(R.color.tab_color_song));
                // In landscape, the second tab row with its device shortcut is hidden while
                // effects are on and shown while they are off.
                chooseLayout2.setVisibility(View.GONE);
            } else {
                equalizerBody.setVisibility(View.GONE);
                onIcon.setVisibility(View.GONE);
                offIcon.setVisibility(View.VISIBLE);
                deviceTab.setTextColor(getResources().getColor(R.color.tab_color_song));
                inAppTab.setTextColor(getResources().getColor(R.color.white_trans2));
                gotoDeviceLayout.setVisibility(View.VISIBLE);
                virtualizerFrame.setVisibility(View.GONE);
                bassVolumLayout.setVisibility(View.GONE);
                chooseLayout.setVisibility(View.GONE);
                onIcon2.setVisibility(View.GONE);
                offIcon2.setVisibility(View.VISIBLE);
                deviceTab2.setTextColor(getResources().getColor(R.color.tab_color_song));
                inAppTab2.setTextColor(getResources().getColor(R.color.white_trans2));
                chooseLayout2.setVisibility(View.VISIBLE);
            }
        }
    }

    /** Updates the volume analog controller to match the given volume value. */
    public void setVolumeProgress(int volume) {
        AnalogController controller = volumeController;
        // Returns early when no view has been bound yet.
        if (controller == null) return;
        // Uses maxVolume from bindEffectsManager and the same 19-step scale; a result of 0 is
        // shown as 1.
        int progress = (19 * volume) / maxVolume;
        if (progress == 0) {
            controller.setProgress(1);
        } else {
            controller.setProgress(progress);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onViewCreated binds views only if this is set.
        activity = (EqualizerActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Settings are saved each time the view is destroyed, but only if bindEffectsManager has
        // stored a manager.
        if (equalizer != null) {
            equalizer.saveSettings(getContext());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        activity = (EqualizerActivity) getActivity();
        // Stores the new orientation on the activity, where onViewCreated and
        // updateSourceVisibility read it; the second tab row exists only if the view was created
        // in landscape, which the onIcon2 check in updateSourceVisibility covers.
        activity.orientation = newConfig.orientation;
        int currentOrientation = activity.orientation;
    }

    public static class Builder {

        private int colorValue = -1;

        public Builder setColor(int value) {
            // Writes the static color that every instance shares, not a per-fragment value.
            EqualizerFragment.ACCENT_COLOR = value;
            return this;
        }

        public EqualizerFragment build() {
            // Returns a plain new instance; the builder carries nothing into the fragment beyond
            // the static color.
            return EqualizerFragment.newInstance();
        }

    }
}
