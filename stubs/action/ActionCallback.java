// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an action's callback.
package action;

import core.ActionNode;

/**
 * Told when an action finishes. Implementers override one of its methods, under whichever name;
 * an action that finishes calls onFinished(), which runs every other one.
 */
public interface ActionCallback<T> {
    default void onFinished(ActionNode action, T target) {
        onAction(action, target);
        onActionEnd(action, target);
        onActionFinished(action, target);
        onComplete(action, target);
        onResult(action, target);
    }

    default void onAction(ActionNode action, T target) {
    }

    default void onActionEnd(ActionNode action, T target) {
    }

    default void onActionFinished(ActionNode action, T target) {
    }

    default void onComplete(ActionNode action, T target) {
    }

    default void onResult(ActionNode action, T target) {
    }
}
