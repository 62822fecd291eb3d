/*
 * Main game activity. onLoadEngine builds a full-display camera and a 36-frame-limited
 * ElapsedTimeEngine. onSetContentView attaches the engine to the layout's render view and starts
 * the ad manager. onLoadResources loads a splash scene as the current controller, whose layer
 * onLoadScene returns. Key presses reach that controller first, and load failures show an
 * exit-only error dialog. On unload it releases scenes, sounds, textures and ads, then saves the
 * level-list scroll position, sound switches, score stats and total play time in the
 * "Ezjoy.JewelsManiac!" preferences.
 */
package com.valberia.jewelsmaniac;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import app.ads.AdManager;
import app.ads.ScoreStats;
import app.ads.SoundBank;
import app.ads.TextureBank;

import buffer.BufferObjectManager;

import camera.Camera;

import com.applovin.sdk.AppLovinSdk;
import com.valberia.appext.activity.BaseGameApp;

import engine.Engine;

import app.game.SplashScene;

import layer.Layer;

import loader.StreamRegistry;

import logging.Log2;
import logging.LogLevel;

import options.EngineOptions;
import options.ScreenOrientation;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

import resolution.ResolutionPolicy;

import resource.ResourceLoader;

import app.scene.GameEngine;

import touch.MultiTouchController;
import touch.MultiTouchException;
import touch.MultiTouchSupport;

public class GameApp extends BaseGameApp {
    /**
     * Current scene controller: created in onLoadResources and set to null in onUnloadResources,
     * which is why onKeyDown checks it for null.
     */
    private GameEngine gameController;

    private ResourceLoader resourceLoader = null;

    /**
     * 99999 is the marker for "no position recorded"; it is used as the default when loading, and
     * saveLastLevelListPos only writes values below it.
     */
    private float lastLevelListPos = 99999f;

    private Camera camera;
    
    /**
     * Typed handle to this activity, set in the constructor alongside BaseGameApp.instance.
     */
    public static GameApp instance2;

    // Constructor
    public GameApp() {
        GameApp.instance2 = this;
        // Registered in the constructor, so the wrapper is in place before the engine or any
        // resources are set up.
        StreamRegistry.setWrapper(new InputStreamFilter(this));
    }

