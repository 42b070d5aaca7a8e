/*
 * Shows a list of folders as selectable rows and tracks which ones the user has ticked. The
 * adapter holds the caller's folder list by reference, plus its own selection list. Each bind
 * reads the folder at that position, sets the checkbox from selection membership and installs
 * three click handlers. Tapping a row toggles membership, the show button adds the folder and asks
 * the listener to include it, and the info button asks the listener to list the folder's songs.
 * Callers read the selection through getSelectedFolders and reset it with clearSelection.
 */
package com.media.music.ui.exclude.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.data.models.Folder;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class FolderSelectAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    /**
     * Held by reference, not copied: the owner changes this same list and then calls
     * notifyDataSetChanged.
     */
    private List<Folder> folders;
    private FolderSelectListener listener;
    /**
     * Membership tests go through List.contains and remove, which use Folder.equals, so two folder
     * objects that compare equal count as one selection.
     */
    private List<Folder> selectedFolders = new ArrayList<>();
    private boolean showAvatar = false;

    public FolderSelectAdapter(Context context, List<Folder> folders, boolean showAvatar, FolderSelectListener listener) {
        this.context = context;
        this.folders = folders;
        this.showAvatar = showAvatar;
        this.listener = listener;
    }

    /**
     * Returns the live list, so a caller that keeps it sees later toggles and sees clearSelection
     * empty it.
     */
    public List<Folder> getSelectedFolders() {
        return selectedFolders;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All row filling happens in the holder's setPosition, which also rebinds the click
        // handlers for the new position.
        holder.setPosition(position);
    }

    public void clearSelection() {
        selectedFolders.clear();
        // A full refresh is needed so every visible row rebinds and unticks its checkbox.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView adds the row to itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_folder_select, parent, false);

        return new ViewHolder(v);
    }

    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.cbItemFolderSelected)
        CheckBox cbItemFolderSelected;
        @BindView(R.id.iv_item_folder_avatar)
        ImageView ivItemFolderAvatar;
        @BindView(R.id.tv_item_folder_title)
        TextView tvItemFolderTitle;
        @BindView(R.id.tv_item_folder_path)
        TextView tvItemFolderPath;
        @BindView(R.id.rl_folder)
        RelativeLayout rlFolder;
        @BindView(R.id.btn_show)
        ImageButton btnShow;
        @BindView(R.id.btn_info)
        ImageButton btnInfo;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            if (showAvatar) {
                MediaUtils.loadImage(view.getContext(), R.drawable.ic_folder, R.drawable.ic_folder, ivItemFolderAvatar);
            } else {
                MediaUtils.loadImage(view.getContext(), R.drawable.ic_folder, R.drawable.ic_folder, ivItemFolderAvatar);
            }
        }

        @Override
        protected void onBind() {
            tvItemFolderTitle.setText("");
            tvItemFolderPath.setText("");
        }

        @Override
        public void setPosition(final int position) {
            super.setPosition(position);

            final Folder folder = folders.get(position);
            tvItemFolderTitle.setText(folder.getName());
            tvItemFolderPath.setText(folder.getPath());
            // Both checked states are set on every bind because a recycled row still carries the
            // previous folder's checkbox state.
            if (selectedFolders.contains(folder)) {
                cbItemFolderSelected.setChecked(true);
            } else {
                cbItemFolderSelected.setChecked(false);
            }

            // Listeners are replaced on each bind, so a recycled row's handlers capture the folder
            // and position shown now rather than the row's earlier ones.
            itemView.setOnClickListener(view -> {
                if (selectedFolders.contains(folder)) {
                    selectedFolders.remove(folder);
                    cbItemFolderSelected.setChecked(false);
                } else {
                    selectedFolders.add(folder);
                    cbItemFolderSelected.setChecked(true);
                }
            });

            // The folder joins the selection, without a duplicate, before the listener runs, so
            // code reacting to the include can read it back from getSelectedFolders.
            btnShow.setOnClickListener(view -> {
                if (!selectedFolders.contains(folder)) {
                    selectedFolders.add(folder);
                }
                listener.includeFolder(position, folder);
            });

            btnInfo.setOnClickListener(view -> {
                listener.showFolderSongs(position, folder);
            });
        }
    }
}
