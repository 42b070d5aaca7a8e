/*
 * Brings the current queue song back to the top of the list when the RecyclerView's height changes
 * by a moderate amount.
 */
package com.media.music.ui.player.fragments.playing;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.media.music.pservices.MusicPlayer;

class RecyclerScrollListener implements View.OnLayoutChangeListener {

    final PlayingListFragment fragment;

    RecyclerScrollListener(PlayingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The change is positive when the bottom edge moves up, and only a size of 51 to 199
        // pixels counts: a 120-pixel change scrolls, while a 50- or 300-pixel change does not, and
        // position 0 is never scrolled to.
        int verticalChange = oldBottom - bottom;
        // Scroll back to the current song after a moderate change in height
        if (Math.abs(verticalChange) > 50 && Math.abs(verticalChange) < 200) {
            int currentPosition = MusicPlayer.getQueuePosition();
            if (currentPosition > 0)
                ((LinearLayoutManager) fragment.rvPlayingSongs.getLayoutManager()).scrollToPositionWithOffset(MusicPlayer.getQueuePosition(), 0);
        }
    }
}
