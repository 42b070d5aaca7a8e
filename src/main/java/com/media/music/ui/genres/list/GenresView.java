/*
 * View contract for the genres screen: the showGenres callback used by the presenter plus the
 * genre click callback.
 */
package com.media.music.ui.genres.list;

import com.media.music.data.models.Genres;
import com.media.music.ui.base.FragmentView;

import java.util.List;

public interface GenresView extends FragmentView, OnGenreClickListener {
    void showGenres(List<Genres> genres);
}
