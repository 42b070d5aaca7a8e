/*
 * Restyles a dialog's icon each time the dialog appears: onShow passes the stored image view, plus
 * the ll_delete_menu view looked up inside the dialog layout, to the scan activity's
 * applyThemeImage.
 */
package com.media.music.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.ultimate.music.mp3.musicplayer.R;

class DeleteMenuShowListener2 implements DialogInterface.OnShowListener {
    final ScanActivity activity;
    final ImageView imageView;
    final View dialogView;
    final ScanActivity scanActivity;

    DeleteMenuShowListener2(ScanActivity activity, ImageView imageView, View dialogView) {
        this.activity = activity;
        this.imageView = imageView;
        this.dialogView = dialogView;
        // activity and scanActivity hold the same ScanActivity; onShow goes through scanActivity.
        scanActivity = this.activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        scanActivity.applyThemeImage(imageView, dialogView.findViewById(R.id.ll_delete_menu));
    }
}