    private void saveSoundSettings() {
        // Stores SoundBank's current flags under the keys applySoundSettings reads; commit writes
        // synchronously before unload continues.
        final SharedPreferences preferences = this.getSharedPreferences(
                "Ezjoy.JewelsManiac!", MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("SoundSwitch", SoundBank.instance.isSoundEnabled());
        editor.putBoolean("MusicSwitch", SoundBank.instance.isMusicEnabled());
        editor.commit();
    }

    // ===========================================================================
    // Public methods
    // ===========================================================================

    public void setLastLevelListPos(final float posY) {
        // Held only in memory until saveLastLevelListPos runs during onUnloadResources.
        this.lastLevelListPos = posY;
    }

    @Override
    public final void onLoadFailed(final Exception e) {
        // showDialog has to run on the UI thread, so the request is posted there; the exception
        // itself is not shown to the user.
        runOnUiThread(new ErrorDialogRunnable(this));
    }

    @Override
    protected void onSetContentView() {
        // The base class computes screenScale and registers Mobclick error reporting before the
        // layout is set.
        super.onSetContentView();

        this.setContentView(R.layout.main);
        this.renderSurfaceView = (RenderSurfaceView) this.findViewById(R.id.game_view);
        // false asks for an EGL config without a depth buffer.
        this.renderSurfaceView.setEGLConfigChooser(false);
        this.renderSurfaceView.setRenderer(this.engine);

        this.resourceLoader = new ResourceLoader(this);

        // init AppLovin
        AppLovinSdk.initializeSdk(this);
        AdManager.instance = new AdManager(this);
        // init receives this.camera, which is null unless onLoadEngine has already run.
        AdManager.instance.init(this,this.camera);
    }

    public final ResourceLoader getResourceLoader() {
        return this.resourceLoader;
    }

    public float getLastLevelListPos() {
        return this.lastLevelListPos;
    }

    public void saveLastLevelListPos() {
        // Nothing is written while the value is still the marker, for example on a first run with
        // no stored value and no setLastLevelListPos call.
        if (this.lastLevelListPos < 99999f) {
            final SharedPreferences preferences = this.getSharedPreferences(
                    "Ezjoy.JewelsManiac!", MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat("LastLevelListPosY", this.lastLevelListPos);
            editor.commit();
        }
    }

    // ===========================================================================
    // Abstract Implementation
    // ===========================================================================
    @Override
    public Engine onLoadEngine() {
        final Context c = this.getApplicationContext();
        final Resources r = c.getResources();
        final DisplayMetrics dm = r.getDisplayMetrics();

        final float screenWidth = dm.widthPixels;
        final float screenHeight = dm.heightPixels;
        // As in the base class; for example, a 1080-pixel-wide display gives 2.25.
        BaseGameApp.screenScale = screenWidth / 480f;

        // The camera spans the display's full pixel width and height, with a depth range of -100
        // to 100.
        this.camera = new Camera(0, 0, screenWidth, screenHeight);
        this.camera.setDepthRange(-100, 100);

        // Portrait only, with sound and music switched on here; applySoundSettings can later turn
        // them off from the stored switches.
        EngineOptions engineOpt = new EngineOptions(true,
                ScreenOrientation.PORTRAIT, new ResolutionPolicy(), this.camera)
                .setSoundEnabled(true).setMusicEnabled(true);
        engineOpt.getRenderOptions().apply();

        // Create game engine
        final Engine engine = new ElapsedTimeEngine(this, engineOpt, 36);

        // Setup multitouch
        try {
            // Both an unsupported device and a MultiTouchException leave the touch controller
            // unset and log the same line.
            if (MultiTouchSupport.isSupported(this)) {
                engine.setTouchController(new MultiTouchController());
            } else {
                Log2.print("Do NOT support MultiTouch!");
            }
        } catch (final MultiTouchException e) {
            Log2.print("Do NOT support MultiTouch!");
        }

        // Set log level
        Log2.setLevel(LogLevel.NONE);
        return engine;
    }

    @Override
    public void onLoadResources() {
        // The splash scene is loaded before the saved list position and score stats are read.
        this.gameController = new SplashScene(null, this, this.engine);
        this.gameController.load();

        final SharedPreferences preferences = this.getSharedPreferences(
                "Ezjoy.JewelsManiac!", MODE_PRIVATE);

        // Falls back to the 99999 marker when nothing has been saved.
        this.lastLevelListPos = preferences.getFloat("LastLevelListPosY",
                99999f);

        ScoreStats.load(this, "Ezjoy.JewelsManiac!");
    }

    @Override
    public Layer onLoadScene() {
        // Resumes the controller created in onLoadResources and hands its layer to the engine as
        // the scene.
        this.gameController.resume();
        return this.gameController.getLayer();
    }

    @Override
    public void onUnloadResources() {
        // Any exception is caught and dropped, so a failure in one step skips every later step,
        // including saving preferences and stats.
        try {
            super.onUnloadResources();

            if (this.gameController != null) {
                // Cleared after unloading, so onKeyDown stops forwarding keys to it.
                this.gameController.unload();
                this.gameController = null;
            }

            SoundBank.instance.unload(this.engine);
            TextureBank.instance3.unload(this.engine.getTextureManager());

            if (this.resourceLoader != null) {
                this.resourceLoader.release();
            }

            AdManager.instance.release(this);

            // Saves happen after resources are released; elapsedTime is the nanosecond total built
            // up by ElapsedTimeEngine.
            this.saveLastLevelListPos();
            this.saveSoundSettings();

            ScoreStats.saveEliminatedCount();
            ScoreStats.saveRunningTime(this.elapsedTime);

            Log2.print("Unload system resources!");
            // These counts are measured after release and are only logged.
            Log2.print("[EXIT GAME] Loaded Texture Count : "
                    + this.engine.getTextureManager().getLoadedCount());
            Log2.print("[EXIT GAME] Loaded Buffer Object Count : "
                    + BufferObjectManager.getInstance().getLoadedCount());
        } catch (final Exception e) {
        }
    }

    @Override
    public void onLoadComplete() {
    }

    public final void applySoundSettings() {
        final SharedPreferences preferences = this.getSharedPreferences(
                "Ezjoy.JewelsManiac!", MODE_PRIVATE);
        // Missing keys default to true, so sound or music is disabled only when a stored false
        // exists; nothing here switches them back on.
        if (!preferences.getBoolean("SoundSwitch", true)) {
            SoundBank.instance.disableSound();
        }
        if (!preferences.getBoolean("MusicSwitch", true)) {
            SoundBank.instance.disableMusic();
        }
    }

    // ===========================================================================
    // Overriding methods
    // ===========================================================================

    @Override
    protected Dialog onCreateDialog(final int dialogId) {
        AlertDialog dialog = null;
        AlertDialog.Builder builder = null;

        // Only id 101, the load-error dialog, is built; any other id returns null.
        switch (dialogId) {
            // Error dialog requested by ErrorDialogRunnable
            case 101:
                builder = new AlertDialog.Builder(this);
                // Both the exit button and cancelling call finish(), so the error dialog offers no
                // way to continue playing.
                builder.setTitle(R.string.on_error_text)
                        .setPositiveButton(R.string.on_exit,
                                new ExitClickListener(this))
                        .setOnCancelListener(new ExitCancelListener(this));
                dialog = builder.create();
                break;
            default:
                break;
        }

        return dialog;
    }
@Override
    protected void onDestroy() {
        // Ads are destroyed before the activity's own teardown runs.
        AdManager.instance.destroyAds();
        super.onDestroy();
    }



    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The controller sees the key first; if it returns true the key is consumed, otherwise the
        // activity's default handling applies.
        if ((this.gameController != null)
                && (this.gameController.onKey(keyCode, event))) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onPause() {
        // Ads pause before, and resume after, the base class pauses and resumes the engine and
        // Mobclick.
        AdManager.instance.pauseAds();
        super.onPause();
    }

    /**
     * Package-private so ElapsedTimeEngine can add to it; the total in nanoseconds goes to
     * ScoreStats.saveRunningTime on unload.
     */
    long elapsedTime = 0;

    @Override
    public void onResume() {
        super.onResume();
        AdManager.instance.resumeAds();
    }

}
