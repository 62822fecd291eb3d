// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an action that eases two values.
package action;

import mode.EaseFunction;

/**
 * Eases two values, each from a start to an end, over its duration along one curve (AndEngine
 * BaseDoubleValueSpanModifier): the first step passes the two start values to applyValue(target,
 * a, b), and every step passes the seconds of that step and the two values reached to
 * applyValue(target, seconds, a, b).
 */
public abstract class PathAction extends TimedAction {
    protected final float fromA;
    protected final float toA;
    protected final float fromB;
    protected final float toB;
    protected final EaseFunction mode;

    @SuppressWarnings("rawtypes")
    protected PathAction(float duration, float fromA, float toA, float fromB, float toB, ActionCallback callback,
            EaseFunction mode) {
        super(duration, callback);
        this.fromA = fromA;
        this.toA = toA;
        this.fromB = fromB;
        this.toB = toB;
        this.mode = mode != null ? mode : EaseFunction.DEFAULT;
    }

    /** A fresh action equal to the one given. */
    protected PathAction(PathAction original) {
        this(original.duration, original.fromA, original.toA, original.fromB, original.toB, original.callback,
                original.mode);
    }

    @Override
    protected void onStart(Object target) {
        applyValue(target, fromA, fromB);
    }

    @Override
    protected void onStep(float seconds, Object target) {
        float percentage = getPercentage(mode);
        applyValue(target, seconds, between(fromA, toA, percentage), between(fromB, toB, percentage));
    }

    /** Sets the two start values on the target. */
    protected abstract void applyValue(Object target, float a, float b);

    /** Sets the two values reached after a step of the seconds given. */
    protected abstract void applyValue(Object target, float seconds, float a, float b);
}
