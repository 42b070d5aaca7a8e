/*
 * Row click handler that FolderAdapter creates on each bind; it reports the bound folder to the
 * adapter's current listener.
 */
package com.media.music.ui.folder.list;

import android.view.View;

import com.media.music.data.models.Folder;
import com.media.music.utils.ViewClickListener;

class FolderItemClickListener extends ViewClickListener {
    final FolderAdapter.ViewHolder holder;
    final Folder folder;
    final FolderAdapter adapter;

    FolderItemClickListener(FolderAdapter adapter, FolderAdapter.ViewHolder holder, Folder folder) {
        super();
        this.holder = holder;
        this.folder = folder;
        this.adapter = adapter;
    }

    @Override
    public void onViewClicked(View view) {
        // Reads the listener at click time rather than at construction, and does nothing if there
        // is none.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(folder);
        }
    }
}
