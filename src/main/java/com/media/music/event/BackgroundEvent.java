/*
 * Lists background events; its single constant is BACKGROUND_CHANGED.
 */
package com.media.music.event;

public enum  BackgroundEvent {
    BACKGROUND_CHANGED
}
