/*
 * Filters the presenter's current genre list against a search query on a background thread and
 * passes the matches to the attached view. A result is dropped if the presenter's query has
 * changed since the task started, so a slower earlier task cannot overwrite a newer filter.
 */
package com.media.music.ui.genres.list;

import android.os.AsyncTask;

import com.media.music.data.models.Genres;
import com.utility.UtilsLib;

import java.util.ArrayList;
import java.util.List;

class FilterGenresTask extends AsyncTask<Void, Void, List<Genres>> {
	final GenresPresenter presenter;
	final String query;

	FilterGenresTask(GenresPresenter presenter, String query) {
		this.presenter = presenter;
		this.query = query;
	}

	@Override
	protected List<Genres> doInBackground(Void... params) {
		List<Genres> filter = new ArrayList<>();
		for (Genres genre : presenter.genres) {
			// A genre matches when its UtilsLib.removeAccents name or its raw name, lowercased,
			// contains the lowercased query; e.g. "ROCK" matches "Hard Rock".
			if (UtilsLib.removeAccents(genre.getGenreName()).toLowerCase()
					.contains(query.toLowerCase())
					|| genre.getGenreName().toLowerCase()
					.contains(query.toLowerCase())) {
				filter.add(genre);
			}
		}

		return filter;
	}

	@Override
	protected void onPostExecute(List<Genres> result) {
		if (presenter.getView() != null && query.equals(presenter.query)) {
			((GenresView) presenter.getView()).showGenres(result);
		}
	}
}
