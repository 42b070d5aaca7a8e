/*
 * On a tap, finds the ThemeAdapter through the RecyclerView that holds the tile and passes the
 * tile's theme to the adapter's listener, if one is set. ChangeThemeActivity ignores themes with
 * no name.
 */
package com.media.music.ui.theme;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A tap on a theme tile's preview, which picks that theme.
 */
class ApplyThemeClickListener2 implements View.OnClickListener {
    final ThemeAdapter.ViewHolder holder;
    final Theme theme;

    ApplyThemeClickListener2(ThemeAdapter.ViewHolder holder, Theme theme) {
        this.holder = holder;
        this.theme = theme;
    }

    @Override
    public void onClick(View view) {
        ThemeAdapter adapter = (ThemeAdapter) ((RecyclerView) holder.itemView.getParent()).getAdapter();
        if (adapter.listener != null) {
            adapter.listener.onApplyThemeClick(theme);
        }
    }
}
