/*
 * Shows a file-system folder browser whose current location is a stack of FileInfo entries
 * (pathStack), with the root entry at the bottom and the displayed folder on top. The same stack
 * feeds the horizontal path bar through PathAdapter and supplies the path for every
 * FolderTreePresenter.loadFolder call. Long-pressing a directory pushes it, while back press or a
 * path-bar tap pops entries; each then reloads the top path. The presenter answers through
 * showFolderData, which rebuilds the list in updateList. Call order matters: onCreate seeds the
 * stack and creates the presenters, onCreateView binds views, and onActivityCreated runs
 * setupViews for the first load.
 */
package com.media.music.ui.folder.tree;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.media.music.AppConfig;
import com.media.music.actions.ActionDispatcher;
import com.media.music.actions.SongMenu;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.Folder;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.folder.list.FolderFragment;
import com.media.music.ui.folder.list.FolderListView;
import com.media.music.ui.folder.list.FolderPresenter;
import com.media.music.ui.main.MainActivity;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.ui.settings.DialogBlacListFolderFragment;
import com.media.music.ui.songs.SongActionListener;
import com.media.music.ui.theme.ThemeBitmapUtils;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.UtilsLib;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Serves as the view for both FolderTreePresenter and FolderPresenter, which attach to this in
 * onCreate, and as the listener that receives item, song and menu events from the adapters.
 */
public class AudioFragment extends BaseFolderFragment implements FolderItemListener, SongActionListener, FolderDataView, FolderListView {

    @BindView(R.id.rv_audio)
    RecyclerView rvFolder;

    @BindView(R.id.btn_show_root)
    SwitchCompat swShowRoot;

    @BindView(R.id.swipe_refresh_folders)
    SwipeRefreshLayout swipeRefreshFolders;

    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;

    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;

    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    /**
     * Resized to toolbar height on pull-to-refresh and when an empty folder shows the banner.
     */
    @BindView(R.id.box_search)
    View rootOnAccess;

    /**
     * Horizontal path bar that lists pathStack entries from root to the current folder.
     */
    @BindView(R.id.rv_folder_text)
    RecyclerView rvFolderText;

    protected PathAdapter pathAdapter;
    String folderName;
    /**
     * Bottom entry is the root (empty path, root_folder_name); top is the folder shown. Each entry
     * also carries currentPosition and offsetPosition for restoring scroll when the user returns
     * to it. PathAdapter holds this same instance, so every push or pop must be followed by
     * pathAdapter.notifyDataSetChanged().
     */
    private Stack<FileInfo> pathStack = new Stack<>();

    /**
     * Registered for "com.intent.action.SHORTCUT_ADDED" in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver shortcutReceiver = new ShortcutCreatedReceiver(this);
    boolean hasMenu = false;

    DialogBlacListFolderFragment dialogBlacListFolderFragment;
    FolderTreePresenter folderPresenter;
    private FolderPresenter folderListPresenter;
    /**
     * Replaced from the presenter on every updateList; used as the play queue and for song index
     * lookups.
     */
    List<Song> songs;
    List<Folder> folders;
    ActionDispatcher folderMenuHelper;
    SongMenu songMenuHelper;
    Context context;
    /**
     * Kept in a field so the cancel button's listener can dismiss the dialog it belongs to.
     */
    Dialog confirmDialog;
    private Unbinder unbinder;

