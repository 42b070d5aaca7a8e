/*
 * Routes a tap on a row's menu icon to the adapter's listener. It passes the holder's ivMenu as
 * the popup anchor, along with the song and position captured when the row was bound.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

import com.media.music.data.models.Song;

class ItemMenuClickListener implements View.OnClickListener {
  final AudioBooksListActivity.SongAudioBookslistAdapter.ViewHolder holder;
  final Song song;
  final int position;

  ItemMenuClickListener(AudioBooksListActivity.SongAudioBookslistAdapter.ViewHolder holder,
                        Song song, int position) {
    this.holder = holder;
    this.song = song;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // With no listener set, the tap does nothing.
    if (holder.adapter.listener != null) {
      holder.adapter.listener.showItemMenu(holder.ivMenu, song, position);
    }
  }
}
