/*
 * Runnable that puts a section label into the fast scroller's bubble and then scrolls the list to
 * the given fractional position for that section.
 */
package com.media.music.utils;

class BubbleTextUpdater implements Runnable {

    BubbleTextUpdater(RecyclerViewFastScroller scroller, String text, float position) {
        this.scroller = scroller;
        this.text = text;
        this.position = position;
    }

    @Override
    public void run() {
        scroller.bubble.setText(text);
        scroller.scrollToSection(position, text);
    }

    final RecyclerViewFastScroller scroller;
    final String text;
    final float position;

}
