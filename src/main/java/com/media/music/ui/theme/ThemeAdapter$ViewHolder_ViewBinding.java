/*
 * Binds the five image fields of a ThemeAdapter.ViewHolder to views found by id inside the item
 * view, and sets them back to null on unbind. Utils.findRequiredViewAsType fails when a required
 * view is missing or has another type, so the item layout must contain all five ids.
 */
package com.media.music.ui.theme;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class ThemeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ThemeAdapter.ViewHolder holder;

    public ThemeAdapter$ViewHolder_ViewBinding(ThemeAdapter.ViewHolder holder, View source) {
        this.holder = holder;

        holder.preview = Utils.findRequiredViewAsType(
                source, R.id.preview, "field 'preview'", ImageView.class);
        holder.ivItemThemeArt = Utils.findRequiredViewAsType(
                source, R.id.iv_item_theme_art, "field 'ivItemThemeArt'", ImageView.class);
        holder.imgAdd = Utils.findRequiredViewAsType(
                source, R.id.ivAddIcon, "field 'imgAdd'", AppCompatImageView.class);
        holder.imgDelete = Utils.findRequiredViewAsType(
                source, R.id.ivDeleteIcon, "field 'imgDelete'", AppCompatImageView.class);
        holder.imgTick = Utils.findRequiredViewAsType(
                source, R.id.ivTickIcon, "field 'imgTick'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        ThemeAdapter.ViewHolder holder = this.holder;
        // A second unbind finds holder already null and throws, so each binding can be cleared
        // only once.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.preview = null;
        holder.ivItemThemeArt = null;
        holder.imgAdd = null;
        holder.imgDelete = null;
        holder.imgTick = null;
    }
}
