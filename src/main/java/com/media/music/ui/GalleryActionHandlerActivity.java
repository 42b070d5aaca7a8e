package com.media.music.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ultimate.music.mp3.musicplayer.R;

/**
 * Shows no real screen. It returns RESULT_OK with the gallery action string and closes at once.
 */
public class GalleryActionHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_action_handler);
        Intent intent = new Intent();
        intent.setAction("com.musicplayer.ultimate.action_gallery");
        setResult(RESULT_OK, intent);
        finish();
    }
}
