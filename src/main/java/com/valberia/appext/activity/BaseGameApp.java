/*
 * Abstract AndEngine activity base that publishes itself through a static instance and derives a
 * width scale from the display. It forwards pause and resume to the engine lifecycle and to
 * MobclickAgent. Error reporting is hooked up when the content view is set.
 */
package com.valberia.appext.activity;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.mobclick.android.MobclickAgent;

import engine.Engine;

import org.anddev.andengine.ui.activity.BaseGameActivity;

public abstract class BaseGameApp extends BaseGameActivity {
    public static BaseGameApp instance;
    // Screen width relative to a 480-pixel wide layout
    public static float screenScale = 1f;

    /**
     * Constructor
     */
    public BaseGameApp() {
        // The most recently constructed activity replaces any earlier one as the shared instance.
        BaseGameApp.instance = this;
    }

    @Override
    public final Engine getEngine() {
        return this.engine;
    }

    @Override
    protected void onSetContentView() {
        Context c = this.getApplicationContext();
        Resources r = c.getResources();
        DisplayMetrics dm = r.getDisplayMetrics();
        // For example, a 720-pixel-wide display gives 720 / 480 = 1.5.
        BaseGameApp.screenScale = dm.widthPixels / 480f;

        MobclickAgent.onError(this);
    }

    @Override
    protected void onPause() {
        this.engine.getLifecycle().pause();
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        this.engine.getLifecycle().resume();
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
