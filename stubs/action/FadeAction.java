// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an alpha change.
package action;

import core.ActionNode;
import entity.IShape;
import mode.EaseFunction;

/** Eases the target's alpha from one value to another (AndEngine AlphaModifier). */
public class FadeAction extends ValueAction {

    public FadeAction(float duration, float from, float to) {
        this(duration, from, to, null, EaseFunction.DEFAULT);
    }

    public FadeAction(float duration, float from, float to, EaseFunction mode) {
        this(duration, from, to, null, mode);
    }

    @SuppressWarnings("rawtypes")
    protected FadeAction(float duration, float from, float to, ActionCallback callback, EaseFunction mode) {
        super(duration, from, to, callback, mode);
    }

    @Override
    protected void applyValue(Object target, float value) {
        IShape shape = shape(target);
        if (shape != null) {
            shape.setAlpha(value);
        }
    }

    @Override
    protected void applyValue(Object target, float seconds, float value) {
        applyValue(target, value);
    }

    @Override
    public ActionNode copy() {
        return new FadeAction(duration, from, to, callback, mode);
    }
}
