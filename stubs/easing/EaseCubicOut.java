// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the cubic ease-out curve.
package easing;

import mode.EaseFunction;

/**
 * A curve that starts fast and slows down to its end, 1 + (t - 1)^3 (AndEngine EaseCubicOut: its
 * callers' twins in the older game slide the board parts in with it).
 */
public final class EaseCubicOut implements EaseFunction {
    private static final EaseCubicOut INSTANCE = new EaseCubicOut();

    private EaseCubicOut() {
    }

    public static EaseCubicOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        if (duration <= 0f || elapsed >= duration) {
            return 1f;
        }
        float t = Math.max(0f, elapsed / duration) - 1f;
        return t * t * t + 1f;
    }
}
