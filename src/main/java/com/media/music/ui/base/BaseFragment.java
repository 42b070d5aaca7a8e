/*
 * Common base for the app's fragments. It keeps the host BaseActivity captured in onAttach and
 * routes message and dialog calls through it, dismissing that activity's dialogs in onDestroy.
 * Each resume hands the root view to the onViewReady hook. A configuration change re-lays out an
 * optional ads block as a row in landscape or a column in portrait. Back presses travel down the
 * child fragment tree through handleBackPress and the static dispatchBackPress, which can be
 * started from any FragmentManager.
 */
package com.media.music.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.media.music.ui.player.fragments.player.PlayingPlayerFragment;
import com.media.music.ui.player.fragments.playing.PlayingListFragment;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

public abstract class BaseFragment extends Fragment implements FragmentView {
	
	private Handler handler = new Handler();
	
	/**
	 * Set only in onAttach when the context is a BaseActivity. It stays null under any other host,
	 * and this class never clears it.
	 */
	private BaseActivity activity;
	
	/**
	 * These three ad views are bound optionally, so each is null when the inflated layout lacks
	 * its id.
	 */
	@BindView(R.id.ll_ads_root)
	LinearLayout llAdsRoot;
	@BindView(R.id.ll_ads_msg)
	LinearLayout llAdsMsg;
	@BindView(R.id.fl_ads_area)
	FrameLayout flAdsArea;
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		
		if (context instanceof BaseActivity) {
			activity = (BaseActivity) context;
			// Runs on every attach, so a host with several fragments gets one call per fragment.
			activity.onPostLayout();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setHasOptionsMenu(false);
	}
	
	public void showMessage(String msg) {
		// Needs the fragment to be attached to a BaseActivity; with activity null this call throws
		// a NullPointerException.
		activity.showMessageDialog(msg);
	}
	
	@Override
	public void onDestroy() {
		// Closes both host dialogs before super.onDestroy, whichever fragment opened them.
		if (activity != null) {
			activity.dismissDialog();
		}
		if (activity != null) {
			activity.dismissMessageDialog();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so onViewReady work repeats after each return;
		// getView() is null if no view was created.
		onViewReady(getView());
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only llAdsRoot is checked, so a layout that has it is expected to also contain llAdsMsg
		// and flAdsArea.
		if (llAdsRoot != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				// Side by side: zero widths with weights 1 and 2 split the row, so a 900 px row
				// gives the message 300 px and the ad area 600 px.
				llAdsRoot.setOrientation(LinearLayout.HORIZONTAL);
				((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = 0;
				((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 1;
				((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
				((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = 0;
				((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 2;
			} else {
				// Stacked: weights go back to 0 and both children take the full width, with the
				// message above the ad area.
				llAdsRoot.setOrientation(LinearLayout.VERTICAL);
				((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
				((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 0;
				((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
				((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
				((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 0;
			}
		}
	}
	
	// Hook for subclasses, called on resume with the fragment's root view.
	protected void onViewReady(View view) {
	}
	
	public BaseActivity getBaseActivity() {
		return activity;
	}
	
	public void dismissActivityAds() {
		if (activity != null) {
			activity.dismissMessageDialog();
		}
	}

	public void onLayoutReady() {}
	
	
	/**
	 * Nested fragments get the press first. The fallback through fm.popBackStack() runs only when none of
	 * them consumes it.
	 */
	protected boolean handleBackPress() {
		FragmentManager fm = getChildFragmentManager();
		if (dispatchBackPress(fm)) {
			return true;
		} else if (getUserVisibleHint() && fm.getBackStackEntryCount() > 0) {
			fm.popBackStack();
			return true;
		}
		return false;
	}
	
	public static boolean dispatchBackPress(FragmentManager fm) {
		List<Fragment> fragments = fm.getFragments();
		// Older support libraries can return null here, and the list can hold null entries, hence
		// both skips.
		if (fragments == null) return false;
		
		for (Fragment f : fragments) {
			if (f == null) continue;
			
			// Each visible BaseFragment recurses into its own children first, so the deepest
			// visible fragment reacts first, and the first one in list order that consumes the
			// press ends the loop.
			if (f.isVisible() && f instanceof BaseFragment && ((BaseFragment) f).handleBackPress()) {
				return true;
			}
		}
		
		return false;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (this instanceof PlayingPlayerFragment) {

		} else if (this instanceof PlayingListFragment) {

		} else {
		}
	}

	public interface Callback {}

	// Implemented by the host activity; onAttach calls it when a fragment is attached.
	public interface FragmentMarker {
		void onPostLayout();
	}
}
