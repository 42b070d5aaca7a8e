/*
 * Feeds a RecyclerView that lists one folder's contents, with a banner ad row on top. Adapter
 * position 0 is the ad row, and position p greater than 0 shows files[p-1]. getItemViewType picks
 * the folder, song or ad type, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * passes the shifted index to setPosition. Folder rows report taps to FolderItemListener and song
 * rows to SongActionListener. removeItem and setFiles both trigger a full redraw.
 */
package com.media.music.ui.folder.tree;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdView;
import com.media.music.data.models.FileInfo;
import com.media.music.data.models.Song;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.songs.SongActionListener;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MediaUtils;
import com.media.music.utils.storage.StorageUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

public class FileMemoryAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private Context context;

    /**
     * The caller's list is used directly, and removeItem mutates it in place.
     */
    private List<FileInfo> files;
    private FolderItemListener folderListener;
    private SongActionListener songListener;


    public FileMemoryAdapter(Context context, List<FileInfo> items,
                             FolderItemListener folderListener, SongActionListener songListener) {
        this.context = context;
        this.files = items;
        this.folderListener = folderListener;
        this.songListener = songListener;
    }

    /**
     * Takes a files index, like the one holders receive in setPosition, not an adapter position.
     * List.remove throws if the index is out of range.
     */
    public void removeItem(int position) {
        files.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Stores the given list reference itself rather than a copy.
     */
    public void setFiles(List<FileInfo> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The first row holds the banner ad, the files follow it
        if( position == 0 ) {
            // Type 2 marks the ad row.
            return 2;
        }

        // The position is shifted by one, so adapter position 3 reads files[2]. Folders get type 0
        // and songs type 1.
        if (files.get(position-1).isDirectory) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The ad row is never bound. A file row gets its list index, so adapter position 1 binds
        // files[0].
        if( position > 0 ) {
            holder.setPosition(position-1);
        }

    }

    /**
     * Types 0 and 1 inflate the same row layout and differ only in folderMode. Any other type,
     * meaning 2, becomes the ad row.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if( viewType == 1) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_list, parent, false), false);
        }

        if( viewType == 0 ) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_media_list, parent, false), true);
        }

        return new ViewHolderAds(LayoutInflater.from(context).inflate(R.layout.item_ads_container, parent, false));
    }

    @Override
    public int getItemCount() {
        // One extra row for the ad, so an empty folder still reports a count of 1.
        return files.size() + 1;
    }

    /**
     * Point at the container and banner of the most recently created ad row.
     */
    LinearLayout adsContainer;
    AdView adView;
    /**
     * Builds and attaches its banner once in the constructor, which is why onBind has nothing to
     * refresh.
     */
    public class ViewHolderAds extends BaseViewHolder {

        @BindView(R.id.ads_container)
        LinearLayout llAdsContainer;
        AdView bannerAdView;

        public ViewHolderAds(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The banner is built only on supported devices. Otherwise bannerAdView stays null and
            // no AdsListener is attached.
            if (MediaUtils.isSupportedDevice(context)) {
                Log.d("CheckContext5", String.valueOf(context) + "");

                // The AdsListener changes the visibility of this holder's container and banner
                // once the load ends.
                bannerAdView = AdUtils.createStandardBannerAd(context, context.getString(R.string.new_banner_top), new AdsListener(this, FileMemoryAdapter.this));
                adsContainer = llAdsContainer;
                AdUtils.attachBanner(adsContainer, adView = bannerAdView);
            }


        }

        @Override
        protected void onBind() {

        }
    }

    /**
     * One row layout serves both folders and songs; folderMode decides how setPosition fills it.
     */
    public class ViewHolder extends BaseViewHolder {
        @BindView(R.id.item_thumbnail_image)
        ImageView thumbnail;
        @Nullable
        @BindView(R.id.item_size)
        TextView itemSizeCount;
        @BindView(R.id.item_name_folder)
        TextView title;
        @Nullable
        @BindView(R.id.item_create_time)
        TextView timeCreate;
        @BindView(R.id.item_more_option)
        ImageView moreOption;

        /**
         * Fixed when the holder is created: true for type 0 folder rows, false for type 1 song
         * rows.
         */
        boolean folderMode;

        public ViewHolder(View itemView, boolean folderMode) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.folderMode = folderMode;
        }

        @Override
        protected void onBind() {
            // Clears the text on a recycled row; the two optional fields may be absent from the
            // layout.
            title.setText("");
            if(timeCreate != null)
                timeCreate.setText("");

            if(itemSizeCount != null)
                itemSizeCount.setText("");
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);

            if (folderMode){
                final FileInfo info = files.get(position);
                String path = info.getPath();
                title.setText(info.getName());
                if (info.isPinFolder) {
                    Glide.with(context).load(R.drawable.ic_folder_pinned).into(thumbnail);
                } else {
                    Glide.with(context).load(R.drawable.ic_folder).into(thumbnail);
                }
                if(timeCreate != null)
                    timeCreate.setVisibility(View.GONE);

                if(timeCreate != null)
                    timeCreate.setText(StorageUtils.getFormattedModifiedDate(path, StorageUtils.getDateTimeFormatPattern(context)));

                // The more-option icon calls onItemClick, and a tap on the whole row calls
                // onItemLongClick. Both receive the files index, not the adapter position.
                moreOption.setOnClickListener(v -> {
                    if (folderListener != null) {
                        folderListener.onItemClick(v, info, position);
                    }
                });

                itemView.setOnClickListener(v -> {
                    if (folderListener != null) {
                        folderListener.onItemLongClick(v, info, position);
                    }
                });

            }else {
                // Song rows read FileInfo.song, so each non-directory entry is expected to carry a
                // Song.
                final Song song = files.get(position).song;
                title.setText(song.getTitle());
                Glide.with(context).load(R.drawable.ic_music_scanned).into(thumbnail);

                // The title turns the play colour only while the player is playing this cursorId.
                // A paused current song and every other song stay white.
                if (MusicPlayer.isPlaying()
                        && MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                    title.setTextColor(context.getResources().getColor(R.color.colorPlaySong));
                } else if (MusicPlayer.getCurrentSong().cursorId == song.cursorId) {
                    title.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    title.setTextColor(context.getResources().getColor(R.color.white));
                }

                moreOption.setOnClickListener(v -> {
                    if (songListener != null) {
                        // Tag -1 marks this row as outside any playlist. SongMenuItemListener
                        // treats a tag above 0 as a playlist id to remove the song from.
                        v.setTag(-1L);
                        songListener.onSongMenuClick(v, song, position);
                    }
                });

                itemView.setOnClickListener(v -> {
                    if (songListener != null) {
                        songListener.onSongClick(song, position);
                    }
                });


            }
        }
    }
}
