/*
 * Forwards a click on the song dialog's done button to DialogEditTagSong.onClickOk, with
 * ButterKnife's debouncing base class deciding when doClick runs.
 */
package com.media.music.ui.tageditor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class OkClickListener extends DebouncingOnClickListener {
    final DialogEditTagSong_ViewBinding binding;
    final DialogEditTagSong dialog;

    OkClickListener(DialogEditTagSong_ViewBinding binding, DialogEditTagSong dialog) {
        this.binding = binding;
        this.dialog = dialog;
    }
        
    @Override
    public void doClick(View view) {
        this.dialog.onClickOk();
    }
}
