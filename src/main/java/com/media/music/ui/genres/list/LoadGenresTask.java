/*
 * Queries genres from the media store into a new list on a background thread. Then, on the main
 * thread, it clears the presenter's loading flag and passes the list to sortAndShow.
 */
package com.media.music.ui.genres.list;

import android.os.AsyncTask;

import com.media.music.data.models.Genres;

import java.util.ArrayList;
import java.util.List;

class LoadGenresTask extends AsyncTask<Void, Void, List<Genres>> {
	final GenresPresenter presenter;
	final List songs;

	LoadGenresTask(GenresPresenter presenter, List songs) {
		this.presenter = presenter;
		this.songs = songs;
	}

	@Override
	protected List<Genres> doInBackground(Void... params) {
		List<Genres> query = new ArrayList<>();
		GenresPresenter.queryGenres(query, songs, presenter.context);
		return query;
	}

	@Override
	protected void onPostExecute(List<Genres> result) {
		presenter.loading = false;
		presenter.sortAndShow(result);
	}
}
