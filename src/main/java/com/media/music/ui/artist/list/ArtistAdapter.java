/*
 * Feeds a RecyclerView with one ad row at adapter position 0 and one row per artist after it, so
 * each artist row sits one position past its list index. onCreateViewHolder builds the row type
 * chosen by getItemViewType, and onBindViewHolder hands artist rows their list index.
 * ViewHolder.setPosition then fills text, art and click handlers from that index. The artist list
 * is held by reference, so its owner changes it in place and then notifies the adapter.
 */
package com.media.music.ui.artist.list;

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

import com.google.android.gms.ads.AdView;
import com.media.music.data.models.Artist;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.AdUtils;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context context;
    private List<Artist> artists;
    private boolean gridMode = false;
    ArtistItemListener listener;

    LinearLayout adsContainer;
    AdView adView;

    public ArtistAdapter(Context context, List<Artist> artists, ArtistItemListener listener) {
        this.context = context;
        this.artists = artists;
        this.listener = listener;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Position 0 is the ad row and takes no data. For the rest, adapter position 3 maps to
        // artists index 2.
        if (position > 0)
            holder.setPosition(position - 1);
    }

    @Override
    public int getItemCount() {
        // One extra slot for the ad row, so an empty artist list still gives a count of 1 and the
        // ad row is still created.
        return this.artists.size() + 1;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ViewHolderAds(LayoutInflater.from(context).
                    inflate(R.layout.item_ads_container, parent, false));
        }
        return new ViewHolder(LayoutInflater.from(
                context).inflate(gridMode ? R.layout.item_artist : R.layout.item_artist_list, parent, false));
    }


    @Override
    public int getItemViewType(int position) {
        // Type 0 is the ad row and type 1 an artist row, matching the branch in
        // onCreateViewHolder.
        return position == 0 ? 0 : 1;
    }

    public class ViewHolderAds extends BaseViewHolder {

        @BindView(R.id.ads_container)
        LinearLayout llAdsContainer;
        AdView adView;

        public ViewHolderAds(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The banner is built and attached only when MediaUtils.isAvailable(context) is true.
            // Otherwise the container stays empty and adView stays null.
            if (MediaUtils.isAvailable(context)) {
                Log.d("CheckContext2", "" + context);
                adView = AdUtils.createStandardBannerAd(context, context.getString(R.string.new_banner_top),
                        new ArtistAdsListener(this, ArtistAdapter.this));

                // The inline assignments also store this container and banner in the adapter's
                // adsContainer and adView fields, so the newest ad row overwrites them.
                AdUtils.attachBanner(adsContainer = llAdsContainer, ArtistAdapter.this.adView = adView);
            }
        }

        @Override
        protected void onBind() {

        }
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_item_artist_name)
        TextView tvItemArtistName;
        @BindView(R.id.ib_item_artist_more)
        ImageView ibItemArtistMore;
        @BindView(R.id.iv_item_artist_art)
        ImageView ivItemArtistArt;
        @BindView(R.id.tv_item_artist_info)
        TextView tvItemArtistInfo;

        @BindView(R.id.cvImage)
        CardView cvImage;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cvImage.setCardBackgroundColor(context.getResources().getColor(R.color.transfer));
                cvImage.setRadius(0);
            }
        }

        @Override
        protected void onBind() {

            tvItemArtistName.setText("");
            tvItemArtistInfo.setText("");
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);

            Artist artist = artists.get(position);
            int ai = artist.getNoOfTracks();

            // In list mode the info text is the track count alone. In grid mode a label follows: 1
            // track gives "1 " plus the Tracks string with every "s" removed, and 5 tracks gives
            // "5 " plus the full string.
            String artistInfo = ai + "";

            if (gridMode) {
                artistInfo += " ";
                if (ai <= 1) {
                    artistInfo += context.getString(R.string.Tracks).replace("s", "");
                } else {
                    artistInfo += context.getString(R.string.Tracks);
                }
            }

            // artist art
            Uri artworkUri = artist.getAlbumArtUri();

            // A null art URI is replaced by an empty string as the source. Both branches use the
            // same placeholder, picked from this list index.
            if (artworkUri != null) {
                MediaUtils.loadImage(context, artworkUri,
                        AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivItemArtistArt);
            } else {
                MediaUtils.loadImage(context, (Object) "",
                        AlbumArtPlaceholder.getPlaceholderDrawableId(context, position), ivItemArtistArt);
            }

            // set transition name
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ivItemArtistArt.setTransitionName("transition_artist_art" + position);
            }

            tvItemArtistName.setText(artist.getArtistName());
            tvItemArtistInfo.setText(artistInfo);


            // The more button passes the list index to listener.onArtistClick. The listener is
            // checked when the click happens, not when the row is bound.
            ibItemArtistMore.setOnClickListener(v -> {
                if (listener != null)
                    listener.onArtistClick(v, artist, position);
            });

            // A tap on the whole row goes through ArtistItemClickListener to
            // listener.onArtistMenuClick.
            itemView.setOnClickListener(new ArtistItemClickListener(ArtistAdapter.this, this, artist));
        }
    }

}
