/*
 * Turns touch events on one view into player gestures through an Android GestureDetector: a
 * horizontal fling skips tracks, a double tap toggles play and pause, and a confirmed single tap
 * asks the bound PlayerActivity to show the lyrics panel. attachTo installs the detector and makes
 * this object the view's touch listener, and onTouch forwards every event to it. Vertical flings
 * reach onSwipeUp and onSwipeDown, which do nothing here so that subclasses can override them.
 */
package com.media.music.ui.player;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.media.music.pservices.MusicPlayer;

public class GestureTouchListener implements View.OnTouchListener {
    private View boundView;
    PlayerActivity activity;
    private GestureDetector gestureDetector;

    /**
     * Must be called before the view receives touches, because onTouch uses gestureDetector, which
     * stays null until this runs.
     */
    public void attachTo(View v) {
        boundView = v;
        gestureDetector = new GestureDetector(boundView.getContext(), new GestureHandler());
        boundView.setOnTouchListener(this);
    }

    /**
     * Empty hooks for vertical flings, left for subclasses to override.
     */
    public void onSwipeUp() {
    }

    public void onSwipeDown() {
    }

    public void playPrevious() {
        MusicPlayer.playPrevious();
    }

    public void playNext() {
        MusicPlayer.playNext();
    }

    public boolean onTouch(View v, MotionEvent event) {
        return this.gestureDetector.onTouchEvent(event);
    }

    public void setActivity(PlayerActivity activity) {
        this.activity = activity;
    }

    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        GestureHandler() {
        }

        /**
         * Returning true from onDown makes onTouch report the down event as consumed, so the view
         * keeps sending the rest of the gesture to the detector.
         */
        public boolean onDown(MotionEvent e) {
            return true;
        }

        /**
         * Fires only after the double-tap timeout passes without a second tap, so a double tap
         * never also opens the lyrics panel.
         */
        public boolean onSingleTapConfirmed(MotionEvent e) {
            notifySingleTap();
            return super.onSingleTapConfirmed(e);
        }

        public boolean onDoubleTap(MotionEvent e) {
            if (MusicPlayer.isPlaying()) {
                MusicPlayer.pause();
            } else {
                MusicPlayer.play();
            }
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The dominant axis decides the gesture, and the distance must exceed 200 px and
                // the speed 100 px/s. Example: diffX=250, diffY=80, velocityX=300 is horizontal
                // and positive, so playNext runs.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > 200.0f && Math.abs(velocityX) > 100.0f) {
                        if (diffX > 0.0f) {
                            playNext();
                        } else {
                            playPrevious();
                        }
                    }
                } else if (Math.abs(diffY) > 200.0f && Math.abs(velocityY) > 100.0f) {
                    if (diffY > 0.0f) {
                        onSwipeDown();
                    } else {
                        onSwipeUp();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                return false;
            }
            return true;
        }
    }

    /**
     * Does nothing until setActivity has supplied an activity.
     */
    public void notifySingleTap() {
        if (activity != null)
            activity.showLyricsPanel();
    }
}
