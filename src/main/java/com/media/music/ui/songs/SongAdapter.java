/*
 * Shows a song list preceded by one banner-ad row. Adapter position 0 is always the ad holder and
 * position n maps to songs index n-1, so getItemCount, getItemViewType and onBindViewHolder all
 * rely on that one-row offset. A section index from upper-cased title initials to song indices is
 * rebuilt into the inherited indexMap whenever the list is set. Song rows load album art, color
 * themselves by the player's current song, and forward menu and row taps to the optional
 * SongActionListener. When that listener is null, a no-press layout is used and the menu button is
 * shrunk to zero width.
 */
package com.media.music.ui.songs;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.data.models.Song;
import com.media.music.database.preferences.AppPreferences;
import com.media.music.pservices.MusicPlayer;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.KoreanSearchAdapter;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import java.io.File;
import java.util.List;

/**
 * Adapter display list song
 */

public class SongAdapter extends KoreanSearchAdapter{
    private Context context;
    private List<Song> songs;
    private SongActionListener clickListener;
    /**
     * Container of the most recently created ad row, assigned by ViewHolderAds so the banner can
     * be attached to it.
     */
    LinearLayout adsContainer;

    /**
     * Last banner created by any ad holder; each new ViewHolderAds on a supported device
     * overwrites it.
     */
    com.google.android.gms.ads.AdView adView;

    /**
     * Tag put on the menu button before onSongMenuClick is called; changed through setViewTag and
     * starts at 0.
     */
    private long viewTag=0;

    public SongAdapter(Context context, List<Song> songs, SongActionListener clickListener) {
        this.context = context;
        this.songs = songs;
        this.clickListener = clickListener;
        buildSectionIndex();
    }

    /**
     * position is a song index, not an adapter position, so callers must already have subtracted
     * the ad row.
     */
    public String getSongTitle(int position){
        return songs.get(position).getTitle();
    }

    /**
     * Maps each title initial, upper-cased, to the index where a run of titles with that initial
     * begins, assuming the list is already sorted. For example, "apple", "Avocado", "banana" give
     * A->0 and B->2. The "&" key points to the list start for ascending sort and to the last index
     * otherwise; an empty list sorted descending stores -1.
     */
    private void buildSectionIndex() {
        indexMap.clear();
        // A newline can never start a trimmed title, so the first non-blank title always opens a
        // section.
        separator = "\n";
        boolean isAsc = AppPreferences.isSongSortAscending(context);
        int size = songs.size();
        if(isAsc) {
            indexMap.put("&", 0);
        } else {
            indexMap.put("&", size-1);
        }
        for (int index = 0; index < size; index++) {
            String s = songs.get(index).getTitle().trim();
            if (s.isEmpty()) continue;
            char c = s.charAt(0);
            String v = c + "";
            v = v.toUpperCase();
            // Only a change of initial adds an entry; if a letter reappears after another one, put
            // overwrites it with the later index.
            if (!separator.equals(v)) {
                separator = v;
                indexMap.put(separator, index);
            }
        }
    }

    /**
     * Replaces the list and rebuilds the section index before redrawing, so lookups never use
     * stale indices.
     */
    public void setSongs(List<Song> songs) {
        this.songs = songs;
        buildSectionIndex();
        notifyDataSetChanged();
    }

    public class ViewHolderAds  extends BaseViewHolder{

        @BindView(R.id.ads_container)
        LinearLayout llAdsContainer;

        com.google.android.gms.ads.AdView adView;

        public ViewHolderAds(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Only supported devices get a banner; elsewhere the container stays empty and the
            // adapter's adView is left unchanged.
            if (MediaUtils.isSupportedDevice(context)){
                Log.d("CheckContext",context+"");
                adView = AdUtils.createStandardBannerAd(context, context.getString(R.string.new_banner_top), new SongAdsListener(this, SongAdapter.this));
                adsContainer = llAdsContainer;
                // The banner is stored on both the holder and the adapter, so the adapter always
                // refers to the newest one.
                this.adView = SongAdapter.this.adView = adView;
                AdUtils.attachBanner(adsContainer, SongAdapter.this.adView);

            }
        }

        @Override
        protected void onBind() {

        }
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_song_avatar)
        ImageView ivItemSongAvatar;

        @BindView(R.id.tv_item_song_title)
        TextView tvItemSongTitle;

        @BindView(R.id.tv_item_song_artist)
        TextView tvItemSongArtist;

        @BindView(R.id.ib_item_song_more)
        ImageView ibItemSongMore;

        @BindView(R.id.tv_item_song_duration)
        TextView tvItemSongDuration;

        @BindView(R.id.tv_dot)
        View tvItemDot;

        @BindView(R.id.cvImage)
        CardView cvImage;

