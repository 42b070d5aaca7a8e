/*
 * Settings screen that loads stored preferences into its switches and labels, then writes each
 * user change back to AppPreferences. Some changes also post an EventBus event or call the player,
 * lock-screen manager or database. The context is captured in onCreate, which runs before the
 * views are bound in onCreateView and filled in onViewCreated. Each clickable row flips its switch
 * and then calls that switch's own handler. A rescan takes a snapshot of the stored songs, runs
 * SongLoader with this fragment as listener, and reports how many of the scanned songs have paths
 * not in that snapshot.
 */
package com.media.music.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.google.android.gms.ads.InterstitialAd;
import com.media.music.AppConfig;
import com.media.music.data.models.Song;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.actions.SongLoader;
import com.media.music.pservices.MusicPlayer;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.exclude.ExcludeSongActivity;
import com.media.music.ui.lockscreen.LockScreenManager;
import com.media.music.ui.player.SleepTimerDialog;
import com.media.music.ui.theme.ChangeThemeActivity;
import com.media.music.utils.AppShareUtils;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.RuntimePermissions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the SongLoader listener: onLoadStarted opens the scanning message and records the start
 * time, onPathFound updates it, and onResult shows the totals.
 */
public class SettingsFragment extends BaseFragment implements SongLoader.LoadListener {
	private Unbinder unbinder;
	/**
	 * Set in onCreate and used by almost every handler, so none of them may run before onCreate.
	 */
	private Context context;
	private SettingsPresenter presenter;
	private InterstitialAd interstitialAd;
	@BindView(R.id.tv_settings_version)
	TextView tvSettingsVersion;
	@BindView(R.id.tg_album_type)
	SwitchCompat swAlbumType;
	@BindView(R.id.tg_fade_volume)
	SwitchCompat swFadeVolume;
	@BindView(R.id.ll_settings_fade_volume)
	View llSettingFadeVolume;
	@BindView(R.id.tg_shake_change_song)
	SwitchCompat swShakeHand;
	@BindView(R.id.ll_settings_shake_change_song)
	View llSettingShakeChangeSong;
	@BindView(R.id.tg_play_lockscreen)
	SwitchCompat swLockScreen;
	@BindView(R.id.ll_settings_get_pro_version)
	LinearLayout llGetProVersion;
	@BindView(R.id.ll_settings_gift)
	RelativeLayout rlGift;

	private int clickCount = 0;

	@BindView(R.id.sw_hide_song)
	SwitchCompat sw_hide_song;
	@BindView(R.id.sw_remember_played_position)
	SwitchCompat swRememberPlayedPosition;

	@BindView(R.id.tv_hide_short_time)
	TextView tv_hide_short_time;
	@BindView(R.id.tv_settings_language)
	TextView tvSettingLanauge;

	public static SettingsFragment newInstance() {
		Bundle args = new Bundle();
		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container, false);
		// The Unbinder is kept so onDestroyView can release the bound views; bound fields must not
		// be used after that.
		unbinder = ButterKnife.bind(this, view);
		presenter = new SettingsPresenter();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initSettingValues();
		hideProViews();
		// Shows the default locale's name in its own language, e.g. "English (United States)" for
		// en_US.
		tvSettingLanauge.setText(context.getString(R.string.lb_st_language) + " - " + Locale.getDefault().getDisplayName(Locale.getDefault()));

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	private void initSettingValues() {
		tvSettingsVersion.setText(context.getString(R.string.lbl_app_version) + " 36");
		// ButterKnife attaches checked-change listeners here, so a stored value that differs from
		// the layout default fires the matching handler, which writes the same value back.
		swAlbumType.setChecked(AppPreferences.isAlbumGridViewOn(context));
		swFadeVolume.setChecked(AppPreferences.isFadeVolumeOn(context));
		swShakeHand.setChecked(AppPreferences.isShakeHandOn(context));
		swLockScreen.setChecked(AppPreferences.isPlayLockscreenOn(context));
		// Reapplies the stored lock-screen choice; if it is on but overlay permission is missing,
		// this only requests the permission.
		setLockScreen(swLockScreen.isChecked());
		sw_hide_song.setChecked(AppPreferences.isHideSong(context));
		// The duration label is visible only while hiding short songs is enabled.
		updateHideSongTime(AppPreferences.getDurationHideSong(context));
		swRememberPlayedPosition.setChecked(AppPreferences.isSavePlayedSong(context));

	}

