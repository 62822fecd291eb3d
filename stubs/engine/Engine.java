// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the engine.
package engine;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import android.view.MotionEvent;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

import camera.Camera;
import effects.UpdateHandler;
import input.PointerEvent;
import layer.Layer;
import music.MusicManager;
import options.EngineOptions;
import sound.SoundManager;
import texture.TextureManager;
import touch.MultiTouchController;

/**
 * The engine: it holds the camera and the current scene, and its frame step updates the queued
 * tasks, the queued touches, the update handlers and the scene by the time elapsed. Stepping is
 * done by whoever calls {@link #onUpdate(long)}: the render view once a frame, or a test directly.
 */
public class Engine {
    private final EngineOptions options;
    private final Camera camera;
    private final TextureManager textureManager = new TextureManager();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final List<UpdateHandler> updateHandlers = new ArrayList<UpdateHandler>();
    private final List<Runnable> tasks = new ArrayList<Runnable>();
    private final List<PointerEvent> touches = new ArrayList<PointerEvent>();
    private final Lifecycle lifecycle = new Lifecycle();
    private MultiTouchController touchController;
    private RenderSurfaceView surfaceView;
    private Layer scene;
    private boolean running;
    private Thread updateThread;

    public Engine(EngineOptions options) {
        this.options = options;
        this.camera = options.getCamera();
        this.camera.setMusicManager(musicManager);
    }

    public Camera getCamera() {
        return camera;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public MusicManager getMusicManager() {
        return musicManager;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void setTouchController(MultiTouchController controller) {
        this.touchController = controller;
    }

    public void setSurfaceView(RenderSurfaceView view) {
        this.surfaceView = view;
    }

    /** Milliseconds between frames of the render view; the engine runs as fast as it may. */
    public long getFrameMillis() {
        return 16;
    }

    public Layer getScene() {
        return scene;
    }

    /** Makes the scene the current one. */
    public void show(Layer scene) {
        this.scene = scene;
    }

    public void addLayer(Layer scene) {
        show(scene);
    }

    public void onLoadComplete(Layer scene) {
        show(scene);
    }

    public void registerUpdateHandler(UpdateHandler handler) {
        updateHandlers.add(handler);
    }

    public void unregisterUpdateHandler(UpdateHandler handler) {
        updateHandlers.remove(handler);
    }

    public void runOnUpdateThread(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /** Whether the caller runs on the thread that steps the engine's frames. */
    public boolean isOnUpdate() {
        return Thread.currentThread() == updateThread;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /**
     * One frame: runs the queued tasks and touches, then updates the handlers and the scene by the
     * elapsed nanoseconds.
     */
    public void onUpdate(long nanosecondsElapsed) throws InterruptedException {
        updateThread = Thread.currentThread();
        float seconds = nanosecondsElapsed / 1000000000f;
        List<Runnable> queued;
        synchronized (tasks) {
            queued = new ArrayList<Runnable>(tasks);
            tasks.clear();
        }
        for (Runnable task : queued) {
            task.run();
        }
        List<PointerEvent> events;
        synchronized (touches) {
            events = new ArrayList<PointerEvent>(touches);
            touches.clear();
        }
        for (PointerEvent event : events) {
            if (scene != null) {
                scene.onSceneTouchEvent(event);
            }
        }
        if (!running) {
            return;
        }
        for (UpdateHandler handler : new ArrayList<UpdateHandler>(updateHandlers)) {
            handler.onUpdate(seconds);
        }
        if (scene != null) {
            scene.tick(seconds);
        }
    }

    /** Draws the current scene with the given GL. */
    public void onDrawFrame(GL10 gl) {
        if (scene != null) {
            scene.render(gl, camera);
        }
    }

    /**
     * Takes a touch from the render view: each pointer the event concerns becomes a pointer event in
     * scene coordinates, handled on the next frame step. Without a multi-touch controller only the
     * first pointer is taken.
     */
    public boolean onTouch(RenderSurfaceView view, MotionEvent event) {
        if (!running) {
            return false;
        }
        float scaleX = view.getWidth() > 0 ? camera.getWidth() / view.getWidth() : 1f;
        float scaleY = view.getHeight() > 0 ? camera.getHeight() / view.getHeight() : 1f;
        List<PointerEvent> events = touchController != null
                ? touchController.split(event, camera, scaleX, scaleY)
                : MultiTouchController.primary(event, camera, scaleX, scaleY);
        synchronized (touches) {
            touches.addAll(events);
        }
        return true;
    }

    /** Pauses and resumes the engine with the activity. */
    public class Lifecycle {
        public void pause() {
            stop();
        }

        public void resume() {
            start();
        }
    }
}
