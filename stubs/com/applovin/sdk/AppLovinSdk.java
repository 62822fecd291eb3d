// Stand-in for the AppLovin ad SDK (an ad service, not rebuilt): it shows no ads; it keeps whether it
// is started and paused, and counts the full-screen ads asked for while it runs.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {
    private static boolean initialized;
    private static boolean paused;
    private static int adsShown;

    private AppLovinSdk() {
    }

    public static void initializeSdk(Context context) {
        initialized = true;
        paused = false;
    }

    public static void setPaused(boolean pause) {
        paused = pause;
    }

    public static void showInterstitial() {
        if (initialized && !paused) {
            adsShown++;
        }
    }

    public static int getAdsShown() {
        return adsShown;
    }

    public static void shutdown() {
        initialized = false;
    }
}
