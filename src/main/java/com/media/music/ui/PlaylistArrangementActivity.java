/*
 * Lets the user drag the saved playlists into a new order and store it. onCreate wires a
 * ChangeItemPosAdapter and an ItemTouchHelper to the shared playlists list, then asks
 * PlaylistPresenter to load playlists; the presenter answers through showPlaylists, which refills
 * that same list. save stores the adapter's playlist id order in AppPreferences and posts a
 * PLAYLIST_CHANGED BusEvent. While hasChanges is true, back opens a confirmation dialog instead of
 * leaving, and save clears it before calling onBackPressed.
 */
package com.media.music.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.media.music.data.models.Playlist;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.playlist.list.PlaylistPresenter;
import com.media.music.ui.playlist.list.PlaylistView;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PlaylistArrangementActivity extends BaseActivity implements PlaylistView {

    private Context context;
    private PlaylistPresenter presenter;

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.rlMain)
    View mainScreen;
    @BindView(R.id.rvPlayList)
    RecyclerView rvPlayList;

    ChangeItemPosAdapter adapter;
    /**
     * Public; this class itself only ever sets it to false, in save.
     */
    public boolean hasChanges;

    Dialog confirmDialog;
    /**
     * The adapter keeps this same list instance, so it is changed in place and never replaced.
     */
    private List<Playlist> playlists = new ArrayList<>();

    /**
     * Created on first need and reused; later calls only show it again when it is hidden.
     */
    private void showConfirmDialog() {
        if (confirmDialog == null) {
            View viewDialog = LayoutInflater.from(context).inflate(R.layout.confirm_exit_dialog_layout, null, false);
            ImageView imgView = (ImageView) viewDialog.findViewById(R.id.imgView);
            // The theme image is applied once when the layout is built, and DeleteMenuShowListener
            // is also attached below to run on every show.
            applyThemeImage(imgView, viewDialog.findViewById(R.id.ll_delete_menu));

            TextView tvTitle = (TextView) viewDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.playlist_arrangement));

            TextView tvMessage = (TextView) viewDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.playlist_arrangement_warning));

            viewDialog.findViewById(R.id.btnCancel).setOnClickListener(new PlaylistArrangementCancelClickListener(this));

            viewDialog.findViewById(R.id.btnOK).setOnClickListener(new PlaylistArrangementConfirmClickListener(this));

            confirmDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                    .build();

            confirmDialog.addContentView(viewDialog, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Not cancelable, so the back key and outside taps leave it open; closing is up to the
            // Cancel and OK listeners.
            confirmDialog.setCancelable(false);
            confirmDialog.setOnShowListener(new DeleteMenuShowListener(this, viewDialog));
        }

        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    @OnClick(R.id.ivBack)
    void setBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.tvSaveRearrangement)
    void save() {
        AppPreferences.setPlaylistShowed(this, adapter.getPlaylistIds());
        EventBus.getDefault().post(new BusEvent(MusicEvent.PLAYLIST_CHANGED));
        Toast.makeText(this, getResources().getString(R.string.saved_poitions), Toast.LENGTH_LONG).show();
        // Cleared first so the following onBackPressed finishes the screen rather than showing the
        // dialog.
        hasChanges = false;
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 21 and up draws under a transparent status bar; older versions use
        // MediaUtils.setOrientationFromRotation instead.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            MediaUtils.setOrientationFromRotation(this);
        }
        setContentView(R.layout.activity_playlist_arrangement);
        ButterKnife.bind(this);
        context = getActivityContext();
        // The presenter is attached to this view before loadPlaylists can report back, and
        // detached again in onDestroy.
        presenter = new PlaylistPresenter(context);
        presenter.attachView(this);

        applyThemeBackground(ivMain, mainScreen);

        rvPlayList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeItemPosAdapter(this, playlists);
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        adapter.setItemTouchHelper(mItemTouchHelper);
        rvPlayList.setAdapter(adapter);
        mItemTouchHelper.attachToRecyclerView(rvPlayList);

        // Called last, after the adapter exists, because showPlaylists calls
        // adapter.notifyDataSetChanged and a result arriving earlier would hit a null adapter.
        presenter.loadPlaylists();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (hasChanges) {
            showConfirmDialog();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showPlaylists(List<Playlist> playlists) {
        // Refilled in place; a null result leaves the list empty, so the screen shows no rows
        // instead of stale ones.
        this.playlists.clear();
        if (playlists != null) {
            this.playlists.addAll(playlists);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaylistMore(View view, Playlist playlist, int position) {

    }

    @Override
    public void onPlaylistClick(Playlist playlist) {

    }
}
