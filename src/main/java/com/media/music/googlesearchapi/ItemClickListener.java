/*
 * Click handler bound to one album-art grid cell that reports the cell's view and its adapter
 * position to the owning activity.
 */
package com.media.music.googlesearchapi;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final SearchAlbumArtActivity.AlbumArtAdapter.ViewHolder holder;
    final int position;

    ItemClickListener(SearchAlbumArtActivity.AlbumArtAdapter.ViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The adapter's activity reference can be null, and the click is then dropped.
        if (holder.adapter.activity != null) {
            holder.adapter.activity.onImageClick(view, position);
        }
    }
}
