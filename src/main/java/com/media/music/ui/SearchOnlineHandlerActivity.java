/*
 * Shows its layout, then immediately finishes with RESULT_OK and an intent carrying a fixed custom
 * action, so an activity that started it for a result gets that action back.
 */
package com.media.music.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ultimate.music.mp3.musicplayer.R;

public class SearchOnlineHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_online_handler);

        final Intent returnIntent = new Intent();
        returnIntent.setAction("com.musicplayer.ultimate.action_google_search");
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }
}
