/*
 * Shows folders in a RecyclerView with one item_folder row per entry, and routes taps to a
 * FolderActionListener. The adapter holds the caller's list by reference, so the owner changes its
 * contents in place and then calls notifyDataSetChanged. Binding goes from onBindViewHolder to
 * ViewHolder.setPosition. That method fills in the name, path and creation date, loads the folder
 * icon and installs both click handlers for the row.
 */
package com.media.music.ui.folder.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.database.DatabaseManager;
import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Package-visible so FolderItemClickListener can read it at click time; it may be null, and
     * then taps do nothing.
     */
    FolderActionListener listener;
    /**
     * Shared with the owner, not copied; its size() drives getItemCount.
     */
    private List<Folder> folders;
    private Context context;

    public FolderAdapter(Context context, List<Folder> folders, FolderActionListener listener) {
        this.context = context;
        this.folders = folders;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All filling happens in the holder's setPosition override, which reads folders at this
        // index.
        holder.setPosition(position);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_folder_avatar)
        ImageView ivItemFolderAvatar;
        @BindView(R.id.tv_item_folder_title)
        TextView tvItemFolderTitle;
        @BindView(R.id.tv_item_folder_path)
        TextView tvItemFolderPath;
        @BindView(R.id.tv_item_folder_created)
        TextView tvItemFolderCreated;
        @BindView(R.id.ib_item_folder_more)
        ImageButton ibItemFolderMore;
        @BindView(R.id.rl_folder)
        RelativeLayout rlFolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {
            tvItemFolderTitle.setText("");
            tvItemFolderPath.setText("");
            tvItemFolderCreated.setText("");
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);
            // position must lie inside the list; if the list shrinks without the adapter being
            // notified, this get throws.
            final Folder folder = folders.get(position);
            tvItemFolderTitle.setText(folder.getName());
            tvItemFolderPath.setText(folder.getPath());
            // The created value is formatted as day/month/four-digit year by UtilsLib.getDateTime.
            tvItemFolderCreated.setText(UtilsLib.getDateTime(folder.getCreated(), "dd/MM/yyyy"));

            // Queries the database on every bind to learn whether this folder is excluded.
            boolean excluded = DatabaseManager.getInstance().getHelper().isExcludeFolder(folder.getId());
            Integer resId = !excluded ? R.drawable.ic_folder : R.drawable.ic_folder;
            MediaUtils.loadImage(context, resId, R.drawable.ic_folder, ivItemFolderAvatar);

            // The lambda captures this bind's position, so a row that moves without rebinding
            // reports its old index to onMoreClick.
            ibItemFolderMore.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onMoreClick(view, folder, position);
                }
            });

            // Each bind creates a new listener that carries this row's folder and replaces the
            // previous listener on the recycled view.
            itemView.setOnClickListener(new FolderItemClickListener(FolderAdapter.this, this, folder));
        }
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false));
    }
}
