/*
 * Shows its layout, returns RESULT_OK (-1) with an intent that carries only a custom action
 * string, and finishes at once, so a caller using startActivityForResult gets that result
 * immediately.
 */
package com.media.music.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ultimate.music.mp3.musicplayer.R;

public class RemoveArtHandleActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remove_art_handle);
        Intent intent = new Intent();
        intent.setAction("com.musicplayer.ultimate.action_remove");
        setResult(-1, intent);
        finish();
    }
}
