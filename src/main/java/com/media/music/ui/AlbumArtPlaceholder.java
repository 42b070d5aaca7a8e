package com.media.music.ui;

import android.content.Context;

import com.ultimate.music.mp3.musicplayer.R;

/**
 * Picks the placeholder art for an item that has no picture of its own, by its index (list
 * position, queue index, album count or tag). The set cycles, so any index, negative ones too,
 * gives one of its drawables.
 */
public class AlbumArtPlaceholder {

    private static final int[] PLACEHOLDERS = {R.drawable.default_image_1};

    public static int getPlaceholderDrawableId(Context context, int index) {
        return PLACEHOLDERS[Math.abs(index % PLACEHOLDERS.length)];
    }
}