    /**
     * Runs from onActivityCreated, so views are bound and folderPresenter already exists.
     */
    private void setupViews() {
        // onCreate() may already have filled the stack from a shortcut path, so the root entry is added
        // only when the stack is empty, which keeps the root from appearing twice.
        if (pathStack.size() == 0) {
            FileInfo info = new FileInfo("", context.getResources().getString(R.string.root_folder_name));
            pathStack.add(info);
        }

        // Pull-to-refresh starts disabled; the listener below reloads the top folder whenever a
        // refresh does run.
        swipeRefreshFolders.setEnabled(false);
        // directories refreshes.
        swipeRefreshFolders.setOnRefreshListener(() -> {
            folderPresenter.loadFolder(pathStack.lastElement().getPath());
            UtilsLib.startResizeHeightViewAnimation(rootOnAccess, 200L, getResources().getDimensionPixelOffset(R.dimen.toolbar_height));
        });


        // init adapter and recyclerview.
        adapter = new FileMemoryAdapter(getContext(), folderPresenter.getFileInfos(), this, this);
        // refreshAdapter() returns false here, so the list is vertical; a subclass returning true
        // gets a two-column grid. GridLayoutManager extends LinearLayoutManager, so the cast in
        // updateList works for both.
        LinearLayoutManager rvLayoutManager = !refreshAdapter() ? new LinearLayoutManager(getContext()) : new GridLayoutManager(getContext(), 2);
        rvFolder.setLayoutManager(rvLayoutManager);
        rvFolder.setItemAnimator(new DefaultItemAnimator());
        rvFolder.setAdapter(adapter);
        rvFolder.addOnScrollListener(new ToolbarAnimationCallback(this));

        // horizontal path bar
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(context, 0, false);
        rvFolderText.setLayoutManager(layoutManager);
        pathAdapter = new PathAdapter(context, pathStack);
        rvFolderText.setAdapter(pathAdapter);

        // First load; the result comes back through showFolderData, then updateList.
        folderPresenter.loadFolder(pathStack.lastElement().getPath());
    }

    /**
     * Only called from showFolderData. At root, pinned folders come first, then the presenter's
     * entries: 2 pinned plus 5 files give 7 items, with the pinned ones at 0 and 1.
     */
    private void updateList() {
        // Stops the spinner left running by a pull-to-refresh.
        if (swipeRefreshFolders.isRefreshing()) swipeRefreshFolders.setRefreshing(false);
        List<FileInfo> files = new ArrayList<>();
        if (pathStack.lastElement().getName().equals(context.getResources().getString(R.string.root_folder_name))) {
            // pinned folders to top.
            List<FileInfo> list = folderPresenter.getPinnedFolders();
            if (list.size() > 0) files.addAll(list);
        }
        files.addAll(folderPresenter.getFileInfos());

        songs = folderPresenter.getSongs();
        adapter.setFiles(files);

        // Empty folder: the icon stays INVISIBLE, not GONE, until onLayoutReady decides whether
        // the banner or the icon shows.
        if (adapter.getItemCount() == 0) {
            rvFolder.setVisibility(View.GONE);
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.INVISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            onLayoutReady();
        } else {
            rvFolder.setVisibility(View.VISIBLE);
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }

        // setup previous scroll position if user returns back to the directory from which he came earlier.
        if (pathStack.lastElement().currentPosition != 0) {
            ((LinearLayoutManager) rvFolder.getLayoutManager()).scrollToPositionWithOffset(pathStack.lastElement().currentPosition, pathStack.lastElement().offsetPosition);
            pathStack.lastElement().currentPosition = 0;
            pathStack.lastElement().offsetPosition = 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver() call in onCreate().
        context.unregisterReceiver(shortcutReceiver);
    }

    @Override
    public void showFolders(List<Folder> folders) {
        this.folders = folders;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with attachView in onCreateView, which reattaches when the view is recreated.
        folderPresenter.detachView();
    }

    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        // Read by onCreateOptionsMenu(Menu, MenuInflater): the folder menu is inflated only while this flag is true.
        this.hasMenu = isVisibleToUser;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Becoming visible forces the switch on; the null check covers hints that arrive before
        // onCreateView has bound the views.
        if (isVisibleToUser && swShowRoot != null)
            swShowRoot.setChecked(true);
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Below API 21 the fragment's resources are updated to the new configuration by hand; any
        // exception is ignored.
        if (Build.VERSION.SDK_INT < 21) {
            try {
                getResources().updateConfiguration(newConfig, getResources().getDisplayMetrics());
            } catch (Exception ex) {
            }
        }

        // A blacklist dialog opened from the menu is re-run through onResume() after the change.
        if (dialogBlacListFolderFragment != null && dialogBlacListFolderFragment.isVisible())
            dialogBlacListFolderFragment.onResume();
    }

