package com.media.music.ui.songs;

import android.support.v7.widget.LinearLayoutManager;

import com.media.music.alphabetFastScrollView.widget.SeslIndexScrollView;

/**
 * Jumps the list to the first song under the index entry picked on the alphabet bar.
 */
class AlphabetIndexListener implements SeslIndexScrollView.IndexListener {
    final SongsFragment fragment;
    final LinearLayoutManager manager;

    AlphabetIndexListener(SongsFragment fragment, LinearLayoutManager manager) {
        this.fragment = fragment;
        this.manager = manager;
    }

    @Override
    public void onIndexStart(float percentage) {

    }

    @Override
    public void onIndexEnd(float percentage) {

    }

    @Override
    public void onIndexChanged(String selectedIndex, int mSelectedIndex) {
        // getPosition returns -1 when no song matches, and the list then stays where it is;
        // otherwise it is the song's index, one below its adapter position (the ads row is 0).
        int position = fragment.adapter.getPosition(selectedIndex, mSelectedIndex);
        if (position != -1) {
            manager.scrollToPositionWithOffset(position + 1, 0);
        }
    }
}
