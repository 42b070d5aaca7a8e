/*
 * Click handler bound to one genre row. On a click it reaches the row's adapter through the holder
 * and forwards the genre to the adapter's listener, doing nothing when that listener is null.
 */
package com.media.music.ui.genres.list;

import android.view.View;

import com.media.music.data.models.Genres;
import com.media.music.utils.ViewClickListener;

class GenreClickListener extends ViewClickListener {
	final GenresAdapter.ViewHolder holder;
	final Genres genres;

	GenreClickListener(GenresAdapter.ViewHolder holder, Genres genres) {
		this.holder = holder;
		this.genres = genres;
	}

	@Override
	public void onViewClicked(View v) {
		if (holder.getAdapter().listener != null) {
			holder.getAdapter().listener.onGenreClick(genres);
		}
	}
}
