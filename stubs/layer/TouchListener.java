// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a scene touch listener.
package layer;

import input.PointerEvent;

/** Gets the touches that no touch area of the scene took. */
public interface TouchListener {
    boolean onTouch(Layer scene, PointerEvent event);
}
