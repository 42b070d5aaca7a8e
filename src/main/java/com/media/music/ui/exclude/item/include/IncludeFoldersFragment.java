/*
 * Shows the folders the DAO reports as included as a selectable list, and lets the user move them
 * to the excluded set. onCreate builds and attaches the presenter, onCreateView binds views and
 * attaches again, and setupViews builds the adapter over the folders list before asking the
 * presenter to load. The presenter answers through showFolders, which refills that same list in
 * place so the adapter sees the change. Exclusion runs through the presenter's background task,
 * which ends by calling onFoldersExcluded. An empty list switches to an empty-state message and,
 * when allowed, an ad banner.
 */
package com.media.music.ui.exclude.item.include;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.media.music.AppConfig;
import com.media.music.data.models.Folder;
import com.media.music.ui.exclude.ExcludeBaseFragment;
import com.media.music.ui.exclude.ExcludeSongActivity;
import com.media.music.ui.exclude.item.FolderSelectAdapter;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class IncludeFoldersFragment extends ExcludeBaseFragment implements IncludeFoldersView {
    @BindView(R.id.fab_add_exclude_folder)
    FloatingActionButton fab;
    @BindView(R.id.rv_ex_in_songs)
    RecyclerView rvExInSongs;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;

    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;

    private FolderSelectAdapter folderAdapter;
    private Unbinder unbinder;

    /**
     * Backing list handed to the adapter; showFolders clears and refills it rather than replacing
     * it, so the adapter keeps pointing at current data.
     */
    private List<Folder> folders = new ArrayList<>();

    /**
     * Package-visible so IncludeFolderClickListener can send single-folder exclusions through the
     * same presenter.
     */
    IncludeFoldersPresenter presenter;
    private Context context;

    public static IncludeFoldersFragment newInstance() {
        Bundle args = new Bundle();
        IncludeFoldersFragment fragment = new IncludeFoldersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViews() {
        fab.setVisibility(View.GONE);
        folderAdapter = new FolderSelectAdapter(context, folders, false, new IncludeFolderClickListener(this));

        rvExInSongs.setLayoutManager(new LinearLayoutManager(context));
        rvExInSongs.setAdapter(folderAdapter);
        // Loading starts only after the adapter is set, because showFolders may run synchronously
        // from here and calls notifyDataSetChanged on the adapter.
        presenter.loadIncludedFolders();

        tvSongNoSong.setText(R.string.tab_include_nosong);
    }

    /**
     * Sends the adapter's current selection to the presenter, or shows a toast and returns when
     * the selection is empty.
     */
    public void excludeSelectedFolders() {
        if (folderAdapter!=null) {
            if (folderAdapter.getSelectedFolders().isEmpty()) {
                MediaUtils.showToastFromResource(context, R.string.lbl_exclude_folders_selected_empty);
                return;
            }
        }
        List<Folder> selectedFolders = folderAdapter.getSelectedFolders();
        presenter.excludeFolders(selectedFolders);
    }

    /**
     * Read by showFolders to report the empty state to the hosting activity.
     */
    public boolean isListEmpty() {
        return folders.isEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        context = getContext();
        // The presenter is created and attached before any view exists; onCreateView attaches it
        // again after the views are bound.
        presenter = new IncludeFoldersPresenter(context);
        presenter.attachView(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound before the presenter detaches, and the presenter's detach also
        // unregisters it from the event bus.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        try {
            // The shared banner is attached only when ads are enabled, the list is empty and this
            // page is the visible one. If the banner ends up visible, the placeholder image is
            // hidden; otherwise the image is shown.
            if (AppConfig.adsEnabled && folders.isEmpty() && getUserVisibleHint()) {
                AdUtils.attachBanner(llAdsContainerEmptySong, BannerHolder.reusableBanner);
                if (BannerHolder.reusableBanner!=null && BannerHolder.reusableBanner.getVisibility() == View.VISIBLE) {
                    ivSongNoSong.setVisibility(View.GONE);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            // A failure while attaching the banner is only logged, leaving the empty-state views
            // as they were already set.
            e.printStackTrace();
        }
    }

    @Override
    protected boolean handleBackPress() {
        // Back is delegated to the activity and reported as handled.
        getBaseActivity().onBackPressed();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ex_in_songs, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void showFolders(List<Folder> folders) {
        this.folders.clear();
        if (folders != null) {
            this.folders.addAll(folders);
        }
        if (this.folders.size() == 0) {
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            onLayoutReady();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }
        ((ExcludeSongActivity) getBaseActivity()).setEmptyState(isListEmpty());
        folderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFoldersExcluded() {
        try {
            // More than one selected folder gives a generic toast; otherwise the first selected
            // folder's name is quoted in the message. If nothing is selected, get(0) throws, the
            // catch only logs it, and no toast is shown.
            if (folderAdapter.getSelectedFolders().size() > 1) {
                MediaUtils.showToastFromResource(context, R.string.msg_hiden_folder_successfully);
            } else {
                Folder folder = folderAdapter.getSelectedFolders().get(0);
                MediaUtils.showToastAtBottom(context, "'" + folder.getName() + "' " + getString(R.string.txt_hidden_folder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only redraws rows from the current list; this method itself does not reload the folders.
        folderAdapter.notifyDataSetChanged();
    }
}
