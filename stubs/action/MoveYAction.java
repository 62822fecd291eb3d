// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a move along y.
package action;

import core.ActionNode;
import entity.IShape;
import mode.EaseFunction;

/** Eases the target's y from one value to another, keeping its x (AndEngine MoveYModifier). */
public class MoveYAction extends ValueAction {

    public MoveYAction(float duration, float fromY, float toY) {
        this(duration, fromY, toY, null, EaseFunction.DEFAULT);
    }

    @SuppressWarnings("rawtypes")
    public MoveYAction(float duration, float fromY, float toY, ActionCallback callback) {
        this(duration, fromY, toY, callback, EaseFunction.DEFAULT);
    }

    public MoveYAction(float duration, float fromY, float toY, EaseFunction mode) {
        this(duration, fromY, toY, null, mode);
    }

    @SuppressWarnings("rawtypes")
    public MoveYAction(float duration, float fromY, float toY, ActionCallback callback, EaseFunction mode) {
        super(duration, fromY, toY, callback, mode);
    }

    @Override
    protected void applyValue(Object target, float y) {
        IShape shape = shape(target);
        if (shape != null) {
            shape.setPosition(shape.getX(), y);
        }
    }

    @Override
    protected void applyValue(Object target, float seconds, float y) {
        applyValue(target, y);
    }

    @Override
    public ActionNode copy() {
        return new MoveYAction(duration, from, to, callback, mode);
    }
}
