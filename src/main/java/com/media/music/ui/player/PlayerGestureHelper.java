/*
 * Stores the activity in its own field, separate from the inherited one that notifySingleTap
 * reads.
 */
package com.media.music.ui.player;

class PlayerGestureHelper extends GestureTouchListener {

    final PlayerActivity playerActivity;

    PlayerGestureHelper(PlayerActivity activity) {
        playerActivity = activity;
    }

}
