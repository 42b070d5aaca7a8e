package com.media.music.ui.Equalizer;

import android.os.Bundle;
import android.widget.ImageView;

import com.media.music.ui.base.BaseMusicActivity;
import com.ultimate.music.mp3.musicplayer.R;

/**
 * Hosts EqualizerFragment on the themed background. The fragment reads orientation, service and
 * the theme helpers from this activity.
 */
public class EqualizerActivity extends BaseMusicActivity {

    private EqualizerFragment equalizerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equalizer);
        applyThemeBackground((ImageView) findViewById(R.id.ivMain), findViewById(R.id.main_layout));

        if (savedInstanceState == null) {
            equalizerFragment = EqualizerFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fr_equalizer, equalizerFragment)
                    .commit();
        } else {
            equalizerFragment = (EqualizerFragment) getSupportFragmentManager().findFragmentById(R.id.fr_equalizer);
        }
    }

    /**
     * ConnectOnCreate and ConnectOnResume call this once the service is bound. The effects are
     * then built on the service's audio session and handed to the fragment, whose views exist by
     * the time the connection arrives.
     */
    @Override
    public void skipPrevious() {
        super.skipPrevious();
        if (equalizerFragment != null && equalizerFragment.getView() != null) {
            AudioEffectsManager manager = AudioEffectsManager.getInstance();
            manager.applyEffects(this, service.getAudioSessionId(), null, null);
            equalizerFragment.bindEffectsManager(manager);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
