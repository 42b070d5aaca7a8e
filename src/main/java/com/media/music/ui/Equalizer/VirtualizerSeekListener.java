/*
 * Maps the virtualizer knob's position onto the manager's virtualizer strength.
 */
package com.media.music.ui.Equalizer;

class VirtualizerSeekListener implements AnalogController.AnalogListener {
    final EqualizerFragment fragment;
    final AudioEffectsManager audioEffects;

    VirtualizerSeekListener(EqualizerFragment equalizerFragment,
                            AudioEffectsManager audioEffectsManager) {
        this.fragment = equalizerFragment;
        this.audioEffects = audioEffectsManager;
    }

    @Override
    public void onChange(int i) {
        // Each step is worth 1000/19 strength. Input 10 gives 526, and input 19 gives 1000, which
        // is stored as 999.
        audioEffects.setVirtualizerStrength((short) (int) (i * 52.63158f));
    }
}
