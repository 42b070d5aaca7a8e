/*
 * Lets the user reorder the main screen's bottom tabs by dragging and then save that order.
 * onCreate reads the stored tab id order, keeps only ids that have a title, and gives both lists
 * to a ChangeItemPosAdapter wired to an ItemTouchHelper. save writes the adapter's id order back
 * to AppPreferences and posts MAIN_TAB_CHANGE on the EventBus. The hasChanges flag controls
 * leaving: while it is true, back shows a confirmation dialog instead of finishing, and save
 * clears it first so that its own onBackPressed call exits.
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

import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class ManageTabsActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.rlMain)
    View mainScreen;
    @BindView(R.id.bottomTabsList)
    RecyclerView bottomTabsList;

    ChangeItemPosAdapter adapter;
    /**
     * Public; this class itself only ever sets it to false, in save.
     */
    public boolean hasChanges;

    /**
     * Built on the first back press with unsaved changes and reused on every later one.
     */
    Dialog confirmDialog;

    private void showConfirmDialog() {
        if (confirmDialog == null) {
            View viewDialog = LayoutInflater.from(context).inflate(R.layout.confirm_exit_dialog_layout, null, false);

            TextView tvTitle = (TextView) viewDialog.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.Manage_Bottom_Tabs));

            TextView tvMessage = (TextView) viewDialog.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.manage_bottom_tab_warning));

            viewDialog.findViewById(R.id.btnCancel).setOnClickListener(new ManageTabsCancelClickListener(this));

            viewDialog.findViewById(R.id.btnOK).setOnClickListener(new ManageTabsConfirmClickListener(this));

            confirmDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                    .build();

            confirmDialog.addContentView(viewDialog, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            // Not cancelable, so the back key and outside taps leave it open; closing is up to the
            // Cancel and OK listeners.
            confirmDialog.setCancelable(false);
            confirmDialog.setOnShowListener(new ManageTabsDialogShowListener(this, viewDialog));
        }

        // The isShowing check stops a repeated back press from calling show on a dialog already on
        // screen.
        if (!confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    @OnClick(R.id.ivBack)
    void setBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.flSaveRearrangement)
    void save() {
        AppPreferences.setTabShowed(this, adapter.getTabIds());
        EventBus.getDefault().post(MusicEvent.MAIN_TAB_CHANGE);
        Toast.makeText(this, getResources().getString(R.string.saved_poitions), Toast.LENGTH_LONG).show();
        // Cleared before onBackPressed so that call finishes the activity instead of reopening the
        // confirmation dialog.
        hasChanges = false;
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up the layout extends under a transparent status bar; older versions
        // instead get MediaUtils.setOrientationFromRotation.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            MediaUtils.setOrientationFromRotation(this);
        }
        setContentView(R.layout.activity_manage_tabs);
        ButterKnife.bind(this);
        context = getActivityContext();
        applyThemeBackground(ivMain, mainScreen);

        String[] tabTitles;
        ArrayList<String> titles;
        ArrayList<Integer> ids;
        tabTitles = getResources().getStringArray(R.array.titles);
        titles = new ArrayList<>();
        ids = new ArrayList<>();
        // Stored ids index into the titles string array, and any id at or past its end is skipped
        // so titles and ids stay the same length and aligned. For example, with 5 titles and
        // stored ids {2, 0, 7}, the adapter gets ids {2, 0} with titles[2] and titles[0].
        Integer[] tabIds = AppPreferences.getTabShowed(this);
        for (int tabId : tabIds) {
            if (tabTitles.length > tabId) {
                titles.add(tabTitles[tabId]);
                ids.add(tabId);
            }
        }
        bottomTabsList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeItemPosAdapter(this, titles, ids);
        // The callback forwards drag gestures to the adapter, and the adapter also holds the
        // helper, so the helper is created before setItemTouchHelper and attached to the list
        // last.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(callback);
        adapter.setItemTouchHelper(mItemTouchHelper);
        bottomTabsList.setAdapter(adapter);
        mItemTouchHelper.attachToRecyclerView(bottomTabsList);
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
            // The fade animations replace the default transition only when the activity actually
            // finishes.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
