package com.media.music.googlesearchapi;

import com.media.music.googlesearchapi.model.SearchResult;

public interface CustomSearchService {
    /**
     * The fields parameter trims the response to the next-page marker and each item's link and
     * thumbnail link.
     */
    @e.b.d_2("v1?key=YOUR_GOOGLE_API_KEY&searchType=image&imgSize=large&cx=YOUR_SEARCH_ENGINE_ID&fields=queries(nextPage),items(link,image/thumbnailLink)")
    e.b_2<SearchResult> searchImages(@e.b.p("q") String query);
}
