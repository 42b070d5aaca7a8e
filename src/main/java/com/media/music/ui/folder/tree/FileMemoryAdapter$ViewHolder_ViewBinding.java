/*
 * ButterKnife binding that fills a list row holder's five view fields from the inflated row, and
 * sets them back to null on unbind. Unbind works only once for each binding.
 */
package com.media.music.ui.folder.tree;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ultimate.music.mp3.musicplayer.R;

public class FileMemoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FileMemoryAdapter.ViewHolder target;

  public FileMemoryAdapter$ViewHolder_ViewBinding(FileMemoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Required lookups throw when the id is missing, so title, thumbnail and moreOption are never
    // null after binding.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_name_folder, "field 'title'", TextView.class);
    // Optional lookups leave timeCreate and itemSizeCount null when the layout lacks these ids,
    // which is why the holder null-checks them before each use.
    target.timeCreate = Utils.findOptionalViewAsType(source, R.id.item_create_time, "field 'timeCreate'", TextView.class);
    target.itemSizeCount = Utils.findOptionalViewAsType(source, R.id.item_size, "field 'itemSizeCount'", TextView.class);
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.item_thumbnail_image, "field 'thumbnail'", ImageView.class);
    target.moreOption = Utils.findRequiredViewAsType(source, R.id.item_more_option, "field 'moreOption'", ImageView.class);
  }

  @Override
  public void unbind() {
    FileMemoryAdapter.ViewHolder target = this.target;
    // The first unbind clears target, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.timeCreate = null;
    target.itemSizeCount = null;
    target.thumbnail = null;
    target.moreOption = null;
  }
}
