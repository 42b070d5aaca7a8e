/*
 * Lists the folders the DAO reports as excluded and lets the user take them out of exclusion. When
 * the view is created, the fragment binds views, builds a presenter and a FolderSelectAdapter over
 * its own folders list, then asks the presenter to load. Results return through showFolders. It
 * refills that shared list, switches the empty-state views and ad banner, and tells
 * ExcludeSongActivity whether the list is empty. Selected folders go to the presenter through
 * excludeSelectedFolders, and onExcludeFinished shows a toast and clears the selection. The
 * floating button swaps in IncludeFoldersFragment, and a scroll callback hides or shows that
 * button.
 */
package com.media.music.ui.exclude.item.exclude;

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
import butterknife.OnClick;
import butterknife.Unbinder;

import com.media.music.AppConfig;
import com.media.music.data.models.Folder;
import com.media.music.ui.exclude.ExcludeBaseFragment;
import com.media.music.ui.exclude.ExcludeSongActivity;
import com.media.music.ui.exclude.item.FolderSelectAdapter;
import com.media.music.ui.exclude.item.include.IncludeFoldersFragment;
import com.media.music.ui.settings.LocaleHelper;
import com.media.music.utils.AdUtils;
import com.media.music.utils.BannerHolder;
import com.media.music.utils.FragmentHelper;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class ExcludeFoldersFragment extends ExcludeBaseFragment implements ExcludeFoldersView {

    @BindView(R.id.rv_ex_in_songs)
    RecyclerView rvExInSongs;
    @BindView(R.id.iv_no_data)
    ImageView ivSongNoSong;
    @BindView(R.id.tv_no_data)
    TextView tvSongNoSong;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptySong;
    @BindView(R.id.fab_add_exclude_folder)
    FloatingActionButton fab;

    private Context context;
    private Unbinder unbinder;
    private FolderSelectAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it must only be changed in place, as
     * showFolders does.
     */
    private List<Folder> folders = new ArrayList<>();
    ExcludeFoldersPresenter presenter;

    public static ExcludeFoldersFragment newInstance() {
        // No arguments are stored; the bundle is empty.
        Bundle args = new Bundle();
        ExcludeFoldersFragment fragment = new ExcludeFoldersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupRecyclerView() {
        // The adapter must exist before loadFolders runs: without the hide-song setting, the
        // presenter calls showFolders synchronously, and that notifies the adapter.
        adapter = new FolderSelectAdapter(context, folders, true, new FolderActionListener(this));
        rvExInSongs.setLayoutManager(new LinearLayoutManager(context));
        rvExInSongs.setAdapter(adapter);
        rvExInSongs.addOnScrollListener(new FabAnimator(this));
        presenter.loadFolders();
        tvSongNoSong.setText(R.string.tab_exclude_nosong);
    }

    public void excludeSelectedFolders() {
        if (adapter != null) {
            if (adapter.getSelectedFolders().isEmpty()) {
                MediaUtils.showToastFromResource(context, R.string.lbl_include_folders_selected_empty);
                return;
            }
        }

        // Hands over the adapter's own selection list, not a copy; onExcludeFinished later reads
        // the same list to word its toast before clearing it.
        List<Folder> ss = adapter.getSelectedFolders();
        presenter.excludeFolders(ss);
    }

    public boolean isFolderListEmpty() {
        return folders.isEmpty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        // Cached here because the adapter, the presenter and the toasts all use this context once
        // the view exists.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ex_in_songs, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made with each view: the presenter registers with EventBus when it is created, and
        // detachView in onDestroyView unregisters it, also when the include list covers this one.
        presenter = new ExcludeFoldersPresenter(context);
        presenter.attachView(this);
        setupRecyclerView();
    }

    @Override
    public void showFolders(List<Folder> folders) {
        this.folders.clear();
        // A null result is treated the same as an empty one.
        if (folders != null) {
            this.folders.addAll(folders);
        }

        // An empty list shows the no-data image, the text and the ad container, then tries to fill
        // that container with a banner.
        if (this.folders.size() == 0) {
            tvSongNoSong.setVisibility(View.VISIBLE);
            ivSongNoSong.setVisibility(View.VISIBLE);
            llAdsContainerEmptySong.setVisibility(View.VISIBLE);
            updateEmptyAds();
        } else {
            tvSongNoSong.setVisibility(View.GONE);
            ivSongNoSong.setVisibility(View.GONE);
            llAdsContainerEmptySong.setVisibility(View.GONE);
        }

        ((ExcludeSongActivity) requireActivity()).setListEmpty(isFolderListEmpty());
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.fab_add_exclude_folder)
    public void OnClick(View view) {
        // Replaces the content of fr_normal_folder with the include screen under the tag
        // FOLDER_INCLUDE.
        FragmentHelper.replaceFragment(IncludeFoldersFragment.newInstance(), true, "FOLDER_INCLUDE", requireActivity().getSupportFragmentManager(),
                R.id.fr_normal_folder);
    }

    @Override
    public void onExcludeFinished() {
        try {
            // With two or more selected folders a generic message is shown; with one, the toast
            // names it, so a folder called Rock gives 'Rock' followed by the localized text. An
            // empty selection makes get(0) throw; the catch absorbs it, so no toast appears.
            if (adapter.getSelectedFolders().size() > 1) {
                MediaUtils.showToastFromResource(context, R.string.msg_show_folder_successfully);
            } else {
                Folder folder = adapter.getSelectedFolders().get(0);
                MediaUtils.showToastAtBottom(context, "'" + folder.getName() + "' " + LocaleHelper.getLocalizedContext(context).getString(R.string.txt_show_folder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Clearing also refreshes the rows so every checkbox is unticked.
        adapter.clearSelection();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound view fields are null, so nothing may touch them until the next
        // onCreateView.
        unbinder.unbind();

        presenter.detachView();
    }

    @Override
    public void updateEmptyAds() {
        super.updateEmptyAds();

        try {
            // A banner is attached only when ads are on, the list is empty and the fragment is
            // visible to the user. The no-data image is hidden whenever the shared banner is
            // showing.
            if (AppConfig.adsEnabled && folders.isEmpty() && getUserVisibleHint()) {
                AdUtils.attachBanner(llAdsContainerEmptySong, BannerHolder.reusableBanner);
                if (BannerHolder.reusableBanner != null && BannerHolder.reusableBanner.getVisibility() == View.VISIBLE) {
                    ivSongNoSong.setVisibility(View.GONE);
                } else {
                    ivSongNoSong.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
