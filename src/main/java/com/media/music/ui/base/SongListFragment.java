/*
 * Fragment that, while resumed under a BaseMusicActivity, sits in its listener list and redraws
 * its adapter on most playback callbacks. The host's receiver turns broadcasts into these
 * callbacks, so a metachanged broadcast reaches stop and redraws the list. play and skipNext leave
 * the list unchanged. onResume also reloads once to catch changes made while paused.
 */
package com.media.music.ui.base;

import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.songs.SongAdapter;

public class SongListFragment extends BaseFragment implements PlaybackControls {
	/**
	 * Public and possibly null; reloadAdapter does nothing until it is set.
	 */
	public SongAdapter adapter;
	
	private void reloadAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void play() {

	}

	@Override
	public void pause() {
		reloadAdapter();
	}

	@Override
	public void onPause() {
		super.onPause();
		// addLifecycleListener does not skip duplicates, so every onResume() must be matched by this
		// removal.
		if(getActivity() instanceof BaseMusicActivity) ((BaseMusicActivity)getActivity()).removeListener(this);
	}

	@Override
	public void skipNext() {

	}

	@Override
	public void skipPrevious() {
		reloadAdapter();
	}

	@Override
	public void stop() {
		reloadAdapter();
	}

	@Override
	public void toggleShuffle() {
		reloadAdapter();
	}

	@Override
	public void toggleRepeat() {
		reloadAdapter();
	}

	@Override
	public void onResume() {
		if(getActivity() instanceof BaseMusicActivity)  {
			((BaseMusicActivity)getActivity()).addLifecycleListener(this);
			reloadAdapter();
		}
		super.onResume();
	}

	@Override
	public void release() {
		reloadAdapter();
	}
}
