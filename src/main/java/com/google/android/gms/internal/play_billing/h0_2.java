package com.google.android.gms.internal.play_billing;

/**
 * The app's remote-config flags (R8 moved this app class into this package). Filled from
 * Firebase Remote Config by BooleanCallbackAdapter (kind 16); the defaults here match
 * res/xml/remote_config_default.xml.
 */
public final class h0_2 {

    /** interstitial_capping_time, seconds between interstitials. */
    public static int o = 30;
    /** interstitial_theme_capping, seconds. */
    public static int p = 30;
    /** show_banner */
    public static boolean q = true;
    /** Selected SIM index for outgoing calls (0 = SIM 1). */
    public static int r = 0;
    /** show_call_native */
    public static boolean s = true;
    /** show_sms_native */
    public static boolean t = true;
    /** show_timer_native */
    public static boolean u = true;
    /** show_wa_native */
    public static boolean v = true;
    /** show_flash_native */
    public static boolean w = true;
    /** show_dnd_native */
    public static boolean x = true;
    /** show_battery_native */
    public static boolean y = true;
    /** show_settings_native */
    public static boolean z = true;
    /** show_exit_native */
    public static boolean A = true;
    /** show_language_onboarding_native */
    public static boolean B = true;
    /** show_native_home_large */
    public static boolean C = false;
    /** showOnBoardingAlways */
    public static boolean D = false;

    /** CTA round percent (0.0 to 1.0) of the native ad being bound (one of F, G, H). */
    public static double E = 0.0;
    /** home_cta_round_percent */
    public static double F = 0.0;
    /** inner_cta_round_percent */
    public static double G = 0.0;
    /** onBoarding_cta_round_percent */
    public static double H = 0.0;

    /** CTA background colour of the native ad being bound (one of J, K, L). */
    public static String I = "#1A73E8";
    /** home_cta_color_code */
    public static String J = "#1A73E8";
    /** inner_cta_color_code */
    public static String K = "#1A73E8";
    /** onBoarding_cta_color_code */
    public static String L = "#1A73E8";
    /** CTA text colour of the native ad being bound (one of N, O, P). */
    public static String M = "#FFFFFF";
    /** home_cta_text_color_code */
    public static String N = "#FFFFFF";
    /** inner_cta_text_color_code */
    public static String O = "#FFFFFF";
    /** onBoarding_cta_text_color_code */
    public static String P = "#FFFFFF";
    /** native_ad_background_color_light */
    public static String Q = "#F2F2F2";
    /** native_ad_background_color_dark */
    public static String R = "#2B2B2B";

    /** show_onboarding */
    public static boolean S = true;
    /** Dark (night) mode is on. */
    public static boolean T = false;
    /** banner_collapsible */
    public static boolean U = false;
    /** show_themes_download_interstitial */
    public static boolean V = true;

    private h0_2() {
    }
}
