// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the cubic ease-in curve.
package easing;

import mode.EaseFunction;

/**
 * A curve that starts slowly and speeds up, t^3 (AndEngine EaseCubicIn: its callers' twins in the
 * older game slide the board parts out with it).
 */
public final class EaseCubicIn implements EaseFunction {
    private static final EaseCubicIn INSTANCE = new EaseCubicIn();

    private EaseCubicIn() {
    }

    public static EaseCubicIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        if (duration <= 0f || elapsed >= duration) {
            return 1f;
        }
        float t = Math.max(0f, elapsed / duration);
        return t * t * t;
    }
}
