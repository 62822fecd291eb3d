// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the game activity.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

import engine.Engine;
import layer.Layer;

/**
 * Activity that owns the engine and its render view. From the Android lifecycle it runs, in order:
 * onLoadEngine() makes the engine, onSetContentView() sets the content view, then on the first
 * resume onLoadResources() loads resources, onLoadScene() makes the first scene and
 * onLoadComplete() reports the load complete; onUnloadResources() unloads resources on destroy.
 * A failure while loading goes to onLoadFailed(Exception).
 */
public abstract class BaseGameActivity extends Activity {
    /** The engine. */
    protected Engine engine;
    /** The render view. */
    protected RenderSurfaceView renderSurfaceView;

    private boolean gameLoaded;
    private boolean paused = true;

    /** Makes the engine. */
    public abstract Engine onLoadEngine();

    /** Loads resources. */
    public abstract void onLoadResources();

    /** Makes the first scene. */
    public abstract Layer onLoadScene();

    /** Reports that loading is complete. */
    public abstract void onLoadComplete();

    /** Called with a failure while loading. */
    public void onLoadFailed(Exception e) {
    }

    /** Sets the content view and the render view {@link #renderSurfaceView}. */
    protected void onSetContentView() {
    }

    /** Unloads resources. */
    public void onUnloadResources() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.engine = onLoadEngine();
        onSetContentView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.paused) {
            if (!this.gameLoaded) {
                // Unlike AndEngine, which lets it through, a load failure goes to onLoadFailed and
                // gameLoaded stays false, so the next resume loads again.
                try {
                    onLoadResources();
                    Layer scene = onLoadScene();
                    this.engine.onLoadComplete(scene);
                    onLoadComplete();
                    this.gameLoaded = true;
                } catch (Exception ex) {
                    onLoadFailed(ex);
                }
            }
            this.paused = false;
            this.engine.start();
            if (this.renderSurfaceView != null) {
                this.renderSurfaceView.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.paused) {
            this.paused = true;
            this.engine.stop();
            if (this.renderSurfaceView != null) {
                this.renderSurfaceView.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.gameLoaded) {
            onUnloadResources();
            this.gameLoaded = false;
        }
    }

    /** Runs the task on the engine's update step, before the next frame's update. */
    public void runOnUpdateThread(Runnable task) {
        this.engine.runOnUpdateThread(task);
    }

    public void post(Runnable task) {
        runOnUpdateThread(task);
    }

    public void postTask(Runnable task) {
        runOnUpdateThread(task);
    }

    public void runOnGlThread(Runnable task) {
        runOnUpdateThread(task);
    }

    public Engine getEngine() {
        return this.engine;
    }
}
