// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the circular ease-in curve.
package easing;

import mode.EaseFunction;

/**
 * A curve that starts slowly and speeds up along a quarter circle, 1 - sqrt(1 - t^2) (AndEngine
 * EaseCircularIn, which its one caller's twin in the older game uses for the final star's spiral).
 */
public final class EaseCircularIn implements EaseFunction {
    private static final EaseCircularIn INSTANCE = new EaseCircularIn();

    private EaseCircularIn() {
    }

    public static EaseCircularIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        if (duration <= 0f || elapsed >= duration) {
            return 1f;
        }
        float t = Math.max(0f, elapsed / duration);
        return 1f - (float) Math.sqrt(1f - t * t);
    }
}
