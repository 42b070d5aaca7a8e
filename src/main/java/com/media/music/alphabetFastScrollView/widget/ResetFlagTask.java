/*
 * When run, clears the flag field of the ScrollFlags instance passed to the constructor.
 */
package com.media.music.alphabetFastScrollView.widget;

class ResetFlagTask implements Runnable {
    final SeslIndexScrollView.ScrollFlags owner;

    ResetFlagTask(SeslIndexScrollView.ScrollFlags scrollFlags) {
        owner = scrollFlags;
    }

    @Override
    public void run() {
        owner.flag = false;
    }
}
