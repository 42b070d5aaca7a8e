/*
 * Holds the theme entries shown in one grid of the theme picker and binds each one to an item
 * view. The constructor fills the list by themeType: type 0 and type 1 each get three fixed
 * drawable backgrounds, while any other value reads the saved custom names from ThemeManager and
 * pads with null-named slots up to three. ViewHolder.setPosition picks the icons from the entry
 * and from the ChangeThemeActivity's current and selected themes. addCustomTheme fills the first
 * empty slot in memory, and saveThemes writes the names back.
 */
package com.media.music.ui.theme;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public class ThemeAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    Context context;
    ChangeThemeActivity activity;
    private List<Theme> themes;
    private int themeType;
    OnThemeClickListener listener;
    /**
     * Raised by one for each non-empty name read in the constructor and for each slot filled by
     * addCustomTheme.
     */
    public int customThemeCount = 0;
    /**
     * Custom-theme string last read from or written to ThemeManager; saveThemes compares against
     * it to skip repeated writes.
     */
    private String savedThemeString;

    public ThemeAdapter(Context context, int themeType) {
        this.context = context;
        // The context must be a ChangeThemeActivity, otherwise this cast throws
        // ClassCastException; row binding later reads its current and selected theme.
        activity = (ChangeThemeActivity) context;
        themes = new ArrayList<>();
        this.themeType = themeType;

        if (this.themeType == 0) {
            Theme item = new Theme("bg_1", 0);
            item.setResId(R.drawable.bg_1);
            themes.add(item);

            item = new Theme("bg_2", 0);
            item.setResId(R.drawable.bg_2);
            themes.add(item);

            item = new Theme("bg_3", 0);
            item.setResId(R.drawable.bg_3);
            themes.add(item);


        } else if (this.themeType == 1) {

            Theme item = new Theme("bg_4", 1);
            item.setResId(R.drawable.bg_4);
            themes.add(item);

            item = new Theme("bg_5", 1);
            item.setResId(R.drawable.bg_5);
            themes.add(item);

            item = new Theme("bg_6", 1);
            item.setResId(R.drawable.bg_6);
            themes.add(item);

        } else {
            savedThemeString = ThemeManager.getInstance().getCustomTheme(context);
            // A leading separator gives an empty first element, which the isEmpty check skips:
            // ";a;b" splits to "", "a", "b" and yields two themes.
            String[] names = savedThemeString.split(";");
            for (String themeName : names) {
                if (!themeName.isEmpty()) {
                    themes.add(new Theme(themeName, 2));
                    customThemeCount++;
                }
            }

            // Fill the remaining slots with empty entries
            int size = themes.size();
            if (size < 3) {
                // Adds 3 - size placeholders, so a list with one name gets slots for i = 2 and 3
                // and ends with three entries; with three or more names there is no empty slot for
                // adding.
                for (int i = size + 1; i <= 3; i++) {
                    themes.add(new Theme(null, 2));
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only forwards the position; all view setup happens in ViewHolder.setPosition.
        holder.setPosition(position);
    }

    public List<Theme> getThemes() {
        return themes;
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    /**
     * Rebuilds the string with ";" before each non-empty name, e.g. ";a;b". It is written only
     * when it differs from the string last read or saved, which is null for types 0 and 1.
     */
    public void saveThemes(Context context){
        String newThemeStr = "";
        for (Theme t : themes) {
            String name = t.getName();
            if (name != null && !name.isEmpty()) {
                newThemeStr += ";" + name;
            }
        }
        // An empty result still differs from a null savedThemeString, so the first call writes
        // even when there are no custom names.
        if (!newThemeStr.equals(savedThemeString)) {ThemeManager.getInstance().setCustomTheme(context, newThemeStr);
            savedThemeString = newThemeStr;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder vh = null;
        View v;
        v = LayoutInflater.from(context).inflate(
                R.layout.item_theme, parent, false);
        vh = new ViewHolder(v);
        return vh;
    }


    /**
     * Names only the first null-named slot and stops; with no free slot the name is dropped, yet
     * the list is still refreshed. Nothing is persisted until saveThemes runs.
     */
    public void addCustomTheme(String name) {
        for (Theme theme : themes) {
            if (theme.getName() == null) {
                theme.setName(name);
                customThemeCount++;
                break;
            }
        }
        this.notifyDataSetChanged();
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.iv_item_theme_art)
        ImageView ivItemThemeArt;

        @BindView(R.id.ivTickIcon)
        AppCompatImageView imgTick;

        @BindView(R.id.preview)
        ImageView preview;

        @BindView(R.id.ivAddIcon)
        AppCompatImageView imgAdd;

        @BindView(R.id.ivDeleteIcon)
        AppCompatImageView imgDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        protected void onBind() {
        }

        @Override
        public void setPosition(int position) {
            super.setPosition(position);
            Theme theme = themes.get(position);
            if (theme.type == 0) {
                MediaUtils.loadResourceImage(context, theme.getResId(), ivItemThemeArt,
                        (int)context.getResources().getDimension(R.dimen._90sdp),
                        (int)context.getResources().getDimension(R.dimen._160sdp) );
                preview.setVisibility(View.VISIBLE);

            } else if (theme.type == 1) {
                MediaUtils.loadResourceImage(context, theme.getResId(), ivItemThemeArt,
                        (int)context.getResources().getDimension(R.dimen._90sdp),
                        (int)context.getResources().getDimension(R.dimen._160sdp) );
                preview.setVisibility(View.VISIBLE);

            } else if (theme.type == 2) {
                //  Custom

                String themeName = theme.getName();
                // A null name marks an empty slot: the art is cleared, the preview hidden and the
                // add icon wired to this position.
                if (themeName == null) {
                    ivItemThemeArt.setImageDrawable(null);
                    preview.setVisibility(View.GONE);

                    imgAdd.setVisibility(View.VISIBLE);
                    imgDelete.setVisibility(View.GONE);
                    imgAdd.setOnClickListener(new ThemeItemClickListener(this, theme, position));
                } else {

                    preview.setVisibility(View.VISIBLE);
                    MediaUtils.loadFileImage(context, theme.getName(), ivItemThemeArt,
                            (int)context.getResources().getDimension(R.dimen._90sdp),
                            (int)context.getResources().getDimension(R.dimen._160sdp));

                    imgAdd.setVisibility(View.GONE);
                    Theme currentTheme = activity.getCurrentTheme();
                    // The theme now in use gets no delete icon, so it cannot be removed from this
                    // row.
                    if (currentTheme != null && currentTheme.equals(theme)) {
                        imgDelete.setVisibility(View.GONE);
                    } else {
                        imgDelete.setVisibility(View.VISIBLE);
                    }
                    imgDelete.setOnClickListener(new DeleteThemeClickListener(this, themeName, theme));
                }
            }

            // Runs after the type branches so the tick overrides them: a selected entry always
            // hides its delete icon. selectedTheme must be non-null because equals is called on
            // it.
            if (activity.selectedTheme.equals(theme)) {
                imgTick.setVisibility(View.VISIBLE);
                imgDelete.setVisibility(View.GONE);
            } else {
                imgTick.setVisibility(View.GONE);
            }
            // Set for every row, including empty slots whose preview is hidden.
            preview.setOnClickListener(new ApplyThemeClickListener2(this, theme));
        }
    }

    public void setListener(OnThemeClickListener listener) {
        this.listener = listener;
    }
}
