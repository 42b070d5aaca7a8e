/*
 * Lazily creates the image-search service on first call and returns that same instance afterwards.
 */
package com.media.music.googlesearchapi;

import android.content.Context;

public class SearchApiProvider {
    private static CustomSearchService instance;

    public static CustomSearchService getInstance(Context context) {
        if (instance == null) {
            // The system property customsearch.url can override the default base URL.
            instance = RetrofitFactory.create(context, System.getProperty("customsearch.url", "https://www.googleapis.com/customsearch/"), CustomSearchService.class);
        }
        return instance;
    }
}
