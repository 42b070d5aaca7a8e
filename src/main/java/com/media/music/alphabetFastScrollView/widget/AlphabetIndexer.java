package com.media.music.alphabetFastScrollView.widget;

import android.support.v7.widget.RecyclerView;

/**
 * The entries of an index bar over a RecyclerView. Every character of every alphabet string is one
 * entry, in order, so {"ABCDEFGHIJKLMNOPQRSTUVWXYZ"} gives the 26 entries A to Z.
 */
public class AlphabetIndexer {
    final RecyclerView recyclerView;
    final String[] sections;

    /**
     * sortedColumnIndex and profileCount keep the shape of a cursor indexer; a RecyclerView has no
     * columns and no leading profile rows, so they are not used.
     */
    public AlphabetIndexer(RecyclerView recyclerView, int sortedColumnIndex, String[] alphabets, int profileCount) {
        this.recyclerView = recyclerView;
        StringBuilder all = new StringBuilder();
        for (String alphabet : alphabets) {
            all.append(alphabet);
        }
        sections = new String[all.length()];
        for (int i = 0; i < sections.length; i++) {
            sections[i] = String.valueOf(all.charAt(i));
        }
    }
}
