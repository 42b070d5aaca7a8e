/*
 * Connects one equalizer band's seek bar to the effects manager and to the fragment's band graph.
 * Touching the bar switches the fragment to the custom preset. Each progress change sets the band
 * level, then reads back the level the equalizer actually applied and redraws the graph from it.
 */
package com.media.music.ui.Equalizer;

class BandSeekListener implements EqualizerSeekBar.EqualizerSeekBarListener {
    final EqualizerFragment fragment;
    final AudioEffectsManager audioEffects;
    final short bandIndex;
    final EqualizerSeekBar seekBar;

    BandSeekListener(EqualizerFragment equalizerFragment,
                     AudioEffectsManager audioEffectsManager, short s,
                     EqualizerSeekBar equalizerSeekBar) {
        this.fragment = equalizerFragment;
        this.audioEffects = audioEffectsManager;
        this.bandIndex = s;
        this.seekBar = equalizerSeekBar;
    }

    @Override
    public void onStartTracking(EqualizerSeekBar equalizerSeekBar) {
        // Index 0 is the custom entry, and -1 tells the manager that no equalizer preset is in
        // use.
        fragment.selectPreset(0);
        audioEffects.usePreset((short) -1);
    }

    @Override
    public void onStopTracking(EqualizerSeekBar equalizerSeekBar) {
    }

    @Override
    public void onProgressChanged(EqualizerSeekBar equalizerSeekBar, int i) {
        // Progress is offset from the lowest level. For example, with minLevel -1500, progress
        // 1500 gives level 0 millibels.
        audioEffects.setBandLevel(bandIndex, (short) (i + fragment.minLevel));
        float[] gains = fragment.bandGains;
        int id = seekBar.getId();
        short bandLevel = audioEffects.getBandLevel(bandIndex);
        // The bar's view id is used as the index into bandGains, so ids must run from 0 to one
        // below the array length.
        gains[id] = (float) (bandLevel - fragment.minLevel);
        fragment.effectView.setBandValues(fragment.bandGains);
    }
}
