// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an entity.
package node;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;

/** Anything a container draws and updates. */
public interface Drawable {
    /** Draws it, if visible. */
    void render(GL10 gl, Camera camera);

    /** Updates it by the seconds elapsed, unless it ignores updates. */
    void tick(float seconds);
}
