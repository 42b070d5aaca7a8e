package com.media.music.ui.theme;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The add button of an empty custom slot. The adapter is found through the RecyclerView that
 * shows the row.
 */
class ThemeItemClickListener implements View.OnClickListener {
    final ThemeAdapter.ViewHolder holder;
    final Theme theme;
    final int position;

    ThemeItemClickListener(ThemeAdapter.ViewHolder holder, Theme theme, int position) {
        this.holder = holder;
        this.theme = theme;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ThemeAdapter adapter = (ThemeAdapter) ((RecyclerView) holder.itemView.getParent()).getAdapter();
        if (adapter.listener != null) {
            adapter.listener.onAddThemeClick(theme, position);
        }
    }
}
