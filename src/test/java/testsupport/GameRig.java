package testsupport;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.anddev.andengine.opengl.view.RenderSurfaceView;
import org.robolectric.RuntimeEnvironment;

import app.ads.SoundBank;
import app.ads.TextureBank;
import camera.Camera;
import engine.LimitedFPSEngine;
import engine.Engine;
import options.EngineOptions;
import options.ScreenOrientation;
import resolution.ResolutionPolicy;
import touch.MultiTouchController;

/**
 * The engine made the way GameApp.f() makes it, on a 480 x 800 camera, with its render view, and
 * the game's banks loaded from the shipped assets. Frames are stepped by hand.
 */
public final class GameRig {
    /**
     * Every rig shares the one Robolectric application, so state kept on it carries from one rig
     * to the next.
     */
    public final Context context = RuntimeEnvironment.getApplication();
    /**
     * A 480 x 800 portrait camera; the taps of the tests and of the steps file are points on it.
     */
    public final Camera camera = new Camera(0, 0, 480, 800);
    public final Engine engine;
    public final RenderSurfaceView view;

    public GameRig() {
        EngineOptions options = new EngineOptions(true, ScreenOrientation.PORTRAIT, new ResolutionPolicy(), camera)
                .setSoundEnabled(true).setMusicEnabled(true);
        // The engine is built with 36, the same rate at which run() makes frames per second.
        engine = new LimitedFPSEngine(options, 36);
        engine.setTouchController(new MultiTouchController());
        view = new RenderSurfaceView(context);
        view.setRenderer(engine);
        engine.start();
        // The texture bank is shared by every rig, so it is loaded only the first time. The sound
        // bank is loaded again for each new engine.
        if (!TextureBank.instance.isLoaded()) {
            TextureBank.instance.load(context, engine.getTextureManager(), "pictures/");
        }
        SoundBank.instance.load(context, engine, TextureBank.instance, "sounds/");
    }

    /** One frame of the given seconds, then a draw. */
    public void step(float seconds) {
        try {
            // Seconds become nanoseconds: 1/36 s gives 27,777,777 ns.
            engine.onUpdate((long) (seconds * 1000000000L));
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
        engine.onDrawFrame(RenderSurfaceView.getGL());
    }

    /** Frames of 1/36 s for the given seconds. */
    public void run(float seconds) {
        // Rounded, not truncated: run(0.1f) gives round(3.6) = 4 frames, and run(0) gives none.
        int frames = Math.round(seconds * 36);
        for (int i = 0; i < frames; i++) {
            step(1f / 36);
        }
    }

    /** A finger put down and lifted at the point, through the render view, handled on the next frame. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // A frame of zero seconds handles the queued touches without moving the game on.
        step(0f);
    }

    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and up of a tap share the same time and point, with no meta keys.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.onTouchEvent(event);
    }
}
