// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the game activity.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import org.anddev.andengine.opengl.view.RenderSurfaceView;

import engine.Engine;
import layer.Layer;

/**
 * Activity that owns the engine and its render view. From the Android lifecycle it runs, in order:
 * f() makes the engine, b() sets the content view, then on the first resume g() loads resources,
 * h() makes the first scene and j() reports the load complete; i() unloads resources on destroy.
 * A failure while loading goes to a(Exception).
 */
public abstract class BaseGameActivity extends Activity {
    /** The engine. */
    protected Engine d;
    /** The render view. */
    protected RenderSurfaceView e;

    private boolean gameLoaded;
    private boolean paused = true;

    public abstract Engine a();

    /** Makes the engine. */
    public abstract Engine f();

    /** Loads resources. */
    public abstract void g();

    /** Makes the first scene. */
    public abstract Layer h();

    /** Reports that loading is complete. */
    public abstract void j();

    /** Called with a failure while loading. */
    public void a(Exception e) {
    }

    /** Sets the content view and the render view {@link #e}. */
    protected void b() {
    }

    /** Unloads resources. */
    public void i() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.d = f();
        b();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.paused) {
            if (!this.gameLoaded) {
                try {
                    g();
                    Layer scene = h();
                    this.d.onLoadComplete(scene);
                    j();
                    this.gameLoaded = true;
                } catch (Exception ex) {
                    a(ex);
                }
            }
            this.paused = false;
            this.d.start();
            if (this.e != null) {
                this.e.onResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.paused) {
            this.paused = true;
            this.d.stop();
            if (this.e != null) {
                this.e.onPause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.gameLoaded) {
            i();
            this.gameLoaded = false;
        }
    }

    /** Runs the task on the engine's update step, before the next frame's update. */
    public void runOnUpdateThread(Runnable task) {
        this.d.runOnUpdateThread(task);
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
        return this.d;
    }

    /** The engine, which holds the texture manager the renderer uploads from. */
    public Engine getRenderer() {
        return this.d;
    }
}
