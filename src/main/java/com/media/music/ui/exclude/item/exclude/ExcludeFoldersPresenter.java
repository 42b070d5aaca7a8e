/*
 * Loads the excluded folders for an ExcludeFoldersView and starts background tasks that filter
 * them or take them out of exclusion. Folders come from the DAO on the calling thread. When the
 * hide-song preference is on they pass through FilterFoldersTask; otherwise they go straight to
 * showFolders. The presenter stays registered with EventBus from construction until detachView and
 * reloads on each SONG_LIST_CHANGED event.
 */
package com.media.music.ui.exclude.item.exclude;

import android.content.Context;

import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.database.DatabaseManager;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExcludeFoldersPresenter extends BasePresenter<ExcludeFoldersView> {

    GreenDAOHelper dao;
    Context context;

    public ExcludeFoldersPresenter(Context context) {
        this.context = context;
        dao = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
    }

    public void excludeFolders(List<Folder> folders) {
        // A null list is ignored and no task starts.
        if (folders != null) {
            new ExcludeFoldersTask(this, folders).execute();
        }
    }

    public void filterFolders(List<Folder> folders) {
        new FilterFoldersTask(this, folders).execute();
    }

    public void loadFolders() {
        // Returns without any work when no view is attached.
        if (getView() != null) {
            List<Folder> folders = dao.getExcludeFolder();
            if(AppPreferences.isHideSong(context)) {
                filterFolders(folders);
            } else {
                getView().showFolders(folders);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        if (event.getType() == MusicEvent.SONG_LIST_CHANGED) {
            loadFolders();
        }
    }

    @Override
    public void detachView() {
        super.detachView();

        EventBus.getDefault().unregister(this);
    }
}
