// Stand-in for the unserved com.theartofdev.edmodo.cropper library: a view that loads an image
// from a Uri in the background, lets the user drag a crop rectangle (move it, or pull a corner),
// rotates the image, and writes the cropped bitmap to a Uri in the background.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Loads an image from a Uri on a background thread. It scales the image down by powers of two
 * until both sides fit in 2048 px, and starts the crop rectangle 10 % inside each edge. The
 * rectangle can be moved by touch or resized by a corner, the image can be rotated, and the crop
 * is written to a Uri on another thread. Both results reach the listeners through the main-thread
 * handler. Unlike the library's view, this one has no aspect-ratio settings, no zoom, and no
 * handles on the sides between the corners.
 */
public class CropImageView extends View {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    /** How the cropped bitmap is scaled to the requested width and height before it is written. */
    public enum RequestSizeOptions { NONE, RESIZE_INSIDE, RESIZE_FIT, RESIZE_EXACT }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Uri uri;
        private final Exception error;
        private final int sampleSize;

        CropResult(Uri uri, Exception error, int sampleSize) {
            this.uri = uri;
            this.error = error;
            this.sampleSize = sampleSize;
        }

        /** The Uri the crop was written to; null if it failed. */
        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        /** The factor by which the source was scaled down on loading (1 = full size). */
        public int getSampleSize() {
            return sampleSize;
        }
    }

    /** Images are scaled down on loading by powers of two until both sides fit in this many pixels. */
    private static final int MAX_SIZE = 2048;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix imageMatrix = new Matrix();
    private final RectF imageBounds = new RectF();
    private final RectF viewCrop = new RectF();
    /** The crop rectangle in pixels of the bitmap as shown (loaded and rotated). */
    private final RectF cropRect = new RectF();
    private final float density;
    private Bitmap bitmap;
    private int sampleSize = 1;
    private int rotatedDegrees;
    private float scale = 1;
    private boolean dragLeft, dragTop, dragRight, dragBottom, dragMove;
    private float lastX, lastY;
    private OnSetImageUriCompleteListener onSetImageUriCompleteListener;
    private OnCropImageCompleteListener onCropImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.argb(150, 0, 0, 0));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriCompleteListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageCompleteListener = listener;
    }

    /** Loads the image in the background; the crop rectangle starts 10 % inside each edge. */
    public void setImageUriAsync(final Uri uri) {
        final Context context = getContext().getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap loaded = null;
                int sample = 1;
                Exception error = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    decode(context, uri, options);
                    while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
                        sample *= 2;
                    }
                    options = new BitmapFactory.Options();
                    options.inSampleSize = sample;
                    loaded = decode(context, uri, options);
                    if (loaded == null) {
                        throw new IOException("Cannot decode image " + uri);
                    }
                } catch (Exception e) {
                    error = e;
                }
                final Bitmap result = loaded;
                final int resultSample = sample;
                final Exception resultError = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            bitmap = result;
                            sampleSize = resultSample;
                            rotatedDegrees = 0;
                            cropRect.set(0, 0, result.getWidth(), result.getHeight());
                            cropRect.inset(result.getWidth() / 10f, result.getHeight() / 10f);
                            invalidate();
                        }
                        if (onSetImageUriCompleteListener != null) {
                            onSetImageUriCompleteListener.onSetImageUriComplete(CropImageView.this, uri, resultError);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** Sets the crop rectangle, given in pixels of the source image as loaded (before rotation). */
    public void setCropRect(Rect rect) {
        cropRect.set(rect.left / (float) sampleSize, rect.top / (float) sampleSize,
                rect.right / (float) sampleSize, rect.bottom / (float) sampleSize);
        cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** Turns the image to this absolute rotation (degrees clockwise from the loaded image). */
    public void setRotatedDegrees(int degrees) {
        rotateImage(degrees - rotatedDegrees);
    }

    /** Rotates the image, and the crop rectangle with it, by degrees clockwise (negative: counter-clockwise). */
    public void rotateImage(int degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        matrix.postTranslate(-bounds.left, -bounds.top);
        matrix.mapRect(cropRect);
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        rotatedDegrees = ((rotatedDegrees + degrees) % 360 + 360) % 360;
        invalidate();
    }

    /**
     * Crops the shown image to the rectangle, scales it as options say, and writes it to outputUri
     * in the background; the outcome goes to the OnCropImageCompleteListener.
     */
    public void saveCroppedImageAsync(final Uri outputUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, final RequestSizeOptions options) {
        final Context context = getContext().getApplicationContext();
        final Bitmap source = bitmap;
        final Rect rect = new Rect();
        cropRect.round(rect);
        final int sample = sampleSize;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Exception error = null;
                try {
                    Bitmap cropped = resize(Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height()),
                            reqWidth, reqHeight, options);
                    OutputStream out = context.getContentResolver().openOutputStream(outputUri);
                    try {
                        cropped.compress(format, quality, out);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    error = e;
                }
                final CropResult result = new CropResult(error == null ? outputUri : null, error, sample);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (onCropImageCompleteListener != null) {
                            onCropImageCompleteListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap resize(Bitmap bitmap, int reqWidth, int reqHeight, RequestSizeOptions options) {
        if (options == RequestSizeOptions.NONE || reqWidth <= 0 || reqHeight <= 0) {
            return bitmap;
        }
        if (options == RequestSizeOptions.RESIZE_EXACT) {
            return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
        }
        float ratio = Math.min(reqWidth / (float) bitmap.getWidth(), reqHeight / (float) bitmap.getHeight());
        if (options == RequestSizeOptions.RESIZE_INSIDE && ratio >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
    }

    /** Fits the bitmap into the view, centred, and maps the crop rectangle to view coordinates. */
    private void updateMatrix() {
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        imageBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(imageBounds);
        imageMatrix.mapRect(viewCrop, cropRect);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(bitmap, imageMatrix, null);
        RectF img = imageBounds;
        RectF crop = viewCrop;
        canvas.drawRect(img.left, img.top, img.right, crop.top, dimPaint);
        canvas.drawRect(img.left, crop.bottom, img.right, img.bottom, dimPaint);
        canvas.drawRect(img.left, crop.top, crop.left, crop.bottom, dimPaint);
        canvas.drawRect(crop.right, crop.top, img.right, crop.bottom, dimPaint);
        canvas.drawRect(crop, framePaint);
        float r = 6 * density;
        canvas.drawCircle(crop.left, crop.top, r, framePaint);
        canvas.drawCircle(crop.right, crop.top, r, framePaint);
        canvas.drawCircle(crop.left, crop.bottom, r, framePaint);
        canvas.drawCircle(crop.right, crop.bottom, r, framePaint);
    }

    /** A touch near a corner drags that corner; a touch inside the rectangle moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        updateMatrix();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 24 * density;
                // Only corners are grabbed in this stub: a touch near one edge away from a corner
                // falls through to dragMove or is ignored. The library's view also lets the user
                // drag each side on its own.
                boolean nearLeft = Math.abs(x - viewCrop.left) < reach;
                boolean nearRight = !nearLeft && Math.abs(x - viewCrop.right) < reach;
                boolean nearTop = Math.abs(y - viewCrop.top) < reach;
                boolean nearBottom = !nearTop && Math.abs(y - viewCrop.bottom) < reach;
                boolean corner = (nearLeft || nearRight) && (nearTop || nearBottom);
                dragLeft = corner && nearLeft;
                dragRight = corner && nearRight;
                dragTop = corner && nearTop;
                dragBottom = corner && nearBottom;
                dragMove = !corner && viewCrop.contains(x, y);
                lastX = x;
                lastY = y;
                return corner || dragMove;
            case MotionEvent.ACTION_MOVE:
                float dx = (x - lastX) / scale;
                float dy = (y - lastY) / scale;
                lastX = x;
                lastY = y;
                drag(dx, dy);
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * With a corner held, the rectangle never gets smaller than 48 dp on screen, or the shorter
     * image side if that is smaller. When it is moved, it stays inside the bitmap.
     */
    private void drag(float dx, float dy) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        if (dragMove) {
            cropRect.offset(clamp(dx, -cropRect.left, w - cropRect.right), clamp(dy, -cropRect.top, h - cropRect.bottom));
            return;
        }
        float min = Math.min(48 * density / scale, Math.min(w, h));
        if (dragLeft) {
            cropRect.left = clamp(cropRect.left + dx, 0, cropRect.right - min);
        }
        if (dragRight) {
            cropRect.right = clamp(cropRect.right + dx, cropRect.left + min, w);
        }
        if (dragTop) {
            cropRect.top = clamp(cropRect.top + dy, 0, cropRect.bottom - min);
        }
        if (dragBottom) {
            cropRect.bottom = clamp(cropRect.bottom + dy, cropRect.top + min, h);
        }
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
