// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a fade-in.
package action;

import core.ActionNode;
import mode.EaseFunction;

/** Fades the target in, alpha 0 to 1 (AndEngine FadeInModifier). */
public class FadeInAction extends FadeAction {

    public FadeInAction(float duration) {
        this(duration, null);
    }

    @SuppressWarnings("rawtypes")
    public FadeInAction(float duration, ActionCallback callback) {
        super(duration, 0f, 1f, callback, EaseFunction.DEFAULT);
    }

    @Override
    public ActionNode copy() {
        return new FadeInAction(duration, callback);
    }
}
