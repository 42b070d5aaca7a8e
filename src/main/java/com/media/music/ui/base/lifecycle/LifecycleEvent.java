package com.media.music.ui.base.lifecycle;

/**
 * Activity lifecycle steps that BaseActivity forwards to its song views.
 */
public enum LifecycleEvent {
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
