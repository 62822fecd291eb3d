// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an action.
package core;

/**
 * An action: something that changes a target over a time. The shape running it advances it once
 * a frame and drops it when it is finished.
 */
public interface ActionNode {
    /** Advances it by the seconds elapsed, changing the target. */
    void onAdvance(float seconds, Object target);

    boolean isFinished();

    /** Back to its start, so that it runs again. */
    void reset();

    default void restart() {
        reset();
    }

    /** Its duration in seconds. */
    float getLimit();

    /** A new action that does the same from its start. */
    ActionNode copy();
}
