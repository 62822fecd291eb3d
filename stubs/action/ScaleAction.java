// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a scale change.
package action;

import core.ActionNode;
import entity.IShape;
import mode.EaseFunction;

/**
 * Eases the target's scale from one value to another (AndEngine ScaleModifier); given a centre,
 * it first makes that point the target's scale centre, so that it scales about it (AndEngine
 * ScaleAtModifier).
 */
public class ScaleAction extends ValueAction {
    private final boolean centred;
    private final float centerX;
    private final float centerY;

    public ScaleAction(float duration, float from, float to) {
        this(duration, from, to, false, 0f, 0f);
    }

    public ScaleAction(float duration, float from, float to, float centerX, float centerY) {
        this(duration, from, to, true, centerX, centerY);
    }

    private ScaleAction(float duration, float from, float to, boolean centred, float centerX, float centerY) {
        super(duration, from, to, null, EaseFunction.DEFAULT);
        this.centred = centred;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    protected void applyValue(Object target, float value) {
        IShape shape = shape(target);
        if (shape != null) {
            if (centred) {
                shape.setScaleCenter(centerX, centerY);
            }
            shape.setScale(value);
        }
    }

    @Override
    protected void applyValue(Object target, float seconds, float value) {
        IShape shape = shape(target);
        if (shape != null) {
            shape.setScale(value);
        }
    }

    @Override
    public ActionNode copy() {
        return new ScaleAction(duration, from, to, centred, centerX, centerY);
    }
}
