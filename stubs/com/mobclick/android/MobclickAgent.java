// Stand-in for the Umeng analytics SDK, which no registry serves: it sends nothing and keeps the
// events of this run in memory.
package com.mobclick.android;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

/** Takes the game's analytics calls: sessions and events. */
public final class MobclickAgent {
    private static final List<String> EVENTS = new ArrayList<String>();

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
        onEvent(context, eventId, null);
    }

    public static synchronized void onEvent(Context context, String eventId, String label) {
        EVENTS.add(label == null ? eventId : eventId + ":" + label);
    }

    /** The events of this run, as "id" or "id:label". */
    public static synchronized List<String> getEvents() {
        return new ArrayList<String>(EVENTS);
    }
}
