// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the render view.
package org.anddev.andengine.opengl.view;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import engine.Engine;

/**
 * The view the engine renders into. No GL context exists here, so no GL thread is started: while
 * resumed, the view steps the engine's frames on the main looper at the engine's frame rate and
 * draws each frame with a GL that issues nothing. Touches go to the engine.
 */
public class RenderSurfaceView extends View {
    /**
     * Issues nothing: booleans give false, other primitives zero, objects null, where AndEngine
     * passes the GL thread's real context.
     */
    private static final GL10 NO_GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[] {GL10.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return false;
                }
                if (type.isPrimitive() && type != void.class) {
                    return Array.get(Array.newInstance(type, 1), 0);
                }
                return null;
            });

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Engine engine;
    private boolean running;
    private long lastFrame;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            long elapsed = now - lastFrame;
            lastFrame = now;
            try {
                engine.onUpdate(elapsed * 1000000L);
            } catch (InterruptedException e) {
                running = false;
                return;
            }
            engine.onDrawFrame(NO_GL);
            handler.postDelayed(this, engine.getFrameMillis());
        }
    };

    public RenderSurfaceView(Context context) {
        super(context);
    }

    public RenderSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignored here; in AndEngine this picks the EGL config.
     */
    public void setEGLConfigChooser(boolean multisample) {
    }

    public void setRenderer(Engine engine) {
        this.engine = engine;
        engine.setSurfaceView(this);
    }

    /** A GL that issues nothing, for draw steps. */
    public static GL10 getGL() {
        return NO_GL;
    }

    public void onResume() {
        if (!running && engine != null) {
            running = true;
            lastFrame = SystemClock.uptimeMillis();
            handler.postDelayed(frame, engine.getFrameMillis());
        }
    }

    public void onPause() {
        running = false;
        handler.removeCallbacks(frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return engine != null && engine.onTouch(this, event);
    }
}
