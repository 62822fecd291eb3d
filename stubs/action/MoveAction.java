// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a move.
package action;

import core.ActionNode;
import entity.IShape;
import mode.EaseFunction;

/** Moves the target's position from one point to another in a straight line (AndEngine MoveModifier). */
public class MoveAction extends PathAction {

    public MoveAction(float duration, float fromX, float toX, float fromY, float toY) {
        this(duration, fromX, toX, fromY, toY, null);
    }

    @SuppressWarnings("rawtypes")
    public MoveAction(float duration, float fromX, float toX, float fromY, float toY, ActionCallback callback) {
        super(duration, fromX, toX, fromY, toY, callback, EaseFunction.DEFAULT);
    }

    @Override
    protected void applyValue(Object target, float x, float y) {
        IShape shape = shape(target);
        if (shape != null) {
            shape.setPosition(x, y);
        }
    }

    @Override
    protected void applyValue(Object target, float seconds, float x, float y) {
        applyValue(target, x, y);
    }

    @Override
    public ActionNode copy() {
        return new MoveAction(duration, fromA, toA, fromB, toB, callback);
    }
}
