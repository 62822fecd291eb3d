// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the exponential ease-in curve.
package util;

import mode.EaseFunction;

/**
 * A curve that stays near its start and then rushes to its end, 2^(10 (t - 1)), shifted and
 * stretched so that it runs exactly from 0 to 1 (AndEngine EaseExponentialIn: its caller's twin in
 * the older game drops the thunder flash with it).
 */
public final class EaseExponentialIn implements EaseFunction {
    private static final EaseExponentialIn INSTANCE = new EaseExponentialIn();
    private static final float FLOOR = (float) Math.pow(2, -10);

    private EaseExponentialIn() {
    }

    public static EaseExponentialIn getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        if (duration <= 0f || elapsed >= duration) {
            return 1f;
        }
        float t = Math.max(0f, elapsed / duration);
        return ((float) Math.pow(2, 10 * (t - 1)) - FLOOR) / (1f - FLOOR);
    }
}
