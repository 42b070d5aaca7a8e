/*
 * Confirms removing a song from the audiobook list. It zeroes the stored status, drops the song
 * from the filtered list, toggles the empty message, syncs the playing song's flag and closes the
 * delete dialog.
 */
package com.media.music.ui.audiobooks;

import android.view.View;

import com.media.music.data.models.Song;

class DeleteAudioBookClickListener implements View.OnClickListener {
  final AudioBooksListActivity activity;
  final Song song;

  DeleteAudioBookClickListener(AudioBooksListActivity activity, Song song) {
    this.activity = activity;
    this.song = song;
  }

  @Override
  public void onClick(View v) {
    AudioBookHelper.resetAudioBook(song);
    activity.filteredSongs.remove(song);
    activity.adapter2.notifyDataSetChanged();
    // llmessage is shown only when the filtered list has become empty, for example after deleting
    // its last item.
    if (activity.filteredSongs.size()==0){
      activity.llmessage.setVisibility(View.VISIBLE);
    }else {
      activity.llmessage.setVisibility(View.INVISIBLE);
    }
    if (activity.service!=null){
      Song playingSong = activity.service.getCurrentSong();
      // Matched by cursor id because the playing Song may be a different object, and metadata is
      // refreshed only when its flag actually changes.
      if (playingSong!=null && song.cursorId == playingSong.cursorId && playingSong.isAudioBook != 0){
        playingSong.isAudioBook = 0;
        activity.service.refreshMetadata();
      }
    }
    activity.deleteDialog.dismiss();
  }
}
