/*
 * Loads included folders for the view and starts the exclusion task. The presenter registers on
 * the EventBus when constructed and unregisters in detachView. SONG_LIST_CHANGED events are
 * delivered on the main thread and trigger a reload. With the hide-song preference on, the raw
 * list is filtered by a background task before reaching the view; otherwise it goes straight to
 * showFolders.
 */
package com.media.music.ui.exclude.item.include;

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

public class IncludeFoldersPresenter extends BasePresenter<IncludeFoldersView> {
    /**
     * Package-visible because the background tasks read daoHelper and context directly.
     */
    GreenDAOHelper daoHelper;
    Context context;

    public IncludeFoldersPresenter(Context context) {
        this.context = context;
        daoHelper = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
    }

    public void loadIncludedFolders() {
        // The database read is skipped entirely when no view is attached.
        if (getView() != null) {
            List<Folder> folders = daoHelper.getIncludeFolder();

            if (AppPreferences.isHideSong(context)) {
                filterFolders(folders);
            }else{
                getView().showFolders(folders);
            }
        }
    }
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        if (event.getType() == MusicEvent.SONG_LIST_CHANGED) {
            loadIncludedFolders();
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void filterFolders(List<Folder> folders) {
        new LoadIncludedFoldersTask(this, folders).execute();
    }

    public void excludeFolders(List<Folder> folders) {
        // A null list is ignored, but an empty list still starts the task.
        if (folders != null) {
            new ExcludeFoldersTask(this, folders).execute();
        }
    }



}