    @OnTouch({R.id.btn_show_root})
    public boolean switchStatus(SwitchCompat view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            swShowRoot.setChecked(true);
            if (getParentFragment() instanceof FolderFragment)
                ((FolderFragment) getParentFragment()).showDetails();
        }
        return true;
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        try {
            // Nothing below runs unless ads are enabled.
            if (!AppConfig.adsEnabled) return;
            if (folderPresenter.getFileInfos().isEmpty() && getUserVisibleHint()) {
                UtilsLib.startResizeHeightViewAnimation(rootOnAccess, 200L, getResources().getDimensionPixelOffset(R.dimen.toolbar_height));

                // Attach ads container to reusable ads banner if folder song is empty.
                AdUtils.attachBanner(llAdsContainerEmptySong, BannerHolder.reusableBanner);

                // The no-data icon is hidden while the shared banner is visible and shown
                // otherwise.
                if (BannerHolder.reusableBanner != null && BannerHolder.reusableBanner.getVisibility() == View.VISIBLE)
                    ivSongNoSong.setVisibility(View.GONE);
                else
                    ivSongNoSong.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registering a click listener makes box_search and root_container clickable, so taps on them
     * are consumed here and not passed to views beneath.
     */
    @OnClick({R.id.box_search, R.id.root_container})
    public void fakeClick(View view) {
    }

    @Override
    protected boolean handleBackPress() {
        if (pathStack.size() > 1) {
            pathStack.pop();
            pathAdapter.notifyDataSetChanged();
            rvFolderText.smoothScrollToPosition(pathStack.size() - 1);
            folderPresenter.loadFolder(pathStack.lastElement().getPath());
            return true;
        } else {
            if (getParentFragment() != null && getParentFragment() instanceof FolderFragment) {
                FolderFragment fragment = (FolderFragment) getParentFragment();
                if (!fragment.detailMode) {
                    fragment.showDetails();
                    return true;
                }
            }
        }
        return super.handleBackPress();

    }

    /**
     * A null or empty folderPath makes onCreate() start at the root.
     */
    public static AudioFragment newInstance(String folderPath) {
        Bundle args = new Bundle();
        AudioFragment fragment = new AudioFragment();
        // Read back under this key in onCreate.
        args.putString("shortCutFolderPath", folderPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // view folders using file system
        setHasOptionsMenu(true);
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getContext();
        // Assumes the fragment was built by newInstance, which always sets arguments.
        String folderPath = getArguments().getString("shortCutFolderPath");
        if (folderPath != null && !folderPath.isEmpty()) {
            File folder = new File(folderPath);
            List<FileInfo> drivers = new ArrayList<>();
            // The root goes in first, so setupViews sees a non-empty stack and adds no second
            // root.
            FileInfo info = new FileInfo("", context.getResources().getString(R.string.root_folder_name));

            pathStack.add(info);
            FileInfo fileInfo = new FileInfo(folder.getPath(), folder.getName());
            drivers.add(fileInfo);

            boolean needToLoop;
            // walk up to the external storage or sdcard root, collecting the folders on the way
            String sdCardPath = StorageUtils.getSdCardPath(context);

            // A shortcut that is itself a storage root needs no walk.
            if (folder.getPath().equals(StorageUtils.getExternalStoragePath())
                    || folder.getPath().equals(sdCardPath))
                needToLoop = false;
            else
                needToLoop = true;

            while (needToLoop) {
                folder = folder.getParentFile();
                if (folder != null) {
                    FileInfo fileInfoP = new FileInfo(folder.getPath(), folder.getName());
                    drivers.add(fileInfoP);
                    if (folder.getPath().equals(StorageUtils.getExternalStoragePath())
                            || folder.getPath().equals(sdCardPath))
                        needToLoop = false;
                } else {
                    // reached the top of the file system.
                    needToLoop = false;
                }
            }

            // drivers is child-first, so it is copied in reverse; this leaves the shortcut folder
            // on top.
            for (int i = drivers.size() - 1; i >= 0; i--) {
                pathStack.add(drivers.get(i));
            }

            drivers.clear();
        }

        // init presenter for folder tree.
        folderPresenter = new FolderTreePresenter(context);
        folderPresenter.attachView(this);

        // init presenter for folder list.
        folderListPresenter = new FolderPresenter(context);
        folderListPresenter.attachView(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.intent.action.SHORTCUT_ADDED");
        context.registerReceiver(shortcutReceiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-data icon starts INVISIBLE; updateList and onLayoutReady switch it later.
        View rootView = inflater.inflate(R.layout.fragment_audios, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        folderPresenter.attachView(this);

        ivSongNoSong.setImageResource(R.drawable.ic_songs_normal);
        ivSongNoSong.setVisibility(View.INVISIBLE);
        tvSongNoSong.setText(R.string.lbl_no_folders);
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled items return true. A home shortcut stores the top folder's name and path with
        // action "com.intent.action.FOLDER" for the hosting activity's class. The blacklist dialog
        // is kept in a field so onConfigurationChanged can reach it.
        switch (item.getItemId()) {
            case R.id.action_add_to_home:
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_folder);
                folderName = pathStack.lastElement().getName();
                ThemeBitmapUtils.createShortcut(context, context.getClass(),
                        folderName, pathStack.lastElement().getPath(), "com.intent.action.FOLDER", bitmap);
                break;
            case R.id.action_show_block_folder:
                // Create an instance of the dialog fragment and show it
                android.support.v4.app.FragmentManager fragmentManager = getFragmentManager();
                dialogBlacListFolderFragment = DialogBlacListFolderFragment.newInstance();
                dialogBlacListFolderFragment.show(fragmentManager, null);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // hasMenu tracks setMenuVisibility, so only the visible page adds the folder menu.
        if (hasMenu)
            inflater.inflate(R.menu.menu_folder, menu);
    }

    @Override
    public void showFolderData(String path, List<FileInfo> listFiles) {
        updateList();
    }

    /**
     * Position 0 is the root and the last position is the current folder.
     */
    public class PathAdapter extends RecyclerView.Adapter<PathAdapter.PathViewHolder> {
        final AudioFragment fragment = AudioFragment.this;
        Stack<FileInfo> pathStack;
        private Context context;

        public PathAdapter(Context context, Stack<FileInfo> pathStack) {
            this.pathStack = pathStack;
            this.context = context;
        }

        @Override
        public PathAdapter.PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PathAdapter.PathViewHolder(LayoutInflater.from(context).inflate(R.layout.item_text_folder, parent, false));
        }

        @Override
        public void onBindViewHolder(final PathAdapter.PathViewHolder holder, int position) {
            final FileInfo item = pathStack.get(position);
            String itemName = item.getName();
            holder.nameText.setText(itemName);

            // The current folder's crumb does not respond to taps.
            if (position == getItemCount() - 1)
                holder.container.setClickable(false);
            else
                holder.container.setClickable(true);

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Pops by identity until the tapped entry is on top. Tapping A in [root, A, B,
                    // C] pops C and B, leaving [root, A], and A is then loaded.
                    while (pathStack.peek() != item) {
                        pathStack.pop();
                    }

                    pathAdapter.notifyDataSetChanged();
                    rvFolderText.smoothScrollToPosition(pathStack.size() - 1);
                    folderPresenter.loadFolder(pathStack.lastElement().getPath());
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null stack shows no crumbs.
            return pathStack != null ? pathStack.size() : 0;
        }

        public class PathViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            private LinearLayout container;

            private PathViewHolder(View itemView) {
                super(itemView);

                nameText = itemView.findViewById(R.id.tv_item);
                container = itemView.findViewById(R.id.llFolder);
            }
        }
    }

    @Override
    public void onItemClick(View anchorView, final FileInfo fileInfo, int position) {
        // Created once on first use and reused for later menus.
        if (folderMenuHelper == null)
            folderMenuHelper = new ActionDispatcher(context);
        PopupMenu popupMenu = new PopupMenu(context, anchorView);

        final ArrayList<Long> arrayList = new ArrayList<>();
        // true when the current folder is the root
        boolean showRoot = pathStack.lastElement().getName().equals(context.getResources().getString(R.string.root_folder_name));
        popupMenu.setOnMenuItemClickListener(new FolderMenuItemListener(this, fileInfo, arrayList, position, showRoot));

        popupMenu.inflate(R.menu.popup_folder);
        popupMenu.show();

        if (fileInfo.isPinFolder) {
            Menu menu2 = popupMenu.getMenu();
            menu2.findItem(R.id.popup_pin_folder).setTitle(R.string.unpin_folder);
            menu2.findItem(R.id.popup_add_to_blacklist).setVisible(false);
        } else if (showRoot)
            popupMenu.getMenu().findItem(R.id.popup_pin_folder).setVisible(false);
    }

    @Override
    public void onItemLongClick(View anchorView, FileInfo fileInfo, int position) {
        String pathFolder = fileInfo.getPath();
        if (pathFolder != null && !pathFolder.isEmpty()) {
            File folderLong = new File(pathFolder);
            pathStack.lastElement().currentPosition = position;
            pathStack.lastElement().offsetPosition = anchorView.getTop();

            if (folderLong.isDirectory()) {
                pathStack.push(fileInfo);
                pathAdapter.notifyDataSetChanged();
                rvFolderText.smoothScrollToPosition(pathStack.size() - 1);
                folderPresenter.loadFolder(pathStack.lastElement().getPath());
                // The new folder always starts at the top.
                rvFolder.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onMoreClick(View anchorView, Folder folder, int position) {

    }

    @Override
    public void onItemClick(Folder folder) {

    }

    /**
     * Builds a confirm dialog whose text reads as the confirm string, then " - "name" ?". OK hands
     * need and position to HideFolderClickListener, and Cancel just dismisses. The host context
     * must be a BaseActivity for the theming call.
     */
    void showBlockConfirm(FileInfo need, List<Song> folders, final int position) {
        LayoutInflater mInflater = getLayoutInflater();
        View dialogView = mInflater.inflate(R.layout.blacklist_folder_confirm_dialog, null);

        TextView cofirm_text = dialogView.findViewById(R.id.cofirm_text);
        cofirm_text.setText(context.getText(R.string.block_folder_confirm_text) + " - \"" + need.getName() + "\" ?");
        TextView btnCancel = dialogView.findViewById(R.id.btnCancel);
        btnCancel.setText(btnCancel.getText().toString().toUpperCase());

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        TextView btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setText(btnOk.getText().toString().toUpperCase());

        // A view's findViewById matches its own id, so this returns btnOk itself.
        btnOk.findViewById(R.id.btnOk).setOnClickListener(new HideFolderClickListener(this, need, position));

        confirmDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context).build();
        confirmDialog.addContentView(dialogView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        confirmDialog.show();

        ImageView imgView = dialogView.findViewById(R.id.imgView);
        View shaderView = dialogView.findViewById(R.id.frMain);
        ((BaseActivity) context).applyThemeImage(imgView, shaderView);
    }

    @Override
    public void onSongClick(Song song, int position) {
        // A song matching MusicPlayer.getCurrentSong() by data or by cursorId opens the player with request
        // code 12. Any other song plays the whole folder list from its index.
        if (MusicPlayer.getCurrentSong().getData().equals(song.getData())) {
            Intent intent = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
            Intent intent = new Intent(context, PlayerActivity.class);
            ((Activity) context).startActivityForResult(intent, 12);
        } else
            MusicPlayer.playQueue(songs, songs.indexOf(song), true);
    }

    @Override
    public void onSongMenuClick(View view, final Song song, int position) {
        if (songMenuHelper == null) {
            songMenuHelper = ((MainActivity) context).musicScanner;
            if (songMenuHelper == null) {
                ((MainActivity) context).musicScanner = new SongMenu(context, getChildFragmentManager());
                songMenuHelper = ((MainActivity) context).musicScanner;
            }
        }
        PopupMenu popupMenu = new PopupMenu(context, view);

        // The index is taken from songs, not from the adapter position.
        final int songPosition = songs.indexOf(song);
        popupMenu.setOnMenuItemClickListener(new SongMenuItemListener(this, songPosition, song, view));
        popupMenu.inflate(R.menu.popup_song_4);
        popupMenu.show();
    }

    /**
     * Chooses the layout in setupViews: false gives a list, true a two-column grid.
     */
    public boolean refreshAdapter() {
        return false;
    }

}
