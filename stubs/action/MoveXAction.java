// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a move along x.
package action;

import core.ActionNode;
import entity.IShape;
import mode.EaseFunction;

/** Eases the target's x from one value to another, keeping its y (AndEngine MoveXModifier). */
public class MoveXAction extends ValueAction {

    public MoveXAction(float duration, float fromX, float toX) {
        this(duration, fromX, toX, null, EaseFunction.DEFAULT);
    }

    @SuppressWarnings("rawtypes")
    public MoveXAction(float duration, float fromX, float toX, ActionCallback callback, EaseFunction mode) {
        super(duration, fromX, toX, callback, mode);
    }

    @Override
    protected void applyValue(Object target, float x) {
        IShape shape = shape(target);
        if (shape != null) {
            shape.setPosition(x, shape.getY());
        }
    }

    @Override
    protected void applyValue(Object target, float seconds, float x) {
        applyValue(target, x);
    }

    @Override
    public ActionNode copy() {
        return new MoveXAction(duration, from, to, callback, mode);
    }
}
