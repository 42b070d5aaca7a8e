/*
 * RecyclerView adapter that shows songs with a check box and lets the user pick several of them.
 * The song list is the activity's own instance, refilled there before notifyDataSetChanged. Picks
 * live in selectedSongs, matched by Song equality rather than position, and are read back through
 * getSelectedSongs when saving. Each bind fills a row from its song and attaches listeners that
 * toggle that song and redraw every row.
 */
package com.media.music.ui.playlist.addsong.playlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.data.models.Song;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class SongSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<Song> songs;
    /**
     * Nothing here clears it, so picks persist when the songs list is refilled.
     */
    private List<Song> selectedSongs = new ArrayList<>();

    public SongSelectAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    /**
     * Returns the live list, not a copy, so later taps change what the caller holds.
     */
    public List<Song> getSelectedSongs() {
        return selectedSongs;
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_song_select, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Row content is filled by ViewHolder.setPosition, which this adapter's holder overrides.
        holder.setPosition(position);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_song_avatar)
        ImageView ivItemSongAvatar;

        @BindView(R.id.tv_item_song_title)
        TextView tvItemSongTitle;

        @BindView(R.id.tv_item_song_artist)
        TextView tvItemSongArtist;

        @BindView(R.id.cb_item_song_selected)
        CheckBox cbItemSongSelected;

        @BindView(R.id.iv_item_add_song_chosen)
        ImageView ivSongSelected;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {
            // Only blanks the two texts; the real values are written in setPosition.
            tvItemSongTitle.setText("");
            tvItemSongArtist.setText("");
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);

            Song song = SongSelectAdapter.this.songs.get(position);
            tvItemSongTitle.setText(song.getTitle());
            tvItemSongArtist.setText(song.getArtistName());
            MediaUtils.loadFileThumbnail(SongSelectAdapter.this.context, song.getData(), ivItemSongAvatar);

            // The chosen mark and the check box both mirror membership in selectedSongs.
            if (selectedSongs.contains(song)) {
                ivSongSelected.setVisibility(View.VISIBLE);
            }
            else {
                ivSongSelected.setVisibility(View.GONE);
            }
            cbItemSongSelected.setChecked(selectedSongs.contains(song));

            // Listeners are replaced on every bind and capture this row's song, so a recycled
            // holder toggles its current song. Tapping unselected song A adds it and tapping again
            // removes it. Each tap redraws all rows to show the new state.
            cbItemSongSelected.setOnClickListener(v->{
                if (selectedSongs.contains(song)) {
                    selectedSongs.remove(song);
                }
                else {
                    selectedSongs.add(song);
                }
                SongSelectAdapter.this.notifyDataSetChanged();
            });

            // Tapping anywhere on the row toggles the song the same way as the check box.
            itemView.setOnClickListener(v -> {
                if (selectedSongs.contains(song)) {
                    selectedSongs.remove(song);
                }
                else {
                    selectedSongs.add(song);
                }
                SongSelectAdapter.this.notifyDataSetChanged();
            });
        }
    }
}
