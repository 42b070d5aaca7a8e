/*
 * Supplies a drag-to-reorder list in one of two modes, chosen by the constructor: tab names with
 * parallel tab ids, or playlists. In playlist mode the first four playlists stay out of the list,
 * so adapter position p maps to list index p + 4 in binding, moving, removing and exporting ids.
 * Through the ItemTouchAdapter interface, onItemMoved reorders the backing lists, sets hasChanges
 * on the host activity and notifies the view. The cast requires context to be a ManageTabsActivity
 * in tab mode and a PlaylistArrangementActivity in playlist mode. getTabIds and getPlaylistIds
 * read the new order back out.
 */
package com.media.music.ui;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.data.models.Playlist;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChangeItemPosAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ItemTouchHelperCallback.ItemTouchAdapter {

    private Context context;
    /**
     * Set only by the playlist constructor; the holders read it to decide what to show.
     */
    private boolean playlistMode = false;
    private List<Playlist> playlists;
    private ArrayList<String> tabNames;
    private ArrayList<Integer> tabIds;
    android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper;

    public class ViewHolder extends BaseViewHolder {
        final ChangeItemPosAdapter adapter = ChangeItemPosAdapter.this;

        @BindView(R.id.flMove)
        FrameLayout flMove;
        @BindView(R.id.tvTabName)
        TextView tvTabName;
        @BindView(R.id.llicon)
        LinearLayout llicon;

        @BindView(R.id.iv_playlist_art)
        ImageView ivPlaylistArt;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // In playlist mode the icon container is shown; tab mode keeps the layout's own
            // visibility.
            if (playlistMode) {
                llicon.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onBind() {
            tvTabName.setText("");
        }

        /**
         * In playlist mode the position is already a list index, shifted by 4 in onBindViewHolder.
         */
        @Override
        public void setPosition(int position) {
            super.setPosition(position);
            if (playlistMode) {
                Playlist item = playlists.get(position);
                // The art is loaded twice: first from the avatar song's data path, then from the
                // album-art URI built from its album id with a position-based placeholder. An
                // empty string is passed when the playlist has no avatar song.
                MediaUtils.loadImage(context, item.getSongAvatar() != null ? item.getSongAvatar().data : "",
                        R.drawable.default_image_1, ivPlaylistArt);
                tvTabName.setText(item.getShowedPlaylistName());
                MediaUtils.loadImage(context, item.getSongAvatar() != null ? ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), item.getSongAvatar().albumId) : "",
                        AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivPlaylistArt);
            } else {
                String tabName = tabNames.get(position);
                tvTabName.setText(tabName);
            }
            // A new touch listener wrapping this holder is set on the drag handle at every bind.
            flMove.setOnTouchListener(new ChangeItemPosTouchListener(this));
        }
    }

    public ChangeItemPosAdapter(Context context, ArrayList<String> tabNames, ArrayList<Integer> tabIds) {
        this.context = context;
        this.tabNames = tabNames;
        this.tabIds = tabIds;
    }

    public ChangeItemPosAdapter(Context context, List<Playlist> playlistObjects) {
        this.context = context;
        this.playlists = playlistObjects;
        this.playlistMode = true;
    }

    // In playlist mode the first four playlists are skipped, so adapter positions are offset by 4
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (!playlistMode) {
            holder.setPosition(position);
        } else {
            holder.setPosition(position + 4);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.tab_manage_item_layout, parent, false));
    }

    @Override
    public int getItemCount() {
        if (!playlistMode) {
            return tabNames.size();
        } else {
            // With 10 playlists this reports 6 rows, since the first four are not listed.
            return playlists.size() - 4;
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (!playlistMode) {
            // The name is removed and re-inserted, so moving position 0 to 2 in [A,B,C] gives
            // [B,C,A].
            String latestOrder = tabNames.get(fromPosition);
            tabNames.remove(fromPosition);
            tabNames.add(toPosition, latestOrder);
            Collections.swap(tabIds, fromPosition, toPosition);
            ((ManageTabsActivity) context).hasChanges = true;
        } else {
            // Positions are shifted into list indices, so moving adapter row 0 to row 1 swaps
            // playlists 4 and 5.
            Collections.swap(playlists, fromPosition + 4, toPosition + 4);
            ((PlaylistArrangementActivity) context).hasChanges = true;
        }
        // The view is notified with adapter positions, not the shifted list indices.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismissed(int position) {
        if (playlistMode) {
            // The shifted index keeps the four unlisted playlists in place.
            playlists.remove(position + 4);
        } else {
            tabNames.remove(position);
        }
        notifyItemRemoved(position);
    }

    public void setItemTouchHelper(android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
    }

    public Integer[] getTabIds() {
        Integer[] ids = new Integer[tabIds.size()];
        tabIds.toArray(ids);
        return ids;
    }

    public Long[] getPlaylistIds() {
        // The array covers only the listed playlists; with 10 playlists it holds the ids at
        // indices 4 to 9 in their current order.
        Long[] ids = new Long[playlists.size() - 4];
        for (int i = 0; i < playlists.size() - 4; i++) {
            ids[i] = playlists.get(i+4).getId();
        }
        return ids;
    }
}
