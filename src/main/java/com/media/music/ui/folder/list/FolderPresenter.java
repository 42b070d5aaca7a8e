/*
 * Loads the flat folder list from the database and hands it to the attached view. It reloads
 * whenever the event bus reports finished data loading, a folder list change, a folder change or a
 * sort change. It registers with EventBus in the constructor and unregisters in detachView, and
 * events arrive on the main thread.
 */
package com.media.music.ui.folder.list;

import android.content.Context;

import com.media.music.actions.FolderSettings;
import com.media.music.database.DatabaseManager;
import com.media.music.data.local.dao.GreenDAOHelper;
import com.media.music.data.models.Folder;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BasePresenter;

import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FolderPresenter extends BasePresenter<FolderListView> {
    String currentPath = "";
    private Stack<Folder> folderStack = new Stack<>();
    private Context context;
    private GreenDAOHelper dao;
    /**
     * Read once at construction, so later exclusion changes do not update it.
     */
    List<String> hiddenPaths;

    public FolderPresenter(Context context) {
        this.context = context;
        dao = DatabaseManager.getInstance().getHelper();
        hiddenPaths = FolderSettings.getExcludeFolders(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public void loadFolders() {
        currentPath = "";
        // With no view attached, the database is not queried and nothing happens.
        if (getView() != null) {
            List<Folder> folders = dao.getFoldersList();
            getView().showFolders(folders);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusEvent event) {
        // All other event types are ignored.
        if (event.getType() == MusicEvent.GET_DATA_SUCCESS
                || event.getType() == MusicEvent.FOLDER_LIST_CHANGED
                || event.getType() == MusicEvent.FOLDER_CHANGED
                || event.getType() == MusicEvent.FOLDER_SORT) {
            loadFolders();
        }
    }
}
