// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an update handler.
package effects;

/** Something the engine updates once a frame with the seconds elapsed. */
public interface UpdateHandler {
    void onUpdate(float seconds);

    void reset();
}
