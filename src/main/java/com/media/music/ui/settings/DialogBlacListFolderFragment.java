/*
 * Shows, in a dialog, the folders the user has excluded and lets each one be brought back.
 * refreshFolderList turns the excluded paths from FolderSettings into File rows for
 * FolderBlockAdapter, then asks FolderPresenter to load folders, which arrive through showFolders.
 * A row's remove button drops its path from the exclude list, gathers the songs of every loaded
 * folder at or under that path, passes them to the database helper, and removes the row.
 * folderFiles and the adapter share one list, and a remove click does nothing until showFolders
 * has stored a list.
 */
package com.media.music.ui.settings;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.media.music.actions.FolderSettings;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.folder.list.FolderListView;
import com.media.music.ui.folder.list.FolderPresenter;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DialogBlacListFolderFragment extends DialogFragment implements FolderListView {
    private Unbinder unbinder;
    private Context context;

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.rlMain)
    RelativeLayout mainScreen;
    @BindView(R.id.rvFilesList)
    RecyclerView recyclerView;
    @BindView(R.id.tvNoFolders)
    TextView tvNoFolders;

    private FolderPresenter presenter;
    private FolderBlockAdapter folderAdapter;
    private List<Folder> folders;
    /**
     * Same list instance the adapter reads and removes from; refreshFolderList clears and refills
     * it in place rather than replacing it.
     */
    private List<File> folderFiles = new ArrayList<>();

    private void refreshFolderList() {
        List<String> folderBlocks = FolderSettings.getExcludeFolders(context);
        folderFiles.clear();
        for (String folderBlock:
             folderBlocks) {
            folderFiles.add(new File(folderBlock));
        }
        // The empty label shows only with zero rows; e.g. two saved paths give two rows and hide
        // it.
        if (folderFiles.size() == 0)
            tvNoFolders.setVisibility(View.VISIBLE);
        else
            tvNoFolders.setVisibility(View.GONE);
        folderAdapter = new FolderBlockAdapter(context, folderFiles);
        recyclerView.setAdapter(folderAdapter);
        // Runs after the rows exist; its result reaches showFolders and is what the remove handler
        // matches against.
        presenter.loadFolders();
    }

    public static DialogBlacListFolderFragment newInstance() {
        Bundle args = new Bundle();

        DialogBlacListFolderFragment fragment = new DialogBlacListFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity, which onCreateView later casts to BaseActivity, so the
        // host must be one.
        context = getContext();
        presenter = new FolderPresenter(context);
        // Attached here and again in onCreateView, because onDestroyView detaches and onCreate
        // does not rerun when only the view is rebuilt.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showFolders(List<Folder> list) {
        // Kept only for the remove handler's path match; the label still follows folderFiles, not
        // this list.
        folders = list;
        if (folderFiles.size() == 0)
            tvNoFolders.setVisibility(View.VISIBLE);
        else
            tvNoFolders.setVisibility(View.GONE);
    }

    @Override
    public void onMoreClick(View v, Folder folder, int position) {

    }

    @Override
    public void onItemClick(Folder folder) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, so no view field may be used after this until the view is created
        // again.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(params);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape sizes the width from the height: with heightPixels 1080, width is 1047 and
            // height 980.
            int width = (int) ((double) (getResources().getDisplayMetrics().heightPixels) * 0.97);
            int height = getResources().getDisplayMetrics().heightPixels - 100;
            getDialog().getWindow().setLayout(width, height);
        } else {
            // Portrait: on a 1080 by 1920 screen, width is 1047 and height 1820.
            int width = (int) ((double) (getResources().getDisplayMetrics().widthPixels) * 0.97);
            int height = getResources().getDisplayMetrics().heightPixels - 100;
            getDialog().getWindow().setLayout(width, height);
        }
    }

    @OnClick(R.id.ivSearch)
    void onCancel() {
        // Bound to the R.id.ivSearch view by the generated binding; a click closes the dialog.
        getDialog().dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_black_list_folder, container, false);
        // Removes the dialog title; a window feature has to be requested before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        ((BaseActivity)context).applyThemeImage(ivMain, mainScreen);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is built only after binding, since it writes to tvNoFolders and recyclerView.
        refreshFolderList();
    }

    public class FolderBlockAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        private Context context;
        private List<File> folders;

        public FolderBlockAdapter(Context context, List<File> folders) {
            this.context = context;
            this.folders = folders;
        }

        @Override
        public void onBindViewHolder(final BaseViewHolder holder, int position) {
            holder.setPosition(position);
        }

        @Override
        public int getItemCount() {
            return folders.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.black_list_folder_item_layout, parent, false);
            return new ViewHolder(view);
        }

        public class ViewHolder extends BaseViewHolder {
            @BindView(R.id.tvName)
            TextView tvName;
            @BindView(R.id.flRemove)
            FrameLayout flRemove;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @Override
            protected void onBind() {
                tvName.setText("");
            }

            @Override
            public void setPosition(int position)
            {
                super.setPosition(position);
                // Inside the holder, folders means the adapter's File list; the fragment's Folder
                // list is reached through DialogBlacListFolderFragment.this.folders.
                final File folder = folders.get(position);
                tvName.setText(folder.getName());
                // position is captured when the row is bound; it stays correct because each
                // removal calls notifyDataSetChanged, which rebinds every row.
                flRemove.setOnClickListener(view -> {
                        if (DialogBlacListFolderFragment.this.folders != null) {
                        FolderSettings.removeExcludeFolder(context, folder.getPath());
                        // Bring back the songs of every loaded folder that lies under the removed path
                        List<Song> songs = new ArrayList<>();
                        for (Folder f :
                                DialogBlacListFolderFragment.this.folders) {
                            // This matches on path prefix: removing /sdcard/Music also picks up
                            // /sdcard/Music/Rock.
                            if (f.getPath().equals(folder.getPath()) || f.getPath().startsWith(folder.getPath() + File.separator)) {
                                // Songs come in the user's saved sort order; addAll copies the
                                // references, so clearing the returned list afterwards leaves them
                                // in songs.
                                List<Song> list = DatabaseManager.getInstance().getHelper().getSongListInFolder(f.getId(), AppPreferences.getSongSortBy(context), AppPreferences.isSongSortAscending(context));
                                songs.addAll(list);
                                list.clear();
                            }
                        }
                        // One call carries the songs of every matched folder; if none matched, the
                        // list is empty.
                        DatabaseManager.getInstance().getHelper().excludeSongsFolder(songs, false);
                        // The message is the quoted folder name then the localized text, e.g.
                        // 'Rock' followed by the txt_show_folder string.
                        MediaUtils.showToastAtBottom(context, "'" + folder.getName() + "' " + LocaleHelper.getLocalizedResources(context).getString(R.string.txt_show_folder));
                        // Removing by position also shrinks the fragment's folderFiles, since it
                        // is the same list.
                        folders.remove(position);
                        if (folders.size() == 0)
                            tvNoFolders.setVisibility(View.VISIBLE);
                        else
                            tvNoFolders.setVisibility(View.GONE);
                        // A full refresh rather than an item removal, so every row rebinds and
                        // recaptures its position.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
