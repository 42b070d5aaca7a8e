/*
 * Wires the activity's views and click handlers from its inflated layout and undoes that wiring on
 * unbind. The constructor first lets the base binding bind the base activity's views. It then
 * looks up each view by id, failing if one is missing or has the wrong type, and attaches
 * listeners to the gallery, camera and back views. Those three views are kept in fields so that
 * unbind can remove their listeners. Unbind works only once: it nulls the target's view fields and
 * removes the listeners before calling the base unbind.
 */
package com.media.music.googlesearchapi;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.media.music.ui.base.BaseActivity_ViewBinding;
import com.ultimate.music.mp3.musicplayer.R;

public class SearchAlbumArtActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SearchAlbumArtActivity target;
    /**
     * Kept only so that unbind can detach this view's listener, as with the two fields below.
     */
    private View galleryView;
    private View cameraView;
    private View backView;

    public SearchAlbumArtActivity_ViewBinding(SearchAlbumArtActivity target, View source) {
        super(target, source);
        this.target = target;

        target.ivMain = Utils.findRequiredViewAsType(source, R.id.ivMain, "field 'ivMain'", ImageView.class);
        // mainScreen is declared as a plain View, so no cast is needed.
        target.mainScreen = Utils.findRequiredView(source, R.id.llMain, "field 'mainScreen'");
        target.rlTopBarSearch = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'rlTopBarSearch'",
                RelativeLayout.class);
        target.edSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'edSearch'", EditText.class);
        target.btSearchClose = Utils.findRequiredViewAsType(source, R.id.ivSearchClose, "field 'btSearchClose'",
                ImageView.class);
        target.rvSongList = Utils.findRequiredViewAsType(source, R.id.rvImageList, "field 'rvSongList'",
                RecyclerView.class);
        target.rlNoResult = Utils.findRequiredViewAsType(source, R.id.rlNoResult, "field 'rlNoResult'",
                RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'",
                ProgressBar.class);
        // The description names both the field and the click method, so an error about a missing
        // view mentions both.
        View gallery = Utils.findRequiredView(source, R.id.rlGallery, "field 'rlGallery' and method 'showGallery'");
        target.rlGallery = Utils.castView(gallery, R.id.rlGallery, "field 'rlGallery'", RelativeLayout.class);
        galleryView = gallery;
        gallery.setOnClickListener(new GalleryClickListener(this, target));
        View camera = Utils.findRequiredView(source, R.id.rlCamera, "field 'rlCamera' and method 'showCamera'");
        target.rlCamera = Utils.castView(camera, R.id.rlCamera, "field 'rlCamera'", RelativeLayout.class);
        cameraView = camera;
        camera.setOnClickListener(new CameraClickListener(this, target));
        (backView = Utils.findRequiredView(source, R.id.ivBack, "method 'backMain'"))
                .setOnClickListener(new BackClickListener(this, target));
    }

    @Override
    public void unbind() {
        SearchAlbumArtActivity target = this.target;
        // A second call throws here, because the first one has already cleared the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivMain = null;
        target.mainScreen = null;
        target.rlTopBarSearch = null;
        target.edSearch = null;
        target.btSearchClose = null;
        target.rvSongList = null;
        target.rlNoResult = null;
        target.progressBar = null;
        target.rlGallery = null;
        target.rlCamera = null;

        galleryView.setOnClickListener(null);
        galleryView = null;
        cameraView.setOnClickListener(null);
        cameraView = null;
        backView.setOnClickListener(null);
        backView = null;

        // The base bindings are released last, after this class's fields and listeners.
        super.unbind();
    }
}
