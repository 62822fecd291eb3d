// Stand-in for the Umeng analytics SDK, which no registry serves: it sends and keeps nothing.
package com.mobclick.android;

import android.content.Context;

/** Takes the game's analytics calls: sessions, errors and events. */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    /** Starts reporting uncaught errors of the app. */
    public static void onError(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
