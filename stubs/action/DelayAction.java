// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a wait.
package action;

import core.ActionNode;

/** Waits its duration without changing the target, then tells its callback (AndEngine DelayModifier). */
public class DelayAction extends TimedAction {

    public DelayAction(float duration) {
        this(duration, null);
    }

    @SuppressWarnings("rawtypes")
    public DelayAction(float duration, ActionCallback callback) {
        super(duration, callback);
    }

    @Override
    protected void onStart(Object target) {
    }

    @Override
    protected void onStep(float seconds, Object target) {
    }

    @Override
    public ActionNode copy() {
        return new DelayAction(duration, callback);
    }
}
