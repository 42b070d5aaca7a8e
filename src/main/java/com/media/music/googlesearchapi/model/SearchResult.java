/*
 * Gson target for the image-search reply; items stays null when the reply has no items field.
 */
package com.media.music.googlesearchapi.model;

import java.util.ArrayList;

public class SearchResult {
    private ArrayList<SearchItem> items;

    public ArrayList<SearchItem> getItems() {
        return items;
    }

    public class SearchItem {
        private String link;

        public String getLink() {
            return link;
        }
    }
}
