// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a fade-out.
package action;

import core.ActionNode;
import mode.EaseFunction;

/** Fades the target out, alpha 1 to 0 (AndEngine FadeOutModifier). */
public class FadeOutAction extends FadeAction {

    public FadeOutAction(float duration) {
        this(duration, null);
    }

    @SuppressWarnings("rawtypes")
    public FadeOutAction(float duration, ActionCallback callback) {
        super(duration, 1f, 0f, callback, EaseFunction.DEFAULT);
    }

    @Override
    public ActionNode copy() {
        return new FadeOutAction(duration, callback);
    }
}
