/*
 * Handles a click on the delete option of the media-actions dialog, either queuing the delete
 * until SD-card access is granted or deleting at once, then closing the dialog.
 */
package com.media.music.actions;

import android.view.View;

import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.storage.StorageUtils;

class DeleteClickListener implements View.OnClickListener {
    final Object item;
    final MediaActions actions;

    DeleteClickListener(MediaActions actions, Object object) {
        this.actions = actions;
        item = object;
    }

    @Override
    public void onClick(View view) {
        // If SD-card permission is needed, the delete is saved as a pending request on the
        // activity and an overlay is added; when the context is not a BaseActivity, nothing is
        // deleted or queued.
        if (StorageUtils.needsSdCardPermission(actions.context, item)) {
            if (actions.context instanceof BaseActivity) {
                ((BaseActivity) actions.context).setPendingAction(new MenuActionRequest(MenuActionRequest.RequestType.DELETE, item));
                StorageUtils.addOverlayView(actions.context);
            }
        } else {
            actions.deleteItem(item);
        }
        // Runs on both paths, so the dialog closes even when nothing was deleted or queued.
        actions.dialog.dismiss();
    }
}
