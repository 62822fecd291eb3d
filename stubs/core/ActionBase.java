// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the base of actions.
package core;

import action.ActionCallback;

/** An action with a callback that is told once when it finishes. */
public abstract class ActionBase implements ActionNode {
    @SuppressWarnings("rawtypes")
    protected ActionCallback callback;
    protected boolean finished;

    @SuppressWarnings("rawtypes")
    protected ActionBase(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public abstract float getLimit();

    @Override
    public abstract void onAdvance(float seconds, Object target);

    @Override
    public abstract void reset();

    @Override
    public abstract ActionNode copy();
}
