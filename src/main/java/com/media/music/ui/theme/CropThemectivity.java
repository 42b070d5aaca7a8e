package com.media.music.ui.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.ultimate.music.mp3.musicplayer.R;

import java.io.File;
import java.io.IOException;

/**
 * Portrait-only crop screen. It returns the cropped file's path as "imagePath" with RESULT_OK, or
 * returns RESULT_CANCELED from Cancel.
 */
public class CropThemectivity extends AppCompatActivity implements View.OnClickListener, CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener {

    private Uri sourceUri;

    private CropImageOptions cropOptions;

    private CropImageView cropImageView;

    private TextView cancelView;

    private TextView doneView;

    private FrameLayout rotateLeftView;

    private long lastClickTime = 0;

    private Context context;

    /**
     * When cropOptions.noOutputImage is set, nothing is saved and only a toast is shown. Otherwise
     * the crop is written asynchronously and the outcome arrives in onCropImageComplete.
     */
    protected void cropImage() {
        if (cropOptions.noOutputImage) {
            Toast.makeText(this, "fail noOutputImage!", Toast.LENGTH_LONG).show();
        } else {
            Uri outputUri = createOutputUri();
            cropImageView.saveCroppedImageAsync(outputUri, cropOptions.outputCompressFormat, cropOptions.outputCompressQuality,
                    cropOptions.outputRequestWidth, cropOptions.outputRequestHeight, cropOptions.outputRequestSizeOptions);
        }
    }

    /**
     * Uses cropOptions.outputUri unless it is null or Uri.EMPTY. In that case a new temp file is
     * created in the cache dir, so each save gets a fresh name.
     */
    protected Uri createOutputUri() {
        Uri outputUri = cropOptions.outputUri;
        if (outputUri == null || outputUri.equals(Uri.EMPTY)) {
            try {
                // The suffix follows cropOptions.outputCompressFormat: JPEG gives ".jpg", PNG gives
                // ".png", and any other format gives ".webp".
                String ext = cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG ? ".jpg"
                        : (cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG ? ".png" : ".webp");
                outputUri = Uri.fromFile(File.createTempFile("cropped", ext, getCacheDir()));
            } catch (IOException e) {
                // A failure to create the file is rethrown unchecked, so the Done click ends in an
                // exception rather than a toast.
                throw new RuntimeException("Failed to create temp file for output image", e);
            }
        }
        return outputUri;
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        if (result.getError() != null) {
            Log.e("AIC", "Failed to crop image", result.getError());
            Toast.makeText(context,
                    "Image crop failed: " + result.getError().getMessage(), Toast.LENGTH_LONG).show();
        } else {
            // A successful crop whose result.getUri() is null still shows the failure toast and
            // keeps the screen open.
            if (result.getUri() != null) {
                Intent intent = new Intent();
                intent.putExtra("imagePath", result.getUri().getPath());
                intent.putExtra("SAMPLE_SIZE", result.getSampleSize());
                setResult(RESULT_OK, intent);
                finish();

            } else {
                Toast.makeText(context, getString(R.string.failed_to_crop_image),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Ignore clicks that come within 1.5 s of the previous one
        long elapseRealtime = SystemClock.elapsedRealtime();
        // With clicks at 0 ms and 1200 ms, the second is dropped; one at 1600 ms passes. Only
        // accepted clicks update the time, so dropped clicks never extend the window. The window
        // is shared by all three buttons.
        if ((elapseRealtime - lastClickTime) > 1500) {
            lastClickTime = elapseRealtime;
            int viewId = view.getId();
            if (viewId == R.id.flRotateLeft) {
                cropImageView.rotateImage(-90);
                return;
            }
            if (viewId == R.id.tvCancel) {
                setResult(RESULT_CANCELED);
                finish();
                return;
            }
            if (viewId == R.id.tvDone) {
                cropImage();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // The caller must put the source Uri and the options into a bundle under
        // "CROP_IMAGE_EXTRA_BUNDLE".
        Bundle bundle = getIntent().getBundleExtra("CROP_IMAGE_EXTRA_BUNDLE");
        sourceUri = bundle.getParcelable("CROP_IMAGE_EXTRA_SOURCE");
        cropOptions = bundle.getParcelable("CROP_IMAGE_EXTRA_OPTIONS");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_crop);
        cropImageView = findViewById(R.id.cropImageView);
        // Both listeners are set before setImageUriAsync starts the load that reports to
        // onSetImageUriComplete.
        cropImageView.setOnCropImageCompleteListener(this);
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setImageUriAsync(sourceUri);
        cancelView = findViewById(R.id.tvCancel);
        doneView = findViewById(R.id.tvDone);
        rotateLeftView = findViewById(R.id.flRotateLeft);
        cancelView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        rotateLeftView.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // The stored crop rectangle and rotation are applied only after the image has loaded. A
        // value of -1 or below in cropOptions.initialRotation leaves the loaded rotation
        // unchanged.
        if (error == null) {
            if (cropOptions.initialCropWindowRectangle != null) {
                cropImageView.setCropRect(cropOptions.initialCropWindowRectangle);
            }
            if (cropOptions.initialRotation > -1) {
                cropImageView.setRotatedDegrees(cropOptions.initialRotation);
            }
        } else {
            Toast.makeText(this, "onSetImageUriComplete: " + error.toString(), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
