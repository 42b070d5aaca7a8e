/*
 * Fragment base that listens for playback changes from its BaseMusicActivity only while it is
 * resumed, and redraws its folder list when they happen. onResume registers the listener and
 * refreshes the list, and onPause removes it, so callbacks arrive only between those two calls.
 * Most PlaybackControls callbacks call refreshAdapter, while play and skipNext do nothing.
 */
package com.media.music.ui.folder.tree;

import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.base.BaseMusicActivity;

public class BaseFolderFragment extends BaseFragment implements PlaybackControls {

    @Override
    public void play() {
    }

    @Override
    public void pause() {
        refreshAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() instanceof BaseMusicActivity) {
            ((BaseMusicActivity) getActivity()).removeListener(this);
        }
    }

    @Override
    public void onResume() {
        if (getActivity() instanceof BaseMusicActivity) {
            ((BaseMusicActivity) getActivity()).addLifecycleListener(this);
            // Refreshing on resume picks up any playback change made while the listener was
            // removed.
            refreshAdapter();
        }
        // The listener is registered before super.onResume runs.
        super.onResume();
    }

    @Override
    public void stop() {
        refreshAdapter();
    }

    /**
     * Protected so a subclass can supply the list adapter; it stays null until assigned, and
     * refreshAdapter checks for that.
     */
    protected FileMemoryAdapter adapter;

    /**
     * A full redraw makes each song row recompute its play-state title colour.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void skipPrevious() {
        refreshAdapter();
    }

    @Override
    public void toggleRepeat() {
        refreshAdapter();
    }

    @Override
    public void skipNext() {

    }

    @Override
    public void toggleShuffle() {
        refreshAdapter();
    }

    @Override
    public void release() {
        refreshAdapter();
    }
}
