/*
 * Builds three horizontal theme rows, each with a ThemeAdapter of type 0, 1 or 2, and acts as the
 * listener for all of them. Adding a custom theme takes two activity results in order: the picked
 * image goes to the cropper, then the crop's file is copied into files/themes and appended to the
 * custom adapter, which saves its list. Applying a theme stores it in ThemeManager, repaints the
 * background and refreshes every row.
 */
package com.media.music.ui.theme;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.media.music.event.MusicEvent;
import com.media.music.ui.base.BaseActivity;
import com.media.music.utils.MediaUtils;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.ultimate.music.mp3.musicplayer.R;
import com.utility.DebugLog;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Theme picker: two rows of built-in backgrounds (types 0 and 1) and a row of custom pictures
 * (type 2). A custom picture is picked from the gallery, cropped in CropThemectivity and copied
 * into the app's files. Picking a tile applies it at once and posts CHANGE_THEME.
 */
public class ChangeThemeActivity extends BaseActivity implements OnThemeClickListener {

    /**
     * These codes only need to differ from each other; onActivityResult uses them to tell the
     * picker's result from the cropper's.
     */
    private static final int REQUEST_PICK_IMAGE = 1101;
    private static final int REQUEST_CROP_THEME = 1102;

    /** The theme with the tick; ThemeAdapter compares every tile with it. */
    public Theme selectedTheme;

    private ImageView ivMain;
    private View mainScreen;
    /**
     * Indexed by row type; index 2 is the custom row that delete and crop results use.
     */
    private final ThemeAdapter[] adapters = new ThemeAdapter[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_theme);
        ivMain = findViewById(R.id.ivMain);
        mainScreen = findViewById(R.id.rlMain);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        // Must be set before the adapters bind, since they compare each tile with it.
        selectedTheme = ThemeManager.getInstance().getSelectedTheme();
        applyThemeBackground(ivMain, mainScreen);

        // listIds is indexed by the same type as adapters, so the order of these ids fixes which
        // row gets which type.
        int[] listIds = {R.id.rv_theme_group_1, R.id.rv_theme_group_2, R.id.rv_theme_custom};
        for (int type = 0; type < 3; type++) {
            RecyclerView recyclerView = findViewById(listIds[type]);
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adapters[type] = new ThemeAdapter(this, type);
            adapters[type].setListener(this);
            recyclerView.setAdapter(adapters[type]);
        }
    }

    @Override
    public void onAddThemeClick(Theme theme, int position) {
        // Tries the gallery pick first; when canResolveIntent returns false, it falls back to a
        // chooser over any app that returns an image.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        if (!MediaUtils.canResolveIntent(this, intent)) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent = Intent.createChooser(intent, getString(R.string.select_image));
        }
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * Empties the slot, deletes the copied picture and saves the list.
     */
    @Override
    public void onDeleteThemeClick(String themeName, Theme theme) {
        ThemeAdapter adapter = adapters[2];
        // Clearing the name marks the slot empty for onApplyThemeClick, which ignores unnamed
        // themes.
        theme.setName(null);
        adapter.customThemeCount--;
        new File(themeName).delete();
        adapter.saveThemes(this);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onApplyThemeClick(Theme theme) {
        if (theme.getName() == null) {
            return;
        }
        ThemeManager.getInstance().setSelectedTheme(this, theme);
        // Re-read from ThemeManager rather than taken from the argument, so the tick follows what
        // was actually stored.
        selectedTheme = ThemeManager.getInstance().getSelectedTheme();
        applyThemeBackground(ivMain, mainScreen);
        EventBus.getDefault().post(MusicEvent.CHANGE_THEME);
        // All three rows are refreshed because the old tick may be in any of them.
        for (ThemeAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            Uri uri = data.getData();
            if (uri != null) {
                CropImage.ActivityBuilder builder = CropImage.activity(uri);
                builder.setGuidelines(CropImageView.Guidelines.ON);
                // The cropper's result comes back here as REQUEST_CROP_THEME, and the branch below
                // reads the cropped file's path from the imagePath extra.
                startActivityForResult(builder.getIntent(this, CropThemectivity.class), REQUEST_CROP_THEME);
            }
        } else if (requestCode == REQUEST_CROP_THEME) {
            String path = data.getStringExtra("imagePath");
            if (path == null) {
                return;
            }
            File cropped = new File(path);
            File dir = new File(getFilesDir(), "themes");
            dir.mkdirs();
            // The time in milliseconds gives two crops different file names unless they land in
            // the same millisecond.
            File dest = new File(dir, "theme_" + System.currentTimeMillis() + ".jpg");
            // The theme is added and saved only if the copy succeeded; the cropped file is deleted
            // either way.
            if (copyFile(cropped, dest)) {
                adapters[2].addCustomTheme(dest.getAbsolutePath());
                adapters[2].saveThemes(this);
            }
            cropped.delete();
        }
    }

    private static boolean copyFile(File src, File dest) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8192-byte chunks until read returns no bytes; for example, a 20000-byte
            // file takes reads of 8192, 8192 and 3616. The try block closes both streams, and any
            // exception returns false.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (Exception e) {
            DebugLog.loge(e);
            return false;
        }
    }
}
