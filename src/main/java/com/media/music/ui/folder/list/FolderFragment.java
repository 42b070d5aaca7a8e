/*
 * Screen with two stacked frames that switch between a folder tree (AudioFragment) and a
 * per-folder details view (FolderDetailsFragment); it also holds a flat folder list fed by
 * FolderPresenter. The presenter is built in onCreate and views are bound in onCreateView.
 * onViewCreated starts the adapter and the first load, and opens the tree. showFolders refills the
 * list shared with the adapter and toggles the empty state, while onLayoutReady passes layout
 * readiness to whichever child is showing or places a banner in the empty view. Row taps open
 * details, and the overflow button opens a PopupMenu handled by FolderMenuListener.
 */
package com.media.music.ui.folder.list;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.media.music.AppConfig;
import com.media.music.actions.ActionDispatcher;
import com.media.music.data.models.Folder;
import com.media.music.database.DatabaseManager;
import com.media.music.ui.base.BaseFragment;
import com.media.music.ui.folder.details.FolderDetailsFragment;
import com.media.music.ui.folder.tree.AudioFragment;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.FragmentHelper;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FolderFragment extends BaseFragment implements FolderListView {
    @BindView(R.id.fr_folder_details)
    FrameLayout frfolderDetail;
    @BindView(R.id.fr_tree_folder)
    FrameLayout frTreeFolder;
    @BindView(R.id.btn_show_root)
    SwitchCompat swShowRoot;
    @BindView(R.id.box_search)
    View rootOnAccess;
    private FolderAdapter adapter;
    @BindView(R.id.rv_folders)
    RecyclerView rvFolders;
    @BindView(R.id.swipe_refresh_folders)
    SwipeRefreshLayout swipeRefreshFolders;
    @BindView(R.id.iv_no_data)
    ImageView ivNoFolders;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyFolder;
    @BindView(R.id.tv_no_data)
    TextView tvNoFolders;
    /**
     * The adapter reads this same instance; it is cleared and refilled in place, never reassigned.
     */
    private List<Folder> folders = new ArrayList<>();
    private FolderPresenter presenter;
    private Unbinder unbinder;
    Context context;
    /**
     * Created lazily by onMoreClick, before any menu item can be chosen, because
     * FolderMenuListener calls it.
     */
    ActionDispatcher folderOps;
    private FolderDetailsFragment detailsFragment;
    private AudioFragment treeFragment;
    /**
     * True while the details frame is showing; switchStatus sets it false when it opens the tree.
     */
    public boolean detailMode = true;

    private void updateEmptyState() {
        if (folders.isEmpty()) {
            setEmptyState(true);
        } else {
            setEmptyState(false);
        }
    }

    private void setupViews() {
        adapter = new FolderAdapter(context, folders, this);
        rvFolders.setLayoutManager(new LinearLayoutManager(context));
        rvFolders.setAdapter(adapter);
        // Pull-to-refresh reloads the list, and showFolders then stops the spinner.
        swipeRefreshFolders.setOnRefreshListener(() -> presenter.loadFolders());
        presenter.loadFolders();
    }

    private void setEmptyState(boolean show) {
        if (show) {
            tvNoFolders.setVisibility(View.VISIBLE);
            ivNoFolders.setVisibility(View.VISIBLE);
            llAdsContainerEmptyFolder.setVisibility(View.VISIBLE);
            // Lets onLayoutReady place the banner in the empty container that has just become
            // visible.
            onLayoutReady();
        } else {
            tvNoFolders.setVisibility(View.GONE);
            ivNoFolders.setVisibility(View.GONE);
            llAdsContainerEmptyFolder.setVisibility(View.GONE);
        }
    }

    public void showDetails() {
        frTreeFolder.setVisibility(View.GONE);
        frfolderDetail.setVisibility(View.VISIBLE);
        // This runs before onItemClick assigns the new details fragment, so here it sees the
        // previous one, if any.
        onLayoutReady();
        detailMode = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Created here rather than in onCreateView so it already exists when onViewCreated calls
        // setupViews.
        presenter = new FolderPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void showFolders(List<Folder> folders) {
        // Stops the refresh indicator whether the load came from a swipe or from a bus event.
        if (swipeRefreshFolders.isRefreshing()) {
            swipeRefreshFolders.setRefreshing(false);
        }
        this.folders.clear();
        // A null list is treated as empty: the list is cleared and the empty state is shown.
        if (folders != null) {
            this.folders.addAll(folders);
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields bound in onCreateView; detachView then ends the presenter's event
        // subscription, so it no longer calls showFolders on this view.
        unbinder.unbind();
        presenter.detachView();
    }


    @OnTouch(R.id.btn_show_root)
    public boolean switchStatus(final SwitchCompat view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            detailMode = false;
            swShowRoot.setChecked(false);
            frTreeFolder.setVisibility(View.VISIBLE);
            frfolderDetail.setVisibility(View.GONE);
            if (treeFragment == null) {
                treeFragment = AudioFragment.newInstance("");
                FragmentHelper.replaceFragment(treeFragment, false, "FOLDER_TREES", getChildFragmentManager(), R.id.fr_tree_folder);
            } else {
                treeFragment.onLayoutReady();
            }
        }
        return true;
    }

    @Override
    public void setUserVisibleHint(boolean bus) {
        // swShowRoot is null before binding and after unbind, so this check guards calls made
        // outside the view's lifetime.
        if (bus && swShowRoot != null) {
            swShowRoot.setChecked(false);
        }
        super.setUserVisibleHint(bus);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        try {
            // Acts only when ads are on and this fragment is the visible page.
            if (!AppConfig.adsEnabled || !getUserVisibleHint()) {
                return;
            }
            // The first match wins: a visible details child, then a visible tree child in a
            // visible frame. Only when neither applies and the list is empty does the banner go
            // into the empty container.
            if (detailsFragment != null && !detailsFragment.isHidden()) {
                detailsFragment.onLayoutReady();
            } else if (treeFragment != null && !treeFragment.isHidden() && frTreeFolder.getVisibility() == View.VISIBLE) {
                treeFragment.onLayoutReady();
            } else if (folders.isEmpty()) {
                AdUtils.attachBanner(llAdsContainerEmptyFolder, BannerHolder.reusableBanner);
                // The placeholder image is hidden while a visible banner fills the empty state,
                // and shown otherwise.
                if (BannerHolder.reusableBanner != null && BannerHolder.reusableBanner.getVisibility() == View.VISIBLE) {
                    ivNoFolders.setVisibility(View.GONE);
                } else {
                    ivNoFolders.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // Any exception from the ad or child calls is logged rather than thrown.
            DebugLog.loge(e);
        }
    }

    @Override
    public synchronized boolean handleBackPress() {
        DebugLog.loge("");
        // Destroying and dropping the details fragment makes the next onLayoutReady fall through
        // to the tree or the banner.
        if (detailsFragment != null) {
            detailsFragment.onDestroy();
            detailsFragment = null;
        }
        return super.handleBackPress();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folders, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Attaches the presenter again for each new view, because onDestroyView detaches it.
        presenter.attachView(this);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar);
        appBarLayout.setVisibility(View.VISIBLE);
        tvNoFolders.setText(R.string.lbl_no_folders);
        return view;
    }

    @OnClick(R.id.box_search)
    public void fakeClick(View view) {

    }

    @Override
    public void onItemClick(Folder folder) {
        showDetails();
        // The details fragment receives only the folder's path, not the Folder object.
        detailsFragment = FolderDetailsFragment.newInstance(folder.getPath());
        // Kept in detailsFragment so that onLayoutReady and handleBackPress can reach it.
        FragmentHelper.replaceFragment(detailsFragment, true, "FOLDER_DETAILS", getChildFragmentManager(), R.id.fr_folder_details);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews needs the presenter made in onCreate() and the views bound in onCreateView. The
        // first load starts here.
        setupViews();
        // The screen opens on the tree, and the details frame stays hidden until a row is tapped.
        frTreeFolder.setVisibility(View.VISIBLE);
        frfolderDetail.setVisibility(View.GONE);
        if (treeFragment == null) {
            // Needs the arguments set by newInstance, since the stored shortcut path decides where
            // the tree starts.
            treeFragment = AudioFragment.newInstance(getArguments().getString("shortCutFolderPath"));
            FragmentHelper.replaceFragment(treeFragment, false, "FOLDER_TREES", getChildFragmentManager(), R.id.fr_tree_folder);
        } else {
            // On a recreated view, the existing tree fragment is reused and only told its layout
            // is ready.
            treeFragment.onLayoutReady();
        }
    }

    /**
     * The tree opens at folderPath, a folder shortcut's path; empty opens it at the root.
     */
    public static FolderFragment newInstance(String folderPath) {
        Bundle args = new Bundle();
        FolderFragment fragment = new FolderFragment();
        args.putString("shortCutFolderPath", folderPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onMoreClick(final View view, Folder folder, int position) {
        // Created on the first overflow tap and kept for the fragment's life.
        if (this.folderOps == null) {
            folderOps = new ActionDispatcher(context);
        }

        final PopupMenu popup = new PopupMenu(context, view);
        // The excluded state is read when the menu opens and fixed in the listener, so the toggle
        // acts on this snapshot.
        boolean excluded = DatabaseManager.getInstance().getHelper().isExcludeFolder(folder.getId());
        popup.setOnMenuItemClickListener(new FolderMenuListener(this, folder, excluded));
        // Reuses the album popup menu, whose item ids FolderMenuListener switches on.
        popup.inflate(R.menu.popup_album);
        popup.show();
        // set excluded state
        Menu menu = popup.getMenu();
        MenuItem itemExclude = menu.findItem(R.id.popup_add_to_blacklist);
        // The blacklist item's title follows the same snapshot: it offers removal when the folder
        // is excluded and adding otherwise.
        if (excluded) {
            itemExclude.setTitle(R.string.s_remove_from_blacklist);
        } else {
            itemExclude.setTitle(R.string.s_add_to_blacklist);
        }
    }
}
