/*
 * Feeds a RecyclerView of playlists with three row kinds: an ad banner at position 0, a grid row
 * at position 1 showing the first four playlists, and one list row for each remaining playlist
 * from position 2 on. getItemViewType chooses the kind, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder gives each playlist holder a playlist index through setPosition.
 * Both playlist holders call bindPlaylistItem, which recomputes the song count and cover song,
 * loads the art and wires the click handlers. The ad holder stores its container and banner in the
 * adapter's fields.
 */
package com.media.music.ui.playlist.list;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.data.models.Playlist;
import com.media.music.data.models.Song;
import com.media.music.pservices.query.HistoryQueueLoader;
import com.media.music.pservices.query.SongLoader;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.ui.player.PlayerActivity;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.util.List;

public class PlaylistAdapter extends RecyclerView.Adapter<BaseViewHolder>
{
    private Context context;
    private List<Playlist> playlists;
    PlaylistItemListener clickListener;
    private int itemOffset = 0;
    /**
     * These two fields are set by ViewHolderAds when it creates a banner, so they hold the latest
     * ad row's banner and container; on unsupported devices they are never set.
     */
    com.google.android.gms.ads.AdView adView;
    LinearLayout adsContainer;
    

    public PlaylistAdapter(Context context, List<Playlist> playlists, PlaylistItemListener clickListener)
    {
        this.context = context;
        this.playlists = playlists;
        this.clickListener = clickListener;
    }

