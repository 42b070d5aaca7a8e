package com.media.music;

/**
 * Build flags. The app is never pro, shows ads (the ad stand-in loads none) and uses the real ad
 * unit ids.
 */
public class AppConfig {
    public static final boolean IS_PRO = false;
    public static final boolean adsEnabled = true;
    /** When true, AdUtils uses the test ad unit ids. */
    public static final boolean testMode = false;
}
