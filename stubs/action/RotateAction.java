// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a turn.
package action;

import core.ActionNode;
import entity.IShape;
import mode.EaseFunction;

/**
 * Eases the target's rotation, in degrees, from one angle to another (AndEngine
 * RotationModifier); given a centre, it first makes that point the target's rotation centre, so
 * that it turns about it (AndEngine RotationAtModifier).
 */
public class RotateAction extends ValueAction {
    private final boolean centred;
    private final float centerX;
    private final float centerY;

    public RotateAction(float duration, float from, float to) {
        this(duration, from, to, null);
    }

    @SuppressWarnings("rawtypes")
    public RotateAction(float duration, float from, float to, ActionCallback callback) {
        this(duration, from, to, callback, false, 0f, 0f);
    }

    public RotateAction(float duration, float from, float to, float centerX, float centerY) {
        this(duration, from, to, null, true, centerX, centerY);
    }

    @SuppressWarnings("rawtypes")
    private RotateAction(float duration, float from, float to, ActionCallback callback, boolean centred,
            float centerX, float centerY) {
        super(duration, from, to, callback, EaseFunction.DEFAULT);
        this.centred = centred;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected void applyValue(Object target, float value) {
        IShape shape = shape(target);
        if (shape != null) {
            if (centred) {
                shape.setRotationCenter(centerX, centerY);
            }
            shape.setRotation(value);
        }
    }

    @Override
    protected void applyValue(Object target, float seconds, float value) {
        IShape shape = shape(target);
        if (shape != null) {
            shape.setRotation(value);
        }
    }

    @Override
    public ActionNode copy() {
        return new RotateAction(duration, from, to, callback, centred, centerX, centerY);
    }
}
