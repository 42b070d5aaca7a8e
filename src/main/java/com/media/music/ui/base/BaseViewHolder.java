/*
 * setPosition stores the item position, then calls the subclass's onBind, so every position
 * assignment rebinds the holder.
 */
package com.media.music.ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

	private int position;

	public BaseViewHolder(View itemView) {
		super(itemView);
	}

	public void setPosition(int position) {
		this.position = position;
		onBind();
	}

	abstract protected void onBind();
}
