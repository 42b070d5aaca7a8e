/*
 * Returns to a tapped breadcrumb. It pops every path entry above that folder off the stack,
 * redraws the breadcrumb list, and asks the fragment's folder presenter to load the folder's path.
 */
package com.media.music.ui.folder.tree;

import android.view.View;

import com.media.music.data.models.FileInfo;

final
    class BreadcrumbClickListener
            implements View.OnClickListener {
final AudioFragment.PathAdapter breadcrumbs;
final FileInfo       fileInfo;

    BreadcrumbClickListener(AudioFragment.PathAdapter breadcrumbs, FileInfo fileInfo) {
        this.breadcrumbs = breadcrumbs;
        this.fileInfo = fileInfo;
        }

@Override
public void onClick(View v) {
        int index = breadcrumbs.pathStack.indexOf(fileInfo);

        // Pops from the top down to index+1. For example, with a stack of size 5 and index 2,
        // entries 4 and 3 are popped. If the folder is not on the stack, index is -1 and the whole
        // stack is emptied.
        for (int i = breadcrumbs.pathStack.size() - 1; i > index; i--) {
        breadcrumbs.pathStack.pop();
        }

        breadcrumbs.notifyDataSetChanged();

        breadcrumbs.fragment.folderPresenter.loadFolder(fileInfo.getPath());
        }
}
