/*
 * RecyclerView adapter over a genre list that the caller supplies and that is read live, so the
 * caller's changes appear after a notify call. Each bound holder shows a placeholder background
 * chosen by position and the genre name. It also installs a GenreClickListener, which reaches this
 * adapter's listener through getAdapter.
 */
package com.media.music.ui.genres.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.data.models.Genres;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.base.BaseViewHolder;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

public class GenresAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private boolean gridLayout = false;
    private Context context;
    private List<Genres> genres;
    private String songCountLabel;
    private int thumbnailSize;

    OnGenreClickListener listener;

    public GenresAdapter(Context context, List<Genres> query, OnGenreClickListener listener) {
        this.context = context;
        this.genres = query;
        this.listener = listener;
        this.songCountLabel = " " + context.getResources().getString(R.string.info_song_one);
        context.getResources().getDisplayMetrics();
        // 100 dp converted to pixels for the current screen; at a density of 2.0 this is 200 px.
        this.thumbnailSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context
                .getResources().getDisplayMetrics());
    }

    public void setGridLayout(boolean gridLayout) {
        this.gridLayout = gridLayout;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding is left to the holder, which looks up the genre by position itself.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return genres.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                gridLayout ? R.layout.item_genres_list : R.layout.item_genres_list, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseViewHolder {


        @BindView(R.id.iv_item_genres_bacground)
        ImageView ivItemGenresBg;
        @BindView(R.id.iv_item_genres_art)
        ImageView ivItemGenresArt;
        @BindView(R.id.tv_genres_name)
        TextView tvGenresName;
        @BindView(R.id.flClick)
        FrameLayout frClick;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Lets GenreClickListener reach the enclosing adapter and its listener from a holder.
         */
        GenresAdapter getAdapter() {
            return GenresAdapter.this;
        }

        @Override
        protected void onBind() {
            tvGenresName.setText("");
        }

        @Override
        public void setPosition(int position) {
            Genres genres1 = genres.get(position);

            // The background placeholder is picked from the row position, not from the genre.
            ivItemGenresBg.setImageResource(AlbumArtPlaceholder.getPlaceholderDrawableId(context, position));

            tvGenresName.setText(String.valueOf(genres1.getGenreName()));

            // A new listener is set on every bind, so a recycled row reports the genre it now
            // shows and not the one it held before.
            frClick.setOnClickListener(new GenreClickListener(this, genres1));
        }
    }
}
