/*
 * Lets the user pick a cover image for an album by searching with the passed album name or the
 * typed text and showing the hits in a three-column grid. Pressing Enter runs an image search
 * through SearchApiProvider, and a 403 answer falls back to a Last.fm album search. Both search
 * callbacks refill the imageUrls list in place, and the adapter reads that same list. A tap checks
 * the network, shows a progress dialog and fetches the image with OkHttp, whose callback posts its
 * work to the main thread after 500 ms. ImageDownloadTask writes the image to the caller's
 * FILE_PATH and returns that path as the activity result.
 */
package com.media.music.googlesearchapi;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okio.Okio;
import okio.Source;

import com.media.music.data.models.Song;
import com.media.music.event.BusEvent;
import com.media.music.event.MusicEvent;
import com.media.music.googlesearchapi.model.SearchResult;
import com.media.music.ui.AlbumArtPlaceholder;
import com.media.music.ui.base.BaseActivity;
import com.media.music.ui.base.BaseViewHolder;
import com.media.music.utils.MediaUtils;
import com.ultimate.music.mp3.musicplayer.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class SearchAlbumArtActivity extends BaseActivity {

    @BindView(R.id.ivMain)
    ImageView ivMain;
    @BindView(R.id.llMain)
    View mainScreen;
    @BindView(R.id.toolbar)
    RelativeLayout rlTopBarSearch;

    @BindView(R.id.etSearch)
    EditText edSearch;
    @BindView(R.id.ivSearchClose)
    ImageView btSearchClose;

    @BindView(R.id.rvImageList)
    RecyclerView rvSongList;
    @BindView(R.id.rlNoResult)
    RelativeLayout rlNoResult;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.rlGallery)
    RelativeLayout rlGallery;

    @BindView(R.id.rlCamera)
    RelativeLayout rlCamera;


    /**
     * The adapter holds this same list: search callbacks clear and refill it in place and then
     * notify the adapter. Replacing it with a new list would leave the adapter showing the old
     * one.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ArrayList<Song> songs = new ArrayList<>();
    private AlbumArtAdapter albumArtAdapter;
    /**
     * The target path for the downloaded image, from the FILE_PATH extra. ImageDownloadTask writes
     * the image here and returns this path as the result.
     */
    private String filePath = "";
    /**
     * The initial query, from the ALBUM_NAME extra. searchWithAlbumName uses it once and then sets
     * it to null.
     */
    private String albumName = "";
    private Context context;
    private boolean searchStarted = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On Lollipop and later, the layout is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        hideKeyboardOnTouch = false;
        setContentView(R.layout.activity_search_album_art);
        ButterKnife.bind(this);
        context = this;
        albumName = getIntent().getStringExtra("ALBUM_NAME");
        filePath = getIntent().getStringExtra("FILE_PATH");
        applyThemeBackground(ivMain, mainScreen);
        initSearchField();
        // The adapter is given the imageUrls instance itself, not a copy.
        albumArtAdapter = new AlbumArtAdapter(imageUrls, this);
        rvSongList.setLayoutManager(new GridLayoutManager(this, 3));
        rvSongList.setAdapter(albumArtAdapter);
        // The dialog is created up front. onPause releases it, and downloadImage creates a new one
        // when needed.
        downloadDialog = new DialogDownLoad(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyThemeBackground(ivMain, mainScreen);
    }


    private void initSearchField() {
        // The watcher is attached before setText below, so the initial album name already passes
        // through it.
        edSearch.addTextChangedListener(new SearchTextWatcher(this));
        edSearch.setOnKeyListener(new EnterKeyListener(this));
        btSearchClose.setOnClickListener(new ClearSearchListener(this));
        edSearch.setText(albumName);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open when the screen appears.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

    }

    /**
     * Chooses the Last.fm query. A missing or empty album name, or one containing 'unknown' in any
     * case (so 'Unknown Album' counts), falls back to the search field text. Otherwise the album
     * name is used once and cleared, so any later fallback uses the field text.
     */
    private void searchWithAlbumName() {
        if (albumName == null || albumName.isEmpty() || albumName.toLowerCase().contains("unknown")) {
            searchLastFmAlbums(edSearch.getText().toString());
        } else {
            searchLastFmAlbums(albumName);
            albumName = null;
        }
    }

    private void blockTouches() {
        // FLAG_NOT_TOUCHABLE makes the window ignore touches, so no new search or tap can start
        // while a search runs. The search callbacks clear it through unblockTouches.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void unblockTouches() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * Hides the no-result view, shows the spinner and runs the image search asynchronously.
     * ImageSearchCallback later restores the views and touch handling, or hands them over to the
     * Last.fm fallback.
     */
    private void searchGoogleImages(String searchStr) {
        blockTouches();
        rlNoResult.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        SearchApiProvider.getInstance(this)
                .searchImages(searchStr)
                .enqueue(new ImageSearchCallback(this));
    }

    @OnClick(R.id.ivBack)
    void backMain() {
        // Hides the keyboard tied to the search field, then leaves through onBackPressed and its
        // fade transition.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edSearch.getWindowToken(), 0);
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Any open download dialog is dismissed and the reference dropped. Code that runs later
        // therefore checks downloadDialog for null before using it.
        if (null != downloadDialog && downloadDialog.isShowing()) {
            downloadDialog.dismiss();
        }
        downloadDialog = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Receives a response body's progress as total and current counts. The retry path in
     * ImageDownloadTask passes one to ProgressResponseBody.
     */
    public interface ProgressListener {
        void onProgress(long total, long current, boolean done);
    }

    @OnClick(R.id.rlCamera)
    void showCamera() {
        // Posts the request on the default EventBus and closes this screen. Nothing in this
        // activity handles the event itself.
        EventBus.getDefault().post(new BusEvent(MusicEvent.REQUEST_CAMERA_CAPTURE_ALBUM_ART));
        onBackPressed();
    }

    @OnClick(R.id.rlGallery)
    void showGallery() {
        EventBus.getDefault().post(new BusEvent(MusicEvent.REQUEST_GALLERY_CAPTURE_ALBUM_ART));
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fade animation replaces the default transition. backMain, showCamera and showGallery
        // all leave through here.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }


    /**
     * Shows the progress dialog and fetches the URL with a new OkHttpClient on OkHttp's own
     * thread. DownloadCallback receives the outcome.
     */
    private void downloadImage(String url) {
        Toast.makeText(context, getString(R.string.starting_file_download), Toast.LENGTH_SHORT).show();
        // onPause releases the dialog, so it is created again after the activity comes back
        if (downloadDialog == null) {
            downloadDialog = new DialogDownLoad(this);
        }
        downloadDialog.show();
        Request request = new Request.Builder().url(url).build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new DownloadCallback(this, url));
    }

    /**
     * A dialog without a title, with a progress bar running from 0 to 100. ImageDownloadTask sets
     * it to 50 and then 100 and dismisses the dialog when it finishes.
     */
    class DialogDownLoad extends Dialog {
        @BindView(R.id.progressBar)
        ProgressBar progressBar;
        @BindView(R.id.tvTotalProgress)
        TextView tvTotalProgress;
        @BindView(R.id.tvProgress)
        TextView tvProgress;
        SearchAlbumArtActivity activity;

        public DialogDownLoad(SearchAlbumArtActivity searchAlbumArtActivity) {
            super(searchAlbumArtActivity);
            activity = searchAlbumArtActivity;
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.progressbar_layout);
            ButterKnife.bind(this);
            getWindow().setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.transfer)));
            // The back key cannot close the dialog. It closes only when the download code
            // dismisses it or onPause does.
            setCancelable(false);
            progressBar.setProgress(0);
            progressBar.setMax(100);
        }
    }

    DialogDownLoad downloadDialog;

    /**
     * OkHttp calls both methods off the main thread, so each one posts its work to the main looper
     * with a 500 ms delay.
     */
    class DownloadCallback implements Callback {
        String url;
        final SearchAlbumArtActivity activity;

        DownloadCallback(SearchAlbumArtActivity searchAlbumArtActivity, String str) {
            activity = searchAlbumArtActivity;
            url = str;
        }

        class ServerFailureRunnable implements Runnable {
            final DownloadCallback callback;

            ServerFailureRunnable(DownloadCallback downloadCallback) {
                callback = downloadCallback;
            }

            @Override
            public void run() {
                // Checked because onPause may already have released the dialog.
                if (callback.activity.downloadDialog != null) {
                    callback.activity.downloadDialog.dismiss();
                }
                Toast.makeText(callback.activity.context, callback.activity.getString(R.string.server_contact_failed), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onFailure(Call call, IOException iOException) {
            new Handler(Looper.getMainLooper()).postDelayed(new ServerFailureRunnable(this), 500L);
        }


        @Override
        public void onResponse(Call call, Response response) {
            new Handler(Looper.getMainLooper()).postDelayed(new ResponseParseRunnable(this, response), 500L);
        }
    }

    /**
     * Copies the stream into the file in 1024-byte chunks, overwriting existing content, then
     * closes both streams. It returns true only if the copy and both closes succeed. An
     * IOException while opening, writing or closing gives false. Any other exception is rethrown
     * after the input has been closed.
     */
    public static boolean saveStream(InputStream inputStream, File file) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    // read returns -1 at the end of the stream, and a result of 0 also stops the
                    // copy.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
            } finally {
                fileOutputStream.close();
            }
        } catch (Throwable th) {
            try {
                inputStream.close();
                throw th;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        try {
            inputStream.close();
            return true;
        } catch (IOException e2) {
            e2.printStackTrace();
            return false;
        }
    }

    /**
     * Makes the same view changes as searchGoogleImages, but queries Last.fm albums.
     * LastFmAlbumCallback restores the views and touch handling.
     */
    private void searchLastFmAlbums(String str) {
        blockTouches();
        rlNoResult.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        LastFmClient.getInstance(context).searchAlbum(str, new LastFmAlbumCallback(this));
    }

    /**
     * Gson target for one album match. Only its list of image entries is read.
     */
    public class AlbumImageResponse implements Serializable {
        @com.google.gson.annotations.SerializedName("image")
        public List<ImageUrlItem> images;
    }

    public class ImageUrlItem implements Serializable {
        /**
         * Maps the JSON key '#text', whose value is put into the grid as the image URL.
         */
        @com.google.gson.annotations.SerializedName("#text")
        public String text;
    }

    class LastFmAlbumCallback implements retrofit2.Callback<JsonObject> {
        final SearchAlbumArtActivity activity;

        LastFmAlbumCallback(SearchAlbumArtActivity searchAlbumArtActivity) {
            activity = searchAlbumArtActivity;
        }

        /**
         * Subclassing TypeToken keeps the generic type List<AlbumImageResponse> at runtime so Gson
         * can build a typed list. Gson fills a List field with an ArrayList, which makes the cast
         * below hold.
         */
        class AlbumListTypeToken extends com.google.gson.reflect.TypeToken<List<AlbumImageResponse>> {
            final LastFmAlbumCallback callback;

            AlbumListTypeToken(LastFmAlbumCallback lastFmAlbumCallback) {
                callback = lastFmAlbumCallback;
            }
        }


        @Override
        public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
            // Reads results.albummatches.album from the JSON. A missing body, or either missing
            // object, leads to the no-result view.
            if (response.body() != null && response.body().has("results") && response.body().get("results").getAsJsonObject().has("albummatches")) {
                ArrayList<AlbumImageResponse> albumList = (ArrayList<AlbumImageResponse>) new com.google.gson.Gson().fromJson(response.body()
                        .get("results").getAsJsonObject()
                        .get("albummatches")
                        .getAsJsonObject().get("album").getAsJsonArray(), new AlbumListTypeToken(this).getType());
                if (albumList != null && !albumList.isEmpty()) {
                    activity.imageUrls.clear();
                    for (int i = 0; i < albumList.size(); i++) {
                        // Takes the fourth image entry of each album and skips albums where that
                        // entry is empty. Example: three matches whose fourth URLs are 'a', '' and
                        // 'c' give a grid of two images.
                        if (!albumList.get(i).images.get(3).text.equals("")) {
                            activity.imageUrls.add(albumList.get(i).images.get(3).text);
                        }
                    }
                    // If every match had an empty URL, the list stays cleared and the no-result
                    // view below is shown.
                    if (!activity.imageUrls.isEmpty()) {
                        activity.albumArtAdapter.notifyDataSetChanged();
                        activity.rlNoResult.setVisibility(View.GONE);
                        activity.rvSongList.setVisibility(View.VISIBLE);
                        activity.progressBar.setVisibility(View.GONE);
                        activity.unblockTouches();
                        return;
                    }
                }
            }
            // Reached for a missing body, missing keys, no matches or no usable URL.
            activity.rlNoResult.setVisibility(View.VISIBLE);
            activity.rvSongList.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.unblockTouches();
        }

        @Override
        public void onFailure(retrofit2.Call<JsonObject> call, Throwable t) {
            activity.progressBar.setVisibility(View.GONE);
            activity.unblockTouches();
            activity.rlNoResult.setVisibility(View.VISIBLE);
            activity.rvSongList.setVisibility(View.GONE);
        }
    }

    class ImageSearchCallback implements retrofit2.Callback<SearchResult> {

        final SearchAlbumArtActivity activity;

        ImageSearchCallback(SearchAlbumArtActivity searchAlbumArtActivity) {
            activity = searchAlbumArtActivity;
        }

        @Override
        public void onResponse(retrofit2.Call<SearchResult> call, retrofit2.Response<SearchResult> response) {
            // Each result item's link becomes one grid cell, in response order, replacing the
            // previous results.
            if (response.body() != null) {
                if (response.body().getItems() != null && !response.body().getItems().isEmpty()) {
                    activity.imageUrls.clear();
                    for (int i = 0; i < response.body().getItems().size(); i++) {
                        activity.imageUrls.add(response.body().getItems().get(i).getLink());
                    }
                    activity.albumArtAdapter.notifyDataSetChanged();
                    activity.rlNoResult.setVisibility(View.GONE);
                    activity.rvSongList.setVisibility(View.VISIBLE);
                    activity.progressBar.setVisibility(View.GONE);
                    activity.unblockTouches();
                    return;
                }
            } else if (response.errorBody() != null && response.code() == 403) {
                // a refused image search falls back to the album search
                searchWithAlbumName();
                // Returns without touching the views: the Last.fm search keeps the spinner and the
                // touch block, and its callback clears them.
                return;
            }
            // Reached when the body has no items, or when the call failed with a code other than
            // 403 or without an error body.
            activity.rlNoResult.setVisibility(View.VISIBLE);
            activity.rvSongList.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            activity.unblockTouches();
        }

        @Override
        public void onFailure(retrofit2.Call<SearchResult> call, Throwable t) {
            activity.progressBar.setVisibility(View.GONE);
            activity.unblockTouches();
            activity.rlNoResult.setVisibility(View.VISIBLE);
            activity.rvSongList.setVisibility(View.GONE);
        }
    }

    /**
     * Writes a response body to filePath off the main thread and, on success, hands the path back
     * to the caller. Its String result is the saved path, or null on failure.
     */
    class ImageDownloadTask extends AsyncTask<ResponseBody, Integer, String> {
        final SearchAlbumArtActivity activity;
        String url;

        ImageDownloadTask(SearchAlbumArtActivity searchAlbumArtActivity, String str) {
            activity = searchAlbumArtActivity;
            url = str;
        }

        @Override
        protected String doInBackground(ResponseBody... params) {
            // Created before the try so that the retry in the catch block can use it.
            Request.Builder builder = new Request.Builder();
            try {
                InputStream byteStream = params[0].byteStream();
                // Progress is set by calling onProgressUpdate directly: 50 once the stream is
                // open, and 100 after it has been written.
                onProgressUpdate(new Integer[]{50});
                // Missing parent folders and the file itself are created before writing.
                File file = new File(filePath);
                if (!file.exists()) {
                    File parentFile = file.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    file.createNewFile();
                }
                boolean saved = SearchAlbumArtActivity.saveStream(byteStream, file);
                onProgressUpdate(new Integer[]{100});
                // A false result from saveStream becomes null, which onPostExecute reports as a
                // failed download.
                return saved ? filePath : null;
            } catch (Exception e) {
                // retry with a fresh request that reports download progress
                builder.url(url);
                e.printStackTrace();
                Request build = builder.build();
                ProgressListener progressListener = new DownloadProgressListener(this);
                // The network interceptor replaces each response body with a ProgressResponseBody,
                // so reading the body reports progress to the listener.
                OkHttpClient createClient = new OkHttpClient.Builder().addNetworkInterceptor(chain -> {
                    Response proceed = chain.proceed(chain.request());
                    return proceed.newBuilder().body(new ProgressResponseBody(proceed.body(), progressListener)).build();
                }).build();
                try {
                    // execute runs synchronously, which works here because doInBackground runs on
                    // a worker thread.
                    Response execute = createClient.newCall(build).execute();
                    if (execute.isSuccessful()) {
                        InputStream byteStream2 = execute.body().byteStream();
                        File file2 = new File(filePath);
                        if (!file2.exists()) {
                            File parentFile2 = file2.getParentFile();
                            if (!parentFile2.exists()) {
                                parentFile2.mkdirs();
                            }
                            file2.createNewFile();
                        }
                        return SearchAlbumArtActivity.saveStream(byteStream2, file2) ? filePath : null;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // An unsuccessful HTTP status and a second exception both end here as null.
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // The dialog may have been dismissed or dropped by onPause, so it is only updated
            // while it is showing.
            if (null != activity.downloadDialog && activity.downloadDialog.isShowing()) {
                activity.downloadDialog.progressBar.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(String str) {
            super.onPostExecute(str);
            if (null != activity.downloadDialog && activity.downloadDialog.isShowing()) {
                activity.downloadDialog.dismiss();
            }
            // On success the caller receives the path in the FILE_PATH extra with RESULT_OK, and
            // this screen closes. Otherwise a toast reports the failure and the grid stays open
            // for another pick.
            if (str != null) {
                Intent intent = new Intent();
                intent.putExtra("FILE_PATH", str);
                activity.setResult(RESULT_OK, intent);
                activity.finish();
            } else {
                Toast.makeText(activity.context, activity.getString(R.string.failure_in_Download_Image), Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Passes contentType and contentLength through from the wrapped body, and wraps its source
         * in a ProgressForwardingSource that reports to the listener.
         */
        class ProgressResponseBody extends ResponseBody {
            private okio.BufferedSource bufferedSource;
            final ResponseBody originalBody;
            final ProgressListener listener;

            ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
                originalBody = responseBody;
                listener = progressListener;
            }

            @Override
            public MediaType contentType() {
                return originalBody.contentType();
            }

            @Override
            public long contentLength() {
                return originalBody.contentLength();
            }


            @Override
            public okio.BufferedSource source() {
                // Built once and cached, so repeated source() calls share one buffer and never
                // wrap the source twice.
                if (bufferedSource == null) {
                    bufferedSource = Okio.buffer(wrapSource(originalBody.source()));
                }
                return bufferedSource;
            }

            private Source wrapSource(Source source) {
                return new ProgressForwardingSource(this, source);
            }
        }
    }


    /**
     * True only when there is an active network and it reports being connected. No active network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Starts the download for the tapped cell's URL, or shows a toast when there is no network. i
     * is the adapter position.
     */
    public void onImageClick(View view, int i) {
        if (isNetworkAvailable(context)) {
            downloadImage(imageUrls.get(i));
        } else {
            Toast.makeText(context, getString(R.string.Please_check_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows one card per URL in the shared list. The list is read live, so its size after each
     * notifyDataSetChanged sets the item count.
     */
    class AlbumArtAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private List<String> urls;
        SearchAlbumArtActivity activity;

        public AlbumArtAdapter(List<String> list, SearchAlbumArtActivity searchAlbumArtActivity) {
            urls = list;
            activity = searchAlbumArtActivity;
        }

        public class ViewHolder extends BaseViewHolder {
            final AlbumArtAdapter adapter = AlbumArtAdapter.this;

            @BindView(R.id.cvMain)
            CardView cvMain;
            @BindView(R.id.ivImage)
            ImageView ivImage;

            public ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @Override
            protected void onBind() {
            }

            @Override
            public void setPosition(int i) {
                super.setPosition(i);
                // The URL is passed as the image model, together with a placeholder drawable id
                // picked by position.
                String urlStr = urls.get(i);
                Object loadImage = urlStr;
                int resID = AlbumArtPlaceholder.getPlaceholderDrawableId(SearchAlbumArtActivity.this.context, i);
                MediaUtils.loadImage((Context) SearchAlbumArtActivity.this.context, loadImage, resID, ivImage);
                // A new listener is created on each bind and carries the current position, so a
                // recycled card reports its new position.
                cvMain.setOnClickListener(new ItemClickListener(this, i));
            }
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
            // Binding is delegated to setPosition, which the ViewHolder overrides to load the
            // image.
            baseViewHolder.setPosition(i);
        }

        @Override
        public int getItemCount() {
            return urls.size();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView adds the view itself.
            return new ViewHolder(LayoutInflater.from(SearchAlbumArtActivity.this.context)
                    .inflate(R.layout.search_image_item_layout, viewGroup, false));
        }

    }

    class EnterKeyListener implements View.OnKeyListener {

        final SearchAlbumArtActivity activity;

        EnterKeyListener(SearchAlbumArtActivity searchAlbumArtActivity) {
            activity = searchAlbumArtActivity;
        }

        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Acts only on an Enter key-down (action 0 is ACTION_DOWN and key code 66 is
            // KEYCODE_ENTER). Every other key returns false, so the field handles it normally.
            if (keyEvent.getAction() != 0 || i != 66) {
                return false;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.edSearch.getWindowToken(), 0);

            // Empty text shows a prompt. With no network, the no-result view and a toast are
            // shown. Otherwise the image search starts.
            if (TextUtils.isEmpty(edSearch.getText())) {
                Toast.makeText(activity.context, getString(R.string.Enter_text_to_search_album_art), Toast.LENGTH_SHORT).show();
            } else if (isNetworkAvailable(activity.context)) {
                activity.searchGoogleImages(edSearch.getText().toString());
            } else {
                activity.rlNoResult.setVisibility(View.VISIBLE);
                activity.rvSongList.setVisibility(View.GONE);
                Toast.makeText(activity.context, activity.getString(R.string.Please_check_internet_connection), Toast.LENGTH_SHORT).show();
            }
            // The Enter key-down is consumed in all three cases above.
            return true;
        }
    }

}
