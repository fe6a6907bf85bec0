package com.lordavia.nightlight.constant;

/**
 * Shared preferences file and keys used across the app.
 */
public class PreferenceKey {
    public static final String PRE_NAME = "night_light_pref";
    public static final String KEY_SHOW_PAGE_SWITCH_AD = "KEY_SHOW_PAGE_SWITCH_AD";
}