	@OnCheckedChanged(R.id.tg_album_type)
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		AppPreferences.setAlbumGridViewOn(context, isChecked);
		EventBus.getDefault().post(new BusEvent(MusicEvent.ALBUM_GRID_VIEWS));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getContext();
	}

	@OnCheckedChanged(R.id.tg_fade_volume)
	public void onCheckedChangedFadeVolume(CompoundButton button, boolean isChecked) {
		AppPreferences.setFadeVolumeOn(context, isChecked);
	}

	@OnCheckedChanged(R.id.tg_shake_change_song)
	public void onCheckedChangeShakeSong(CompoundButton button, boolean isChecked) {
		AppPreferences.setShakeHandOn(context, isChecked);
		// Updates the running player at once as well as saving the preference.
		MusicPlayer.setShakeToChangeSong(isChecked);
	}

	@OnCheckedChanged(R.id.sw_remember_played_position)
	public void onCheckedRememberLocation(CompoundButton button, boolean isChecked){
		AppPreferences.setSavePlayedSong(context, isChecked);
		// Turning the option off also deletes the saved played positions from the database.
		if(!AppPreferences.isSavePlayedSong(context)) {
			DatabaseManager.getInstance().getHelper().clearSongInPlayedPosition();
		}
	}
	@OnClick(R.id.ll_settings_fade_volume)
	public void onClickFadeVolume() {
		// Tapping the row flips the switch and then calls the handler, so a row tap and a switch
		// tap have the same effect.
		swFadeVolume.setChecked(!swFadeVolume.isChecked());
		onCheckedChangedFadeVolume(swFadeVolume, swFadeVolume.isChecked());
	}

	@OnClick(R.id.ll_on_the_screen)
	public void onClickPlayOnScreen() {
		swLockScreen.setChecked(!swLockScreen.isChecked());
		setLockScreen(swLockScreen.isChecked());
	}

	@OnClick(R.id.ll_settings_shake_change_song)
	public void onClickShakeHand() {
		swShakeHand.setChecked(!swShakeHand.isChecked());
		onCheckedChangeShakeSong(swShakeHand, swShakeHand.isChecked());
	}

	@OnTouch(R.id.tg_play_lockscreen)
	public boolean onSwitchLockScreen(SwitchCompat switchCompat, MotionEvent
			motionEvent) {
		// Returning true consumes every touch, so the switch never toggles itself. On ACTION_DOWN,
		// setLockScreen receives the opposite of the current state and sets the switch.
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			setLockScreen(!swLockScreen.isChecked());
		}
		return true;
	}

	// hide short songs
	@OnTouch(R.id.sw_hide_song)
	public boolean onSwitchHideSong(SwitchCompat switchCompat,
	                                MotionEvent motionEvent) {
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// Turning the option off saves it at once and refreshes song lists. Turning it on
			// waits for the duration dialog, which decides the final state.
			if (sw_hide_song.isChecked()) {
				sw_hide_song.setChecked(false);
				AppPreferences.setHideSong(getActivity(), false);
				EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
				tv_hide_short_time.setVisibility(View.GONE);

			} else {
				onDurationHideSong();
				tv_hide_short_time.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}

	@OnClick(R.id.ll_settings_hide_song_small)
	public void onDurationHideSong() {
		ChooseTimeToHideSongDialog dialog = new ChooseTimeToHideSongDialog();
		// The listener receives the clicked button. The OK button's tag must hold the chosen
		// duration in milliseconds as a Long.
		dialog.setOnChooseListener(v -> {
			switch (v.getId()) {
				case R.id.btn_ok:
					// The switch is set 50 ms later on this thread's Handler, while the preference
					// is written immediately.
					new Handler().postDelayed(() -> {
						if (!sw_hide_song.isChecked()) {
							sw_hide_song.setChecked(true);
						}
					}, 50);
					AppPreferences.setHideSong(getActivity(), true);
					long durationHideSong = (Long) v.getTag();
					updateHideSongTime(durationHideSong);
					break;
				case R.id.btn_cancel:
					new Handler().postDelayed(() -> {
						sw_hide_song.setChecked(false);
						tv_hide_short_time.setVisibility(View.GONE);
					}, 50);

					AppPreferences.setHideSong(getActivity(), false);
					tv_hide_short_time.setVisibility(View.GONE);
					break;
			}
			// Runs after either button, so song lists reload with the new hide setting.
			EventBus.getDefault().post(new BusEvent(MusicEvent.SONG_LIST_CHANGED));
		});
		dialog.show(getChildFragmentManager(), "choose_duration");
	}

	private void updateHideSongTime(long time) {
		if (AppPreferences.isHideSong(context)) {
			tv_hide_short_time.setVisibility(View.VISIBLE);

		} else {
			tv_hide_short_time.setVisibility(View.GONE);
		}
		// Integer division truncates to whole seconds, e.g. 30000 ms shows 30 and 1500 ms shows 1.
		String show = getResources().getString(R.string.lbl_hide_song_small) + " " + time / 1000 + " " + getResources().getString(R.string.lbl_seconds);
		tv_hide_short_time.setText(show);
	}

	@OnClick(R.id.ll_settings_smart_share)
	public void onClickSmartShare() {
	}

	@OnClick(R.id.ll_settings_share_app)
	void onShareApp() {
		AppShareUtils.shareApp(context);
	}

	@OnClick(R.id.ll_settings_rate_us)
	void onRateUs() {
		AppShareUtils.openStoreListingById(context);
	}

	@OnClick(R.id.ll_settings_feedback)
	void onFeedback() {
		AppShareUtils.sendFeedback(context);
	}

	@OnClick(R.id.ll_settings_exclude_songs)
	void onExcludeSongs() {
		startActivity(new Intent(context, ExcludeSongActivity.class));
	}

	@OnClick(R.id.ll_settings_scan_music)
	void onScanMusic() {
		// The current song list is saved before the rescan so showScanResult can count newly found
		// songs.
		previousSongs = DatabaseManager.getInstance().getHelper().getSongList();
		new SongLoader(context, this).refreshSongs();
	}

	@OnClick(R.id.ll_settings_get_pro_version)
	void onGetProVersion() {
		AppShareUtils.openStoreListing(context);
	}

	@OnClick(R.id.ll_settings_gift)
	void onOpenGift() {
		// Nothing happens unless an ad object exists and has finished loading.
		if (interstitialAd != null && interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}

	@OnClick(R.id.ll_settings_change_themes)
	void onChangeThemes() {
		startActivity(new Intent(context, ChangeThemeActivity.class));
	}

	@OnClick(R.id.ll_settings_language)
	void onChangeLanague(){

	}

	@OnClick(2131362378)
	public void onSleepTimer() {
		SleepTimerDialog sleepTimerDialog = new SleepTimerDialog();
		sleepTimerDialog.setCallback(new SleepTimerCallback(this));
		sleepTimerDialog.show(getChildFragmentManager(), "dialog");
	}


	public void hideProViews() {
		// Pro builds hide the upgrade and gift rows.
		if (AppConfig.IS_PRO) {
			llGetProVersion.setVisibility(View.GONE);
			rlGift.setVisibility(View.GONE);
		}
	}

	@OnClick(R.id.ll_settings_album_type)
	public void OnClick(View view) {
		// The album-type row toggles its switch and runs the same handler as the switch.
		swAlbumType.setChecked(!swAlbumType.isChecked());
		onCheckedChanged(swAlbumType, swAlbumType.isChecked());
	}

	public void setLockScreen(boolean isChecked) {
		if (isChecked) {
			// Without overlay permission, enabling only requests it. SettingActivity turns it on
			// once the permission is granted and sets the switch to the result.
			if (!RuntimePermissions.checkOverlayPermission(context)) {
				RuntimePermissions.requestOverlayPermission(context);
			} else {
				// The switch is set explicitly here because the touch handler consumes the
				// switch's own toggling.
				swLockScreen.setChecked(true);
				AppPreferences.setPlayLockscreenOn(context, true);
				LockScreenManager.enableLockScreen(getContext().getApplicationContext());
			}
		} else {
			swLockScreen.setChecked(false);
			AppPreferences.setPlayLockscreenOn(context, false);
			LockScreenManager.disableLockScreen(getContext().getApplicationContext());
		}
	}

	@OnClick(R.id.ll_settings_tabs)
	void onHidenTabs() {
		com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
		builder.title(R.string.title_hiden_tab);
		builder.items(R.array.titles);
		// The stored indices preselect the visible tabs. alwaysCallMultiChoiceCallback runs the
		// callback on every tap, and returning false keeps that tap from changing the selection.
		builder.itemsCallbackMultiChoice(AppPreferences.getTabShowed(context), (dialog, which, text) -> {
			// at least one tab has to stay visible
			if (dialog.getSelectedIndices().length == 1) {
				MediaUtils.showToastFromResource(context, R.string.s_number_tab_need_greater_1);
				return false;
			}
			return true;
		});
		// The item at index 5 is shown but cannot be toggled.
		builder.itemsDisabledIndices(new Integer[]{5});
		builder.alwaysCallMultiChoiceCallback();
		builder.positiveText(R.string.ok);
		builder.onPositive((dialog, which) -> {
			// Compares the two index arrays as strings, so an unchanged selection, e.g. [0, 1, 2]
			// against [0, 1, 2], neither saves nor notifies. The event is posted as a bare
			// MusicEvent rather than inside a BusEvent.
			if (!Arrays.toString(dialog.getSelectedIndices()).equals(Arrays.toString(AppPreferences.getTabShowed(context)))) {
				AppPreferences.setTabShowed(context, dialog.getSelectedIndices());
				EventBus.getDefault().post(MusicEvent.MAIN_TAB_CHANGE);
			}
		});
		builder.show();
	}

	@OnClick(R.id.li_settings_remember_played_position)
	void onShowRememberNote(){
		com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
		builder.content(R.string.s_remember_position_detail);
		builder.positiveText(R.string.ok);
		builder.show();
	}

	@Override
	public void onPathFound(String absolutePath) {
		showMessage(context.getString(R.string.lbl_scanning) + absolutePath);
	}

	@Override
	public void onLoadStarted() {
		// If a message dialog is already open, this returns before recording the scan start, so
		// lastScanTime keeps its earlier value.
		if (getBaseActivity().isMessageDialogShowing()) return;
		showMessage(context.getString(R.string.lbl_scanning));
		lastScanTime = System.currentTimeMillis();
	}

	private long lastScanTime = 0;

	@Override
	public void onResult(List<Song> songs) {
		// keep the scanning message visible for at least 5 seconds
		if (System.currentTimeMillis() - lastScanTime < 5000) {
			// Waits out the rest of the 5 seconds: a result 1200 ms after the start is shown 3800
			// ms later. If lastScanTime is still 0, the elapsed time is large and the result is
			// shown at once.
			new Handler().postDelayed(() -> showScanResult(songs), 5000 - System.currentTimeMillis() + lastScanTime);
		} else {
			showScanResult(songs);
		}

	}
	@Override
	public void onCountFound(int count) {
	}

	private int retryCount = 0;
	private List<Song> previousSongs = new ArrayList<>();

	/**
	 * Builds the message from the scanned total and the number of new songs, e.g. 120 songs found,
	 * including 3 new ones.
	 */
	private void showScanResult(List<Song> newSongs) {
		dismissActivityAds();
		MediaUtils.showToastFromResource(context, R.string.lbl_rescan_audio_done);
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(context.getString(R.string.lbl_found)).append(" ").append(newSongs.size())
				.append(" ").append(context.getString(R.string.s_song_total_including)).append(" ");
		int numbers = countNewSongs(newSongs, previousSongs);
		stringBuilder.append(numbers).append(" ");
		// The singular label is used for both 0 and 1.
		if (numbers <= 1) {
			stringBuilder.append(context.getString(R.string.lbl_new_song));
		} else {
			stringBuilder.append(context.getString(R.string.lbl_new_songs));
		}
		MediaUtils.showToastAtBottom(context, stringBuilder.toString());
	}
	/**
	 * A scanned song counts as new when no song in the old list has an equal data path. An empty
	 * old list makes every scanned song new, and repeated scanned paths are each counted.
	 */
	private int countNewSongs(List<Song> newSongs, List<Song> oldSongs) {
		int count = 0;
		for (Song song1 : newSongs) {
			boolean found = false;
			for (Song song2 : oldSongs) {
				if (song2.data.equals(song1.data)) {
					found = true;
					break;
				}
			}
			if (!found) {
				count++;
			}
		}
		return count;
	}
}