    /**
     * These row kinds match onCreateViewHolder: 0 is the ad row, 1 is the four-playlist grid, and
     * anything else is a single-playlist row.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return 0;
        }
        else
        {
            if (position == 1)
            {
                return 1;
            }
            else
            {
                return 2;
            }
        }
    }
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        // Position 0 is the ad row, position 1 shows the first four playlists in a grid
        if (position > 1)
        {
            // List rows start after the four grid playlists, so adapter position p maps to
            // playlist index p + 2: position 2 shows playlists.get(4) and position 3 shows
            // playlists.get(5).
            holder.setPosition(position + 2);
        }
        else
        {
            if (position == 1)
            {
                // The grid holder stores this value but binds indexes 0 to 3 anyway. The ad row at
                // position 0 gets no setPosition call.
                holder.setPosition(position);
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ads_container, parent, false);
            return new ViewHolderAds(view);
        } else {
            if (viewType == 1) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_playlist_grid, parent, false);
                return new HViewHolder(view);
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
                return new ViewHolder(view);
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // The count is one ad row, one grid row and one list row for each playlist beyond the
        // first four. With 6 playlists, k = 6 - 4 + 1 = 3 and the method returns 4 (ad, grid,
        // indexes 4 and 5); with 4 or fewer playlists, k stays 1 and the method returns 2.
        int i = playlists.size();
        int k = 1;
        if (i > 4)
        {
            k = i - 4 + 1;
        }
        return k + 1;
    }

    public class HViewHolder extends BaseViewHolder
    {
        @BindView(R.id.iv_playlist_art_recent)
        ImageView ivPlaylistArt_recent;
        @BindView(R.id.tv_playlist_name_recent)
        TextView tvPlaylistName_recent;
        @BindView(R.id.tv_playlist_info_recent)
        TextView tvPlaylistInfo_recent;
        @BindView(R.id.ib_item_playlist_more_recent)
        ImageView ibItemPlaylistMore_recent;
        @BindView(R.id.cvImage_recent)
        CardView cvImage_recent;

        @BindView(R.id.iv_playlist_art_last)
        ImageView ivPlaylistArt_last;
        @BindView(R.id.tv_playlist_name_last)
        TextView tvPlaylistName_last;
        @BindView(R.id.tv_playlist_info_last)
        TextView tvPlaylistInfo_last;
        @BindView(R.id.ib_item_playlist_more_last)
        ImageView ibItemPlaylistMore_last;
        @BindView(R.id.cvImage_last)
        CardView cvImage_last;

        @BindView(R.id.iv_playlist_art_most)
        ImageView ivPlaylistArt_most;
        @BindView(R.id.tv_playlist_name_most)
        TextView tvPlaylistName_most;
        @BindView(R.id.tv_playlist_info_most)
        TextView tvPlaylistInfo_most;
        @BindView(R.id.ib_item_playlist_more_most)
        ImageView ibItemPlaylistMore_most;
        @BindView(R.id.cvImage_most)
        CardView cvImage_most;

        @BindView(R.id.iv_playlist_art_fav)
        ImageView ivPlaylistArt_fav;
        @BindView(R.id.tv_playlist_name_fav)
        TextView tvPlaylistName_fav;
        @BindView(R.id.tv_playlist_info_fav)
        TextView tvPlaylistInfo_fav;
        @BindView(R.id.ib_item_playlist_more_fav)
        ImageView ibItemPlaylistMore_fav;
        @BindView(R.id.cvImage_fav)
        CardView cvImage_fav;

        public HViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Below API level 21, each card gets the transfer color as its background and square
            // corners.
            if (Build.VERSION.SDK_INT < 21){
                cvImage_fav.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                cvImage_fav.setRadius(0f);
                cvImage_last.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                cvImage_last.setRadius(0f);
                cvImage_most.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                cvImage_most.setRadius(0f);
                cvImage_recent.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                cvImage_recent.setRadius(0f);
            }
        }

        @Override
        public void setPosition(int position)
        {
            super.setPosition(position);
            // The slots read playlist indexes 0 through 3 directly, so the list must hold at least
            // four playlists whenever the grid row binds.
            bindPlaylistItem(0,ivPlaylistArt_recent,tvPlaylistName_recent,tvPlaylistInfo_recent,ibItemPlaylistMore_recent, cvImage_recent);
            bindPlaylistItem(1,ivPlaylistArt_last,tvPlaylistName_last,tvPlaylistInfo_last,ibItemPlaylistMore_last, cvImage_last);
            bindPlaylistItem(2,ivPlaylistArt_most,tvPlaylistName_most,tvPlaylistInfo_most,ibItemPlaylistMore_most, cvImage_most);
            bindPlaylistItem(3,ivPlaylistArt_fav,tvPlaylistName_fav,tvPlaylistInfo_fav,ibItemPlaylistMore_fav, cvImage_fav);
        }

        @Override
        protected void onBind() {

        }
    }

    /**
     * Fills one row from playlists.get(position): it works out the song count and cover song,
     * loads the art, sets the name and info text, and installs the click handlers. position serves
     * as the list index, picks the placeholder art, and is passed to onPlaylistMore.
     */
    private void bindPlaylistItem(int position, ImageView ivPlaylistArt, TextView tvPlaylistName, TextView tvPlaylistInfo, ImageView ibItemPlaylistMore, View root)
    {
        final Playlist playlist = playlists.get(position);
        int _count = playlist.getNumberOfTrack();
        // Ids -3, -2 and -1 take their songs from SongLoader, the queue and the history; any other
        // id uses the playlist's own shown songs. Every branch therefore replaces the stored track
        // count.
        if (playlist.getId() == -3){
            List<Song> songs = SongLoader.loadSongs(context);
            _count = songs.size();
            if (_count > 0) {
                // The first song becomes the cover song on the shared Playlist object itself; if
                // there are no songs, the earlier cover is kept.
                playlist.setSongAvatar(songs.get(0));
            }
        } else {
            if (playlist.getId() == -2){
                List<Song> songs = HistoryQueueLoader.getQueueSongs(context);
                _count = songs.size();
                if (_count > 0) {
                    playlist.setSongAvatar(songs.get(0));
                }
            }else {
                if (playlist.getId() == -1){
                    List<Song> songs = HistoryQueueLoader.getHistorySongs(context);
                    _count = songs.size();
                    if (_count > 0) {
                        playlist.setSongAvatar(songs.get(0));
                    }
                } else {
                    List<Song> songs = playlist.getSongShowInPlaylist();
                    _count = songs.size();
                    if (_count > 0){
                        playlist.setSongAvatar(songs.get(0));
                    }
                }
            }
        }

        // Counts of 0 and 1 both use the singular string; 2 or more use the plural, giving, for
        // example, "5 " followed by the plural word.
        String playlistInfo = _count + " ";
        if (_count <= 1) {
            playlistInfo += context.getString(R.string.info_song_one);
        } else {
            playlistInfo += context.getString(R.string.info_song_multi);
        }
        String pathName = PlayerActivity.getAlbumArtPath(context, playlist.getSongAvatar());
        File cover = new File(pathName);
        // When an art file exists at the computed path, it is loaded with its modification time as
        // the signature, so a rewritten file gets a new cache key.
        if (cover.exists()){
            MediaUtils.loadImageWithSignature(context,
                    pathName,
                    AlbumArtPlaceholder.getPlaceholderDrawableId(context, position),
                    ivPlaylistArt, String.valueOf(cover.lastModified()));
        } else {
            // Otherwise the art comes from the media store album-art URI for the cover song's
            // albumId, or from an empty string when there is no cover song.
            MediaUtils.loadImage(context,
                    playlist.getSongAvatar() == null ? "" : ContentUris.withAppendedId(
                            Uri.parse("content://media/external/audio/albumart"), playlist.getSongAvatar().albumId),
                    AlbumArtPlaceholder.getPlaceholderDrawableId(context, position),
                    ivPlaylistArt);
        }
        tvPlaylistName.setText(playlist.getShowedPlaylistName());
        tvPlaylistInfo.setVisibility(View.GONE);
        tvPlaylistInfo.setText(playlistInfo);
        // The more button reports the playlist and its index to the item listener; with a null
        // listener, the tap does nothing.
        ibItemPlaylistMore.setOnClickListener(view -> {
            if (clickListener != null)
                clickListener.onPlaylistMore(view, playlist, position);
        });
        // A tap on the row goes to a PlaylistClickListener built from this adapter and the
        // playlist.
        root.setOnClickListener(new PlaylistClickListener(PlaylistAdapter.this, playlist));
    }

