/*
 * Screen that lists genres in a grid, with a sort menu, pull-to-refresh and an optional player
 * bar. onCreate binds the views, creates a GenresPresenter, attaches itself as its view and starts
 * a load; the presenter answers through showGenres with sorted results. The activity and
 * GenresAdapter share one genres list instance, so showGenres refills that list in place and then
 * notifies the adapter. Sort menu choices write preferences and post a GENRES_SORT event, which
 * the presenter answers by re-sorting.
 */
package com.media.music.ui.genres.list;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.actions.SortMenu;
import com.media.music.data.models.Genres;
import com.media.music.data.models.sorts.GenresSort;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.DetailActivity;
import com.media.music.ui.base.BaseMusicActivity;
import com.media.music.ui.main.PlayerSongView;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GenresActivity extends BaseMusicActivity implements GenresView {
	@BindView(R.id.ivMain)
	ImageView ivMain;
	@BindView(R.id.main_layout)
	View mainScreen;
	com.google.android.gms.ads.AdView adView;

	@BindView(R.id.ll_banner_bottom)
	LinearLayout llBannerBottom;

	@BindView(R.id.rv_genres)
	RecyclerView rvGenres;
	@BindView(R.id.swipe_refresh_genres)
	SwipeRefreshLayout swipeRefreshGenres;
	@BindView(R.id.fr_player_controls)
	FrameLayout frPlayerControls;

	/**
	 * Handed to GenresAdapter by reference, so it must be changed in place and not reassigned, or
	 * the adapter would keep showing the old list.
	 */
	private List<Genres> genres = new ArrayList<>();
	private Context context;
	private GenresAdapter adapter3;
	private GenresPresenter genresPresenter;
	private PlayerSongView playerSongView;

	private boolean ascending;
	int selectedIndex = 0;
	private SortMenu sortHelper;

	@Override
	public void onGenreClick(Genres genre) {
		// Opens DetailActivity with the genre parcelled under "DATA" and the value 3 under
		// "CURRENT_TAG". The fade animations are passed both as launch options and as the pending
		// transition.
		Intent intent = new Intent(context, DetailActivity.class);

		Bundle localBundle = new Bundle();
		localBundle.putParcelable("DATA",
				genre);
		localBundle.putInt("CURRENT_TAG", 3);
		intent.putExtras(localBundle);
		startActivity(intent, ActivityOptions
				.makeCustomAnimation(context, R.anim.fade_in, R.anim.fade_out)
				.toBundle());
		((Activity) context).overridePendingTransition(R.anim.fade_in,
				R.anim.fade_out);
	}

	@Override
	public void showGenres(List<Genres> mGenresList) {
		// Stops the spinner when this update came from a pull-to-refresh.
		if (swipeRefreshGenres.isRefreshing()) {
			swipeRefreshGenres.setRefreshing(false);
		}
		// A null list leaves the grid empty instead of keeping the previous items.
		genres.clear();
		if (mGenresList != null) {
			genres.addAll(mGenresList);
		}

		DebugLog.loge("mGenresList: "+ genres.size());
		// The animation is set before the notify and scheduled after it, so each update replays
		// the bottom-to-top item animation.
		LayoutAnimationController controller = AnimationUtils
				.loadLayoutAnimation(getActivityContext(),
						R.anim.layout_animation_down_to_up);
		rvGenres.setLayoutAnimation(controller);
		adapter3.notifyDataSetChanged();
		rvGenres.scheduleLayoutAnimation();

	}

	@Override
	public void pause() {
		super.pause();
		if (playerSongView != null) {
			DebugLog.logd("onServiceDisconnected  gone mPlayerSongView");
			playerSongView.setVisibility(View.GONE);
			removeListener(playerSongView);
		}

	}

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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onConfigurationChanged(Configuration mConfiguration) {
		super.onConfigurationChanged(mConfiguration);
		if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rvGenres.setLayoutManager(new GridLayoutManager(context, 3));
			rvGenres.setAdapter(adapter3);
			adapter3.setGridLayout(true);
			if (adView != null) {
				adView.setVisibility(View.GONE);
			}

		} else {
			rvGenres.setLayoutManager(new GridLayoutManager(context, 2));
			rvGenres.setAdapter(adapter3);
			adapter3.setGridLayout(true);
		}
	}

	@Override
	protected void onCreate(Bundle mSaveInstancesState) {
		super.onCreate(mSaveInstancesState);

		// On Lollipop and later the content is laid out behind a transparent status bar; older
		// versions go through MediaUtils.setOrientationFromRotation instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		} else {
			MediaUtils.setOrientationFromRotation(this);
		}
		setContentView(R.layout.activity_genres);
		// Must run after setContentView and before any bound field below is used.
		ButterKnife.bind(this);

		context = getActivityContext();
		applyThemeBackground(ivMain, mainScreen);
		sortHelper = new SortMenu(context);

		Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mToolbar.setContentInsetsAbsolute(0, 0);
		setSupportActionBar(mToolbar);
		final ActionBar ab = getSupportActionBar();
		ab.setHomeAsUpIndicator(R.drawable.ic_back);
		ab.setDisplayHomeAsUpEnabled(true);
		ab.setDisplayShowTitleEnabled(true);
		ab.setTitle(getResources().getString(R.string.genres_menu));

		// The view is attached before refresh is called, because refresh returns without loading
		// while no view is attached.
		genresPresenter = new GenresPresenter(context);
		genresPresenter.attachView(this);
		adapter3 = new GenresAdapter(context, genres, this);

		int orientation = getResources().getConfiguration().orientation;

		// The column count matches onConfigurationChanged: 3 in landscape, 2 in portrait.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			rvGenres.setLayoutManager(new GridLayoutManager(context,
					3));
			rvGenres.setAdapter(adapter3);
			adapter3.setGridLayout(true);

		} else {
			rvGenres.setLayoutManager(new GridLayoutManager(context,
					2));
			rvGenres.setAdapter(adapter3);
			adapter3.setGridLayout(true);

		}

		// The load runs in a background task, so the grid starts empty and fills when showGenres
		// is called.
		genresPresenter.refresh();

		swipeRefreshGenres.setOnRefreshListener(() -> genresPresenter.refresh());

		// The banner is only requested in portrait.
		if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
			loadBanner();
		}
	}

	protected void loadBanner() {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu mMenu) {
		MenuInflater mMenuInflater = getMenuInflater();
		mMenuInflater.inflate(R.menu.genres_sort_by, mMenu);

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mItem) {
		// Home goes back. Picking an unchecked sort item applies it: the field sorts go through
		// SortMenu, while ascending and descending write the direction preference and post
		// GENRES_SORT so the presenter re-sorts its current list without reloading. Picking an
		// item that is already checked goes to MediaUtils.setupSearchActionView instead.
		switch (mItem.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;

			case R.id.menu_sort_by_genres:
				if (mItem.isChecked()) {
					return MediaUtils.setupSearchActionView(mItem, context);
				} else {
					sortHelper.setGenreNameSort();
					return true;
				}

			case R.id.menu_sort_by_no_tracks:
				if (mItem.isChecked()) {
					return MediaUtils.setupSearchActionView(mItem, context);
				} else {
					sortHelper.setGenreTrackCountSort();
					return true;
				}
			case R.id.menu_sort_by_ascending:
				if (mItem.isChecked()) {
					return MediaUtils.setupSearchActionView(mItem, context);
				} else {
					AppPreferences.setGenresSortAscending(context, true);
					EventBus.getDefault().post(new BusEvent(MusicEvent.GENRES_SORT));
					return true;
				}

			case R.id.menu_sort_by_descending:
				if (mItem.isChecked()) {
					return MediaUtils.setupSearchActionView(mItem, context);
				} else {
					AppPreferences.setGenresSortAscending(context, false);
					EventBus.getDefault().post(new BusEvent(MusicEvent.GENRES_SORT));
					return true;
				}

			default:
				return super.onOptionsItemSelected(mItem);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu mMenu) {
		// Each time the menu is prepared, the check marks are set from the stored preferences. A
		// sort value other than NAME or NO_OF_TRACKS leaves neither field item checked, while
		// ascending and descending are always set as opposites.
		GenresSort mSort = AppPreferences.getGenresSortBy(context);

		if (mSort.equals(GenresSort.NAME)) {
			mMenu.findItem(R.id.menu_sort_by_genres).setChecked(true);
		} else if (mSort.equals(GenresSort.NO_OF_TRACKS)) {
			mMenu.findItem(R.id.menu_sort_by_no_tracks).setChecked(true);
		}

		this.ascending = AppPreferences.isGenresSortAscending(context);
		mMenu.findItem(R.id.menu_sort_by_ascending).setChecked(ascending);
		mMenu.findItem(R.id.menu_sort_by_descending).setChecked(!ascending);

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
