// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an action that eases one value.
package action;

import mode.EaseFunction;

/**
 * Eases one value from a start to an end over its duration (AndEngine
 * BaseSingleValueSpanModifier): the first step passes the start value to applyValue(target,
 * value), and every step passes the seconds of that step and the value reached to
 * applyValue(target, seconds, value).
 */
public abstract class ValueAction extends TimedAction {
    protected final float from;
    protected final float to;
    protected final EaseFunction mode;

    @SuppressWarnings("rawtypes")
    protected ValueAction(float duration, float from, float to, ActionCallback callback, EaseFunction mode) {
        super(duration, callback);
        this.from = from;
        this.to = to;
        this.mode = mode != null ? mode : EaseFunction.DEFAULT;
    }

    /** A fresh action equal to the one given. */
    protected ValueAction(ValueAction original) {
        this(original.duration, original.from, original.to, original.callback, original.mode);
    }

    @Override
    protected void onStart(Object target) {
        applyValue(target, from);
    }

    @Override
    protected void onStep(float seconds, Object target) {
        applyValue(target, seconds, between(from, to, getPercentage(mode)));
    }

    /** Sets the start value on the target. */
    protected abstract void applyValue(Object target, float value);

    /** Sets the value reached after a step of the seconds given. */
    protected abstract void applyValue(Object target, float seconds, float value);
}
