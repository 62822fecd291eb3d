// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the base of actions that last a set time.
package action;

import core.ActionBase;
import entity.IShape;
import mode.EaseFunction;

/**
 * An action that lasts a set number of seconds (AndEngine BaseDurationModifier). Its first step
 * starts it (onStart sets the start value), and each step moves its clock on by the seconds
 * given, but never past its end (onStep). When the clock reaches the end the action finishes and
 * tells its callback, once. A duration of zero or less ends on the first step.
 */
public abstract class TimedAction extends ActionBase {
    protected final float duration;
    protected float elapsed;
    private boolean started;

    @SuppressWarnings("rawtypes")
    protected TimedAction(float duration, ActionCallback callback) {
        super(callback);
        this.duration = duration;
    }

    @Override
    public float getLimit() {
        return duration;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAdvance(float seconds, Object target) {
        if (finished) {
            return;
        }
        if (!started) {
            started = true;
            onStart(target);
        }
        float left = duration - elapsed;
        boolean ends = seconds >= left;
        float used = ends ? Math.max(0f, left) : Math.max(0f, seconds);
        elapsed = ends ? duration : elapsed + used;
        onStep(used, target);
        if (ends) {
            finished = true;
            if (callback != null) {
                callback.onFinished(this, target);
            }
        }
    }

    @Override
    public void reset() {
        finished = false;
        started = false;
        elapsed = 0f;
    }

    /** Sets the start value on the target. */
    protected abstract void onStart(Object target);

    /** Applies the value reached after a step of the seconds given. */
    protected abstract void onStep(float seconds, Object target);

    /** The share of the change made so far along the curve: exactly 1 once the time is up. */
    protected final float getPercentage(EaseFunction mode) {
        if (duration <= 0f || elapsed >= duration) {
            return 1f;
        }
        return mode.getPercentage(elapsed, duration);
    }

    /** The value that share of the way from one value to another; the end value itself at 1. */
    protected static float between(float from, float to, float percentage) {
        return percentage == 1f ? to : from + (to - from) * percentage;
    }

    /** The target as a shape, or null if it is none. */
    protected static IShape shape(Object target) {
        return target instanceof IShape ? (IShape) target : null;
    }
}
