package com.media.music.data.models;

/**
 * One widget's background setting. WidgetBlurStore keeps them as a Gson array, so the field names
 * are the JSON keys.
 */
public class WidgetBlur {
    public int id;
    public float opacity;
    public boolean isRound;

    public WidgetBlur(int id, float opacity, boolean isRound) {
        this.id = id;
        this.opacity = opacity;
        this.isRound = isRound;
    }
}
