/*
 * Retrofit endpoint for image search: the fixed query asks for large images and limits the reply
 * to next-page data plus each item's link and thumbnail link.
 */
package com.media.music.googlesearchapi;

import com.media.music.googlesearchapi.model.SearchResult;

public interface CustomSearchService {
    @retrofit2.http.GET("v1?key=YOUR_GOOGLE_API_KEY&searchType=image&imgSize=large&cx=YOUR_SEARCH_ENGINE_ID&fields=queries(nextPage),items(link,image/thumbnailLink)")
    retrofit2.Call<SearchResult> searchImages(@retrofit2.http.Query("q") String query);
}
