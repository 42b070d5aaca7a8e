/*
 * When run, calls the scroll view's hide callback if one is set. The callback is read at run time,
 * not when the task is built.
 */
package com.media.music.alphabetFastScrollView.widget;

class HideIndexTask implements Runnable {
    final SeslIndexScrollView scrollView;

    HideIndexTask(SeslIndexScrollView seslIndexScrollView) {
        scrollView = seslIndexScrollView;
    }

    @Override
    public void run() {
        SeslIndexScrollView.HideCallback hideCallback = scrollView.hideCallback;
        if (hideCallback != null) {
            hideCallback.onHide();
        }
    }
}
