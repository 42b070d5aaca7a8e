package com.media.music.ui.base.lifecycle;

import android.content.Context;
import android.widget.FrameLayout;

import com.media.music.pservices.controls.PlaybackControls;
import com.media.music.ui.base.BaseActivity;

/**
 * Base of the player views that an activity adds to its layout (PlayerSongView, PlayingPlayerView).
 * The view builds itself in onCreate, called from the constructor, so the host activity's own views
 * must be bound before it is created. onDestroy comes from the activity's lifecycle
 * (LifecycleDispatcher). The playback callbacks of BaseMusicActivity arrive under the
 * PlaybackControls names and are passed on to the on...Changed methods, in the same pairing that
 * BaseMusicActivity's receiver and service connection use.
 */
public abstract class BaseSongView extends FrameLayout implements PlaybackControls {

    public BaseSongView(Context context) {
        super(context);
        onCreate();
    }

    /**
     * The activity the view was created with.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getContext();
    }

    public void onCreate() {
    }

    public void onDestroy() {
    }

    public void onServiceConnected() {
    }

    public void onServiceDisconnected() {
    }

    public void onPlayStateChanged() {
    }

    public void onPlayingMetaChanged() {
    }

    public void onQueueChanged() {
    }

    public void onRepeatModeChanged() {
    }

    public void onShuffleModeChanged() {
    }

    public void onMediaStoreChanged() {
    }

    /** Repeat mode changed. */
    @Override
    public void play() {
        onRepeatModeChanged();
    }

    /** Service disconnected. */
    @Override
    public void pause() {
        onServiceDisconnected();
    }

    /** Playing song changed. */
    @Override
    public void stop() {
        onPlayingMetaChanged();
    }

    /** Shuffle mode changed. */
    @Override
    public void skipNext() {
        onShuffleModeChanged();
    }

    /** Service connected. */
    @Override
    public void skipPrevious() {
        onServiceConnected();
    }

    /** Queue changed. */
    @Override
    public void toggleShuffle() {
        onQueueChanged();
    }

    /** Play state changed. */
    @Override
    public void toggleRepeat() {
        onPlayStateChanged();
    }

    /** Media store changed. */
    @Override
    public void release() {
        onMediaStoreChanged();
    }
}
