/*
 * Keeps the settings for four Android audio effects (equalizer, bass boost, virtualizer and preset
 * reverb), builds the live effect objects for an audio session, and saves and restores the
 * settings through the "audioeffects" SharedPreferences file. The settings holders are the source
 * of truth. Setters write to them first and forward to a live effect only when one exists, so
 * values set before applyEffects take effect when it runs. applyEffects loads the stored settings
 * on its first call, then releases and recreates each effect for the given session. Several
 * getters read from a live effect when they can and cache the result, otherwise falling back to
 * the cached or stored value. saveSettings writes the holders back.
 */
package com.media.music.ui.Equalizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.util.Log;

import com.media.music.pservices.controls.PlaybackControls;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the Equalizer, BassBoost, Virtualizer and PresetReverb effects
 * and persists their settings.
 */
public class AudioEffectsManager {
    static public double defaultScale = 1.0d;
    /**
     * The single current instance. Each getInstance call releases the previous instance's effects
     * and replaces it.
     */
    private static AudioEffectsManager instance;
    /**
     * Master on/off flag, read from and written to preferences. loadSettings copies it into the
     * enabled flag of every settings holder, so the effects start either all enabled or all
     * disabled. setEnabledAll does not change it.
     */
    public boolean enabled = false;
    /**
     * Wrappers around each of the AudioEffect objects kept for storing our
     * settings. The settings are initialized to defaults unless they are
     * overwritten by loadSettings() or setter methods.
     */
    private BassBoostSettings bassBoostSettings = new BassBoostSettings();
    private VirtualizerSettings virtualizerSettings = new VirtualizerSettings();
    private EqualizerBands bandSettings = new EqualizerBands();
    private ReverbSettings reverbSettings = new ReverbSettings();
    private boolean loaded = false;
    /**
     * Session of the last applyEffects call. It is -1 until then, and while it is -1
     * ensureInitialized does nothing.
     */
    private int audioSessionId = -1;
    /**
     * Set true by saveSettings, persisted, and read back by loadSettings. Nothing else in this
     * class reads it.
     */
    public boolean reloaded = false;
    /**
     * The AudioEffect objects. Only one active object per effect per instance.
     */
    private Equalizer equalizer;
    private BassBoost bassBoost;
    private Virtualizer virtualizer;
    private PresetReverb presetReverb;

    /**
     * True when the stored equalizer preset was -1, meaning the band levels are custom. It makes
     * applyEffects skip usePreset and makes saveSettings write -1. Only usePreset clears it.
     */
    private boolean noPreset;

    /**
     * Reads every stored value into the holders. Missing keys give defaults: strengths 0,
     * equalizer preset -1, band levels -1, center frequencies 0. It runs once per instance,
     * guarded by the loaded flag.
     */
    private void loadSettings(final Context context) {
        SharedPreferences preferences = context.getSharedPreferences("audioeffects", Context.MODE_PRIVATE);
        reloaded = preferences.getBoolean("reloaded", false);
        enabled = preferences.getBoolean("enabled", false);
        bassBoostSettings.enabled = enabled;
        bassBoostSettings.strength = (short) preferences.getInt("bassboost", 0);
        virtualizerSettings.enabled = enabled;
        virtualizerSettings.strength = (short) preferences.getInt("virtualizer", 0);
        bandSettings.enabled = enabled;
        bandSettings.preset = (short) preferences.getInt("preset", -1);
        if (bandSettings.preset == -1)
            noPreset = true;

        // load lower and upper limits to the range like (-1500 , +1500)
        short lower = (short) preferences.getInt("level_lower", 0);
        short upper = (short) preferences.getInt("level_upper", 0);

        // A stored zero bound means no range was saved. The range then stays null, and
        // applyEffects asks the equalizer for it.
        if (lower != 0 && upper != 0) {
            bandSettings.bandLevelRange = new short[2];
            bandSettings.bandLevelRange[0] = lower;
            bandSettings.bandLevelRange[1] = upper;
        }

        for (short s = 0; s < bandSettings.numBands; s++) {
            short level = (short) preferences.getInt(("level" + s), -1);
            bandSettings.bandLevels[s] = level;
        }

        //Load center frequencies for each band
        for (short s = 0; s < bandSettings.numBands; s++) {
            // A zero here makes getCenterFreq fall back to its built-in frequencies.
            int centerfre = preferences.getInt(("centerfreq" + s), 0);
            bandSettings.centerFreqs[s] = centerfre;
        }

        reverbSettings.enabled = enabled;
        reverbSettings.preset = (short) preferences.getInt("presetreverb", 0);
        reverbSettings.numPresets = (short) preferences.getInt("numpreset", 0);

        if (reverbSettings.numPresets > 0) {
            for (int i = 0; i < reverbSettings.numPresets; ++i) {
                // Names go in at consecutive indexes 0 to numPresets-1, matching the presetname
                // keys that saveSettings writes.
                String s = preferences.getString("presetname" + i, "");
                reverbSettings.presetNames.add(i, s);
            }
        }
        loaded = true;
    }

