/*
 * Lists the songs of the play queue as reorderable rows in a RecyclerView and turns row gestures
 * into queue changes. Each row shows title and artist and highlights the song MusicPlayer reports
 * as current; a click jumps to that song, and the icon plays the row's song now and drops it from
 * the list. Drags start from the avatar through HolderTouchListener and the ItemTouchHelper, and
 * each move is applied to both the player's queue and the list, while a swipe dismissal changes
 * only the list. The list is the caller's own object, held by reference.
 */
package com.media.music.ui.player.fragments.playing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.ItemTouchHelperCallback;
import com.media.music.ui.base.BaseViewHolder;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

public class PlayingAdapter extends RecyclerView.Adapter<BaseViewHolder>
        implements ItemTouchHelperCallback.ItemTouchAdapter {
    /**
     * Backed directly by the caller's list; updateSongs swaps in a new reference rather than
     * copying.
     */
    private List<Song> songs;
    private Context context;
    /**
     * Package-visible so that row touch listeners can start drags; it must be set with
     * setItemTouchHelper before any row avatar is touched.
     */
    ItemTouchHelper itemTouchHelper;


    public PlayingAdapter(Context context, List<Song> songs) {
        this.context = context;
        this.songs = songs;
    }

    public void updateSongs(List<Song> songs) {
        this.songs = songs;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is delegated to the holder, whose setPosition override reads songs at this
        // position.
        holder.setPosition(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_playing_song, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        // The player's queue entry and the local songs list are both reordered here.
        MusicPlayer.moveQueueItem(fromPosition, toPosition);
        // Remove-then-insert shifts the items between the two positions: moving from 1 to 3 in
        // [A,B,C,D] first removes B, giving [A,C,D], then inserts it at 3, giving [A,C,D,B].
        songs.add(toPosition, songs.remove(fromPosition));
        // notifyItemMoved lets the RecyclerView animate the single move instead of rebinding every
        // row.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismissed(int position) {
        // Positions after the removed one shift down by one, and notifyItemRemoved keeps the
        // RecyclerView's positions in step.
        songs.remove(position);
        notifyItemRemoved(position);
    }

    public void setItemTouchHelper(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public class ViewHolder extends BaseViewHolder {

        // Outer adapter, reached by the avatar touch listener
        final PlayingAdapter adapter = PlayingAdapter.this;

        @BindView(R.id.iv_item_song_avatar)
        ImageView ivItemSongAvatar;
        @BindView(R.id.tv_item_song_title)
        TextView tvItemSongTitle;
        @BindView(R.id.tv_item_song_artist)
        TextView tvItemSongArtist;
        @BindView(R.id.iv_item_song_playing)
        ImageView ivItemSongPlaying;
        @BindView(R.id.tv_item_song_duration)
        TextView tvItemSongDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {
            // Blanks the three text views; setPosition below sets title and artist, and nothing in
            // this adapter sets the duration text.
            tvItemSongTitle.setText("");
            tvItemSongArtist.setText("");
            tvItemSongDuration.setText("");
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);
            // Reads from the adapter's current list, so the position must lie within that list's
            // current size.
            Song currentSong = songs.get(position);
            tvItemSongTitle.setText(currentSong.title);
            tvItemSongArtist.setText(currentSong.artistName);

            String imagePath = currentSong.data;
            // Rows are matched to the current song by comparing data paths, so two entries for the
            // same file are both marked as current.
            if (MusicPlayer.getCurrentSong().getData().equals(currentSong.getData())) {
                // While playing, title and artist both take the playing colour; while paused, only
                // the title does and the artist keeps the subtitle colour.
                if (MusicPlayer.isPlaying()) {
                    tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.colorPlaySong));
                    tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorPlaySong));
                } else {
                    tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.colorPlaySong));
                    tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorSubTitle));
                }
                // The remove button is hidden on the current row and shown on all others.
                ivItemSongPlaying.setVisibility(View.GONE);
            } else {
                // Other rows get a white title, a subtitle-coloured artist and a visible icon;
                // both branches set every property because a recycled row still holds the previous
                // song's colours and visibility.
                tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.white));
                tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorSubTitle));
                ivItemSongPlaying.setVisibility(View.VISIBLE);
            }

            // Listeners are set on every bind and capture this bind's song, so a recycled row
            // never acts on the song it showed before; notifyDataSetChanged redraws all rows so
            // the highlight moves to the new current song.
            itemView.setOnClickListener(v -> {
                MusicPlayer.jumpToSong(currentSong);
                PlayingAdapter.this.notifyDataSetChanged();
            });
            ivItemSongPlaying.setOnClickListener(v -> {
                MusicPlayer.playSongNow(currentSong);
                // Removes by object, so the first entry equal to this song is dropped rather than
                // the entry at a position.
                songs.remove(currentSong);
                PlayingAdapter.this.notifyDataSetChanged();
            });
            // A new listener is created per bind and tied to this holder, so the helper drags this
            // holder wherever the row now sits.
            ivItemSongAvatar.setOnTouchListener(new HolderTouchListener(this));
        }
    }


}