    public class ViewHolder extends BaseViewHolder
    {
        @BindView(R.id.iv_playlist_art)
        ImageView ivPlaylistArt;
        @BindView(R.id.tv_playlist_name)
        TextView tvPlaylistName;
        @BindView(R.id.tv_playlist_info)
        TextView tvPlaylistInfo;
        @BindView(R.id.ib_item_playlist_more)
        ImageView ibItemPlaylistMore;
        @BindView(R.id.cvImage)
        CardView cvImage;

        public ViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (Build.VERSION.SDK_INT < 21){
                cvImage.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                cvImage.setRadius(0f);
            }
        }

        /**
         * Blanks the name and info text; setPosition fills them again through bindPlaylistItem.
         */
        @Override
        protected void onBind()
        {
            tvPlaylistName.setText("");
            tvPlaylistInfo.setText("");
        }

        @Override
        public void setPosition(int position)
        {
            super.setPosition(position);
            // position here is already the playlist index after the + 2 shift in onBindViewHolder,
            // and the whole itemView serves as the tap target.
            bindPlaylistItem(position,ivPlaylistArt,tvPlaylistName,tvPlaylistInfo,ibItemPlaylistMore, itemView);
        }
    }

    public class ViewHolderAds extends BaseViewHolder {
        @BindView(R.id.ads_container)
        LinearLayout llAdsContainer;
        com.google.android.gms.ads.AdView bannerAd;

        public ViewHolderAds(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // A banner is built only on devices that MediaUtils reports as supported; otherwise
            // nothing is attached and the adapter's ad fields keep their earlier values.
            if(MediaUtils.isSupportedDevice(context)) {
                Log.d("CheckContext4","" + context);
                bannerAd = AdUtils.createStandardBannerAd(context, context.getString(R.string.new_banner_top), new PlaylistAdsListener(ViewHolderAds.this, PlaylistAdapter.this));
                // The container and banner are copied into the adapter's fields before attaching,
                // so the adapter keeps references to the most recently created ad row.
                adsContainer = llAdsContainer;
                adView = bannerAd;
                AdUtils.attachBanner(adsContainer, adView);
            }
        }

        @Override
        protected void onBind()
        {

        }
    }
}