    /**
     * This is not a plain singleton. Every call releases the previous instance's effects and
     * returns a fresh manager, whose settings reload from preferences on its first applyEffects.
     */
    public static AudioEffectsManager getInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
        instance = new AudioEffectsManager();
        return instance;
    }

    /**
     * Loads settings if needed and remembers the session. It then releases and recreates each
     * effect in turn: equalizer, bass boost, virtualizer, reverb. The outer catch swallows any
     * exception, so a failure while building one effect leaves the effects after it not rebuilt
     * for this session.
     */
    public void applyEffects(final Context context, int audioSession,
                             final PlaybackControls playbackControls,
                             MediaPlayer player) {
        if (!loaded)
            loadSettings(context);
        audioSessionId = audioSession;
        try {
            if (equalizer != null) {
                equalizer.release();
                equalizer = null;
            }
            // The first argument is the effect's priority; the second is the session the effect
            // attaches to.
            equalizer = new Equalizer(10, audioSession);
            equalizer.setEnabled(bandSettings.enabled);

            if (bandSettings.bandLevelRange == null) {
                try {
                    bandSettings.bandLevelRange = equalizer.getBandLevelRange();
                } catch (Exception e) {
                }
            }

            // Stored levels go in first, and a stored preset applied below overrides them. Levels
            // of -1 read from a fresh install are sent as they are.
            for (short s = 0; s < bandSettings.numBands; s++) {
                equalizer.setBandLevel(s, bandSettings.bandLevels[s]);
            }

            if (!noPreset && bandSettings.preset >= 0) {
                noPreset = false;
                equalizer.usePreset(bandSettings.preset);
            }

            if (bassBoost != null) {
                bassBoost.release();
                bassBoost = null;
            }

            bassBoost = new BassBoost(9, audioSession);
            bassBoost.setEnabled(bassBoostSettings.enabled);
            // A strength outside 0..1000 is skipped, which leaves the effect's own default
            // strength.
            if (bassBoostSettings.strength >= 0
                    && bassBoostSettings.strength <= 1000) {
                bassBoost.setStrength(bassBoostSettings.strength);
            }

            if (virtualizer != null) {
                virtualizer.release();
                virtualizer = null;
            }

            // This has its own try, so a device that cannot create a virtualizer still gets the
            // reverb. The virtualizer then stays null.
            try {
                virtualizer = new Virtualizer(8, audioSession);
                virtualizer.setEnabled(virtualizerSettings.enabled);
                if (virtualizerSettings.strength >= 0
                        && virtualizerSettings.strength <= 1000) {
                    virtualizer.setStrength(virtualizerSettings.strength);
                }
            } catch (IllegalArgumentException e) {
                Log.e("AudioEffects Sam Test", "initVirtualizer() Virtualizer not found exception: " + e);
            } catch (UnsupportedOperationException e) {
                Log.e("AudioEffects Sam Test", "initVirtualizer() Effect library not loaded exception: " + e);
            }
            if (presetReverb != null) {
                presetReverb.release();
                presetReverb = null;
            }
            // With neither a player nor playback controls, the reverb is inserted on the session
            // itself. Otherwise it is created on session 0, the output mix, as an auxiliary
            // effect. It is then attached by its id to the player (or, when the player is null, to
            // the controls) and fed at the full send level of 1.0.
            if (player == null && playbackControls == null) {
                presetReverb = new PresetReverb(7, audioSession);
                presetReverb.setPreset(reverbSettings.preset);
                presetReverb.setEnabled(reverbSettings.enabled);
            } else {
                presetReverb = new PresetReverb(1, 0);
                if (player == null) {
                    playbackControls.attachAuxEffect(presetReverb.getId());
                    presetReverb.setPreset(reverbSettings.preset);
                    presetReverb.setEnabled(reverbSettings.enabled);
                    playbackControls.setAuxEffectSendLevel(1.0f);
                } else {
                    player.attachAuxEffect(presetReverb.getId());
                    presetReverb.setPreset(reverbSettings.preset);
                    presetReverb.setEnabled(reverbSettings.enabled);
                    player.setAuxEffectSendLevel(1.0f);

                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Refreshes the cached range from the live equalizer. Without an equalizer, or if the call
     * throws, it returns the cached array, which may be null. Values are in millibels, for example
     * {-1500, 1500}.
     */
    public short[] getBandLevelRange() {
        if (equalizer == null) {
            return bandSettings.bandLevelRange != null ? bandSettings.bandLevelRange : null;
        }

        try {
            bandSettings.bandLevelRange = equalizer.getBandLevelRange();
            return bandSettings.bandLevelRange;
        } catch (RuntimeException e) {
            return bandSettings.bandLevelRange != null ? bandSettings.bandLevelRange : null;
        }
    }

    /**
     * Values of 1000 or more become 999. For example, BassBoostSeekListener sends 1000 at input
     * 19, and it is stored as 999. Negative values pass through. The holder is updated even with
     * no live effect, so the next applyEffects uses the value.
     */
    public void setBassStrength(short strength) {
        if (strength >= 1000) {
            strength = 999;
        }

        bassBoostSettings.strength = strength;

        if (bassBoost != null)
            bassBoost.setStrength(strength);
    }

    /**
     * Stored first, so a reverb created later by applyEffects starts with this preset.
     */
    public void setReverbPreset(short s) {
        reverbSettings.preset = s;
        if (presetReverb != null)
            presetReverb.setPreset(s);
    }

    public short getReverbPreset() {
        return reverbSettings.preset;
    }

    public short getVirtualizerStrength() {
        return virtualizerSettings.strength;
    }

    /**
     * Same clamping and caching as setBassStrength.
     */
    public void setVirtualizerStrength(short strength) {
        if (strength >= 1000) {
            strength = 999;
        }

        virtualizerSettings.strength = strength;

        if (virtualizer != null)
            virtualizer.setStrength(strength);
    }

    public int getPreset() {
        return bandSettings.preset;
    }

    /**
     * Takes the count of the live equalizer's presets and caches it in the reverb holder's
     * numPresets, which saveSettings persists as numpreset. Without an equalizer, or if the call
     * throws, it returns the cached count.
     */
    public short getNumberOfPresets() {
        if (equalizer == null) {
            return reverbSettings.numPresets;
        }

        try {
            reverbSettings.numPresets = equalizer.getNumberOfPresets();
        } catch (RuntimeException e) {
        }

        return reverbSettings.numPresets;
    }

    /**
     * Returns a band's center frequency in hertz. It reads the live equalizer when possible, then
     * the cached value, then the built-in defaults of 60, 230, 960, 3600 and 14000 Hz for bands 0
     * to 4. The cache array is indexed on every path, so band must be between 0 and 4.
     */
    public int getCenterFreq(short band) {
        if (equalizer == null) {
            if (bandSettings.centerFreqs[band] != 0) {
                return bandSettings.centerFreqs[band];
            } else {
                if (band == 0)
                    return 60;
                else if (band == 1)
                    return 230;
                else if (band == 2)
                    return 960;
                else if (band == 3)
                    return 3600;
                else if (band == 4)
                    return 14000;
                else return 0;
            }
        }
        try {
            // The equalizer reports milliHertz, so dividing by 1000 gives hertz (60000 becomes
            // 60). The result is cached for use when there is no equalizer.
            int centerfre = equalizer.getCenterFreq(band) / 1000;
            bandSettings.centerFreqs[band] = centerfre;
            return centerfre;
        } catch (RuntimeException e) {
        }
        if (bandSettings.centerFreqs[band] != 0) {
            return bandSettings.centerFreqs[band];
        } else {
            if (band == 0)
                return 60;
            else if (band == 1)
                return 230;
            else if (band == 2)
                return 960;
            else if (band == 3)
                return 3600;
            else if (band == 4)
                return 14000;
            else return 0;
        }
    }

    /**
     * Clears noPreset and records the preset. Only non-negative values reach a live equalizer, so
     * -1 marks custom band levels without changing the sound.
     */
    public void usePreset(short preset) {
        noPreset = false;
        bandSettings.preset = preset;
        if (equalizer != null) {
            if (preset >= 0)
                equalizer.usePreset(preset);
        }
    }

    /**
     * Writes every holder to the preferences file, and apply() commits asynchronously. The keys
     * must match the ones loadSettings reads.
     */
    public void saveSettings(final Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences("audioeffects", Context.MODE_PRIVATE).edit();
        editor.putInt("presetreverb", reverbSettings.preset);
        editor.putInt("bassboost", bassBoostSettings.strength);
        editor.putInt("virtualizer", virtualizerSettings.strength);
        // Written as -1 while custom levels are in use.
        int preset = noPreset ? -1 : bandSettings.preset;
        editor.putInt("preset", preset);
        editor.putInt("numpreset", reverbSettings.numPresets);
        int i = 0;
        for (String s : reverbSettings.presetNames) {
            editor.putString("presetname" + i, s);
            i += 1;
        }

        // store lower and upper limits to the range like (-1500 , +1500)
        if (bandSettings.bandLevelRange == null)
            bandSettings.bandLevelRange = getBandLevelRange();

        // The range can still be null when no equalizer exists and none was loaded. In that case
        // the bound keys keep their earlier stored values.
        if (bandSettings.bandLevelRange != null) {
            editor.putInt("level_lower", bandSettings.bandLevelRange[0]);
            editor.putInt("level_upper", bandSettings.bandLevelRange[1]);
        }

        for (short s = 0; s < bandSettings.numBands; s++) {
            editor.putInt("level" + s, bandSettings.bandLevels[s]);
        }

        //Store center frequencies for each band
        for (short s = 0; s < bandSettings.numBands; s++) {
            editor.putInt("centerfreq" + s, bandSettings.centerFreqs[s]);
        }

        editor.putBoolean("enabled", enabled);
        // Also raised in memory, so this instance reports reloaded right away.
        reloaded = true;
        editor.putBoolean("reloaded", reloaded);
        editor.apply();
    }

    public short getBassStrength() {
        return bassBoostSettings.strength;
    }

    /**
     * Prefers the live equalizer's name and caches it at the preset's index. Otherwise it returns
     * the cached name, or an empty string when the index is past the cached list.
     */
    public String getPresetName(short preset) {
        if (equalizer == null) {
            return preset < reverbSettings.presetNames.size() ? reverbSettings.presetNames.get(preset) : "";
        } else {
            String name = "";
            try {
                name = equalizer.getPresetName(preset);
                // set(index, …) replaces a known name; add(index, …) throws when preset is beyond
                // the list size. In that case name still holds the equalizer's value.
                if (preset < reverbSettings.presetNames.size())
                    reverbSettings.presetNames.set(preset, name);
                else
                    reverbSettings.presetNames.add(preset, name);
            } catch (Exception e) {
                // When nothing is cached at this index, the fallback keeps the empty string.
                if (preset < reverbSettings.presetNames.size()) {
                    name = reverbSettings.presetNames.get(preset);
                }
            }

            return name;
        }
    }

    /**
     * Rebuilds all effects when any one of them is missing, reusing the last session. Player and
     * controls are passed as null, so the reverb goes on the session itself rather than as an
     * auxiliary effect. Returns this so calls can be chained.
     */
    public AudioEffectsManager ensureInitialized(final Context context) {
        if (equalizer != null && bassBoost != null && virtualizer != null && presetReverb != null)
            return this;

        if (audioSessionId != -1) {
            release();
            applyEffects(context, audioSessionId, null, null);
        }

        return this;
    }

    /**
     * Frees each live effect and sets it to null. The settings and the loaded flag stay, so a
     * later applyEffects reuses them without reading preferences again.
     */
    public void release() {

        if (bassBoost != null) {
            bassBoost.release();
            bassBoost = null;
        }

        if (virtualizer != null) {
            virtualizer.release();
            virtualizer = null;
        }

        if (equalizer != null) {
            equalizer.release();
            equalizer = null;
        }

        if (presetReverb != null) {
            presetReverb.release();
            presetReverb = null;
        }
    }

    /**
     * Switches only the live effects. The holders and the enabled field are unchanged, so the next
     * applyEffects or saveSettings still uses the old flag.
     */
    public void setEnabledAll(boolean enabled) {
        if (bassBoost != null)
            bassBoost.setEnabled(enabled);
        if (virtualizer != null)
            virtualizer.setEnabled(enabled);
        if (equalizer != null)
            equalizer.setEnabled(enabled);
        if (presetReverb != null)
            presetReverb.setEnabled(enabled);
    }

    /**
     * Reads the live level and caches it. When there is no equalizer or the call throws, it falls
     * back to the cache.
     */
    public short getBandLevel(short band) {
        if (equalizer == null) {
            return bandSettings.bandLevels[band];
        }

        try {
            short level = equalizer.getBandLevel(band);
            bandSettings.bandLevels[band] = level;
            return level;
        } catch (RuntimeException e) {
            return bandSettings.bandLevels[band];
        }
    }

    /**
     * Caches the level when the band lies within the array, then forwards it to the live equalizer
     * when there is one.
     */
    public void setBandLevel(short band, short level) {
        if (bandSettings.bandLevels.length > band)
            bandSettings.bandLevels[band] = level;

        if (equalizer != null)
            equalizer.setBandLevel(band, level);
    }

    /*
     * Plain holders for the effect settings.
     */
    private class EqualizerBands {
        public boolean enabled;
        public short preset;
        public short[] bandLevels;
        public short[] bandLevelRange;
        /**
         * Fixed at five bands. Field initializers run before the constructor body, so both arrays
         * below get length 5.
         */
        public short numBands = 5;
        public int[] centerFreqs;

        private EqualizerBands() {
            bandLevels = new short[numBands];
            centerFreqs = new int[numBands];
        }
    }

    private class BassBoostSettings {
        public boolean enabled;
        public short strength;
    }

    private class VirtualizerSettings {
        public boolean enabled;
        public short strength;
    }

    private class ReverbSettings {
        public boolean enabled;
        public short preset;
        /**
         * Holds the equalizer's preset count and names, filled by getNumberOfPresets,
         * getPresetName and loadSettings.
         */
        short numPresets = 0;
        List<String> presetNames = new ArrayList<>();
    }
}
