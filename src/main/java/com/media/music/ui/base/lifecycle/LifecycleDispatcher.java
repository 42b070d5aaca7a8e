package com.media.music.ui.base.lifecycle;

import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.base.BaseMusicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the song views of one activity and forwards its lifecycle to them. Each view is held once,
 * however often it is added.
 */
public class LifecycleDispatcher {

    private final List<BaseSongView> listeners = new ArrayList<>();

    /**
     * Also registers the view for the playback callbacks of a BaseMusicActivity host, which the
     * activities remove again with removeListener when the service disconnects and re-add here on
     * the next connection.
     */
    public void addListener(BaseSongView view) {
        if (!listeners.contains(view)) {
            listeners.add(view);
        }
        BaseActivity activity = view.getBaseActivity();
        if (activity instanceof BaseMusicActivity) {
            ((BaseMusicActivity) activity).addLifecycleListener((PlaybackControls) view);
        }
    }

    /**
     * ON_DESTROY destroys every view and forgets them. The views have no work for the other steps.
     */
    public void dispatch(LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            for (BaseSongView view : new ArrayList<>(listeners)) {
                view.onDestroy();
            }
            listeners.clear();
        }
    }
}