        /**
         * Row taps closer than 400 ms to the last accepted tap are ignored. lastClickTime belongs
         * to the holder, so it carries over when the holder is reused for another song.
         */
        private final long clickIntervalMs = 400L;
        private long lastClickTime = 0L;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Without a listener the menu button has nothing to report to, so it is given zero
            // width.
            if(clickListener==null) {
                ibItemSongMore.getLayoutParams().width = 0;
            }
            // Below API 21 the card loses its background color and rounded corners, and the menu
            // button height is fixed at 50 pixels.
            if (Build.VERSION.SDK_INT < 21) {
                cvImage.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                cvImage.setRadius(0f);
                ibItemSongMore.getLayoutParams().height = 50;
            }

        }

        @Override
        protected void onBind() {
            tvItemSongTitle.setText("");
            tvItemSongArtist.setText("");
            tvItemSongDuration.setText("");
        }

        @Override
        public void setPosition(final int position) {
            super.setPosition(position);
            final Song song = songs.get(position);
            song.getData();
            // A cached album-art file is preferred, with its modification time passed as the
            // signature so the value changes whenever the file is rewritten. Otherwise the image
            // is loaded from the media store album-art URI for song.albumId.
            String albumPath = PlayerActivity.getAlbumArtPath(context, songs.get(position));
            File albumFile = new File(albumPath);
            if (albumFile.exists()) {
                String signature =  String.valueOf(albumFile.lastModified());
                MediaUtils.loadImageWithSignature(context, albumPath, AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivItemSongAvatar, signature);
            } else {
                Object obj = song != null ? ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId) : "";
                MediaUtils.loadImage(context, obj, AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivItemSongAvatar);
            }
            tvItemSongTitle.setText(song.getTitle());
            tvItemSongArtist.setText(song.getArtistName());
            tvItemSongDuration.setText(MediaUtils.formatDuration(song.getDuration()) + "");

            // There are three states: current song playing (all highlighted), current song not
            // playing (title white, the rest highlighted), or any other song (plain). Every branch
            // sets all four views, because a reused holder would otherwise keep a previous row's
            // colors.
            if (MusicPlayer.isPlaying() && MusicPlayer.getCurrentSong().getData().equals(song.getData())) {
                DebugLog.loge("Playing : " + song.getTitle());
                tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.colorPlaySong));
                tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                tvItemSongDuration.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                tvItemDot.setBackground(context.getResources().getDrawable(R.drawable.dot_seperator_playing));
            } else {
                if(MusicPlayer.getCurrentSong().cursorId == song.cursorId){
                    DebugLog.loge("Pause : " + song.getTitle());
                    tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.white));
                    tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                    tvItemSongDuration.setTextColor(context.getResources().getColor(R.color.colorPlaySongArtist));
                    tvItemDot.setBackground(context.getResources().getDrawable(R.drawable.dot_seperator_playing));
                }else {
                    tvItemSongTitle.setTextColor(context.getResources().getColor(R.color.white));
                    tvItemSongArtist.setTextColor(context.getResources().getColor(R.color.colorSubTitle));
                    tvItemSongDuration.setTextColor(context.getResources().getColor(R.color.colorSubTitle));
                    tvItemDot.setBackground(context.getResources().getDrawable(R.drawable.dot_seperator));
                }

            }


            // Listeners are replaced on each bind so they capture this row's song and position.
            ibItemSongMore.setOnClickListener(view -> {
                if (clickListener != null) {
                    // The adapter-wide viewTag is attached to the clicked view so the listener can
                    // read it back from there.
                    view.setTag(viewTag);
                    clickListener.onSongMenuClick(view, song, position);
                }
            });

            itemView.setOnClickListener(view -> {
                final long clickTime = System.currentTimeMillis();
                // ignore repeated taps within the click interval
                if ((clickTime - lastClickTime) < clickIntervalMs) return;
                lastClickTime = clickTime;

                if (clickListener != null) clickListener.onSongClick(song, position);
            });
        }
    }

    @Override
    public int getPosition(String s, int position) {
        return super.getPosition(s,position);
    }

    public void setViewTag(long viewTag) {
        this.viewTag = viewTag;
    }

    /**
     * View type 0 inflates the ad layout. Any other type inflates a song row, using the no-press
     * layout when there is no listener.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
            if(viewType==0) {
                v = LayoutInflater.from(context).inflate(R.layout.item_ads_container, parent, false);
                BaseViewHolder holder = new ViewHolderAds(v);
                return holder;
            }
            else {
                v = LayoutInflater.from(context).inflate((clickListener == null?R.layout.item_song_no_press:R.layout.item_song), parent, false);
                BaseViewHolder holder = new ViewHolder(v);
                return holder;
            }
    }

    /**
     * The ad row is never rebound, so its banner stays as created. Song holders get position-1, so
     * adapter position 3 binds songs.get(2).
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // position 0 is the ads row
        if(position>0)
            holder.setPosition(position-1);

    }

    @Override
    public int getItemCount() {
        // One extra row for the ad, so an empty song list still shows one item.
        return  songs.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is type 0, matching the viewType check in onCreateViewHolder.
        if(position==0){
            return 0;
        }
        else {
            return 1;
        }
    }
}
