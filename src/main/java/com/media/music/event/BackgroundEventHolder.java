/*
 * Declares getEvent with a BackgroundEvent return type; each call throws NullPointerException.
 */
package com.media.music.event;

public class BackgroundEventHolder {
    public BackgroundEvent getEvent() {
        throw new NullPointerException();
    }
}
