/*
 * Loads genres from the media store, sorts them by the stored preferences and pushes them to an
 * attached GenresView. refresh starts a LoadGenresTask, whose result comes back through
 * sortAndShow. That method sorts the list in place and keeps it as the current genres, then either
 * shows it or, when the query is not empty, starts a FilterGenresTask. The presenter registers on
 * the default EventBus: song list changes and deletions trigger a reload, and GENRES_SORT re-sorts
 * the kept list.
 */
package com.media.music.ui.genres.list;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Genres;
import com.media.music.data.models.Song;
import com.media.music.data.models.sorts.GenresSort;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BasePresenter;

import java.text.Collator;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GenresPresenter extends BasePresenter<GenresView> {
	final Context context;
	private final GreenDAOHelper daoHelper;
	/**
	 * The current search text, where an empty string means the full list is shown.
	 * FilterGenresTask compares against it to drop stale results.
	 */
	String query = "";
	List<Genres> genres;
	/**
	 * True from refresh until LoadGenresTask delivers its result.
	 */
	volatile boolean loading = false;
	AsyncTask<Void, Void, List<Genres>> loadTask;
	AsyncTask<Void, Void, List<Genres>> filterTask;
	public GenresPresenter(Context context) {
		this.context = context;
		this.daoHelper = DatabaseManager.getInstance().getHelper();
		EventBus.getDefault().register(this);
	}

	private void reapplySort() {
		if (getView() != null && genres != null) {
			sortAndShow(genres);
		}
	}

	/**
	 * Delivered on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(BusEvent e) {
		if (e.getType() == MusicEvent.SONG_LIST_CHANGED || e.getType() == MusicEvent.SONG_DELETED) {
			refresh();
		} else if (e.getType() == MusicEvent.GENRES_SORT) {
			reapplySort();
		}
	}

	static void queryGenres(List<Genres> genres, List<Song> songs,
			Context context) {
		Uri sArtworkUri = Uri
				.parse("content://media/external/audio/albumart");
		String[] projection = new String[] { MediaStore.Audio.Genres.NAME,
				MediaStore.Audio.Genres._ID };
		Cursor cur = context.getContentResolver().query(
				MediaStore.Audio.Genres.EXTERNAL_CONTENT_URI, projection, null,
				null, null);
		// An empty cursor leaves the list unchanged. For each row, the _ID string is parsed to a
		// long.
		if (cur.moveToFirst()) {
			do {
				String genresName = cur.getString(cur
						.getColumnIndexOrThrow(MediaStore.Audio.Genres.NAME));
				String idString = cur.getString(cur
						.getColumnIndexOrThrow(MediaStore.Audio.Genres._ID));
				long songId = Long.parseLong(idString);
				Genres g = new Genres(genresName, songId, 0);
				// albumArtUri holds the genre's index in the list
				g.albumArtUri = "" + genres.size();
				genres.add(g);
			} while (cur.moveToNext());
		}
		cur.close();
	}

	public void refresh() {
		// Ignored while detached. A running or earlier load task is cancelled before a new one
		// starts.
		if (getView() == null) {
			return;
		}
		loading = true;
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		loadTask = new LoadGenresTask(this, null);
		loadTask.execute();
	}

	private void filter(String query) {
		if (genres != null && !genres.isEmpty()) {
			if (filterTask != null) {
				filterTask.cancel(true);
			}
			filterTask = new FilterGenresTask(this, query);
			filterTask.execute();
		}
	}

	/**
	 * Sorts the given list itself, so the caller's list is reordered and then kept as genres.
	 * Descending order comes from reversing the ascending result; e.g. track counts 5, 2, 9 sort
	 * to 2, 5, 9 and are reversed to 9, 5, 2. Ties keep their order under the stable sort, so
	 * reversing also flips them.
	 */
	public synchronized void sortAndShow(List<Genres> result) {
		if (result == null) {
			return;
		}

		final GenresSort sort = AppPreferences.getGenresSortBy(context);
		final boolean ascending = AppPreferences.isGenresSortAscending(context);
		Collections.sort(result, (lhs, rhs) -> {
			if (sort == GenresSort.NAME) {
				// Names are ordered with the Collator for the default locale, not by plain string
				// comparison.
				return Collator.getInstance().compare(lhs.getGenreName(), rhs.getGenreName());
			} else if (sort == GenresSort.NO_OF_TRACKS) {
				if(lhs.getNoOfTracks() < rhs.getNoOfTracks()) {
					return -1;
				}
				else if (lhs.getNoOfTracks() == rhs.getNoOfTracks()) {
					return 0;
				}
				else {
					return 1;
				}
			}
			return 0;
		});
		if(!ascending) {
			Collections.reverse(result);
		}
		genres = result;
		if (getView() != null) {
			if (query.isEmpty()) {
				getView().showGenres(result);
			} else {
				filter(query);
			}
		}
	}
}
