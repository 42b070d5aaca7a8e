/*
 * Shows a list of preset names in a RecyclerView, one row per string, and marks the row at
 * selectedPosition with its own background. Binding goes through the holder's setPosition. That
 * method sets the title, hands the row to OnItemBindListener and then picks the background.
 */
package com.media.music.ui.Equalizer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.ui.base.BaseViewHolder;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.List;

public class PresetAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Defaults to the first row and is not checked against the list size.
     */
    int selectedPosition = 0;

    /**
     * Rebinds every row, so both the old and the new selection refresh.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public PresetAdapter(Context context, List<String> presets, OnItemBindListener listener) {
        this.context = context;
        this.presets = presets;
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches rows itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.equalizer_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // All binding work happens in setPosition; onBind in ViewHolder is empty.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // presets is the list passed to the constructor, so changes to it show up only after a
        // notify call.
        return presets.size();
    }

    /**
     * Invoked on every bind of a row, after its title is set, with the row's root view and
     * position.
     */
    public interface OnItemBindListener {
        void onItemBind(PresetAdapter adapter, View itemView, int position);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.item_main)
        LinearLayout item_main;

        View itemView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.itemView = itemView;
        }

        @Override
        protected void onBind() {
        }

        @Override
        public void setPosition(int pos) {
            tvTitle.setText(presets.get(pos));
            // listener must be non-null, since it is called without a check on each bind.
            listener.onItemBind(PresetAdapter.this, itemView, pos);
            // The selected row gets the selected background, and every other row gets the plain
            // one, so recycled rows never keep a stale highlight.
            if (selectedPosition == pos) {
                tvTitle.setBackground(context.getResources().getDrawable(R.drawable.ic_equlizer_type_selected_back));
            } else {
                tvTitle.setBackground(context.getResources().getDrawable(R.drawable.ic_equlizer_type_back));
            }
        }
    }

    private List<String> presets;
    private Context context;
    private OnItemBindListener listener;
}
