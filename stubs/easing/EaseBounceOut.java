// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the bounce-out curve.
package easing;

import mode.EaseFunction;

/**
 * A curve that reaches its end and bounces back from it three times, each bounce smaller
 * (AndEngine EaseBounceOut: its caller's twin in the older game drops a jewel into place with
 * it). getInstance() gives it.
 */
public final class EaseBounceOut implements EaseFunction {
    private static final EaseBounceOut INSTANCE = new EaseBounceOut();

    private EaseBounceOut() {
    }

    public static EaseBounceOut getInstance() {
        return INSTANCE;
    }

    @Override
    public float getPercentage(float elapsed, float duration) {
        if (duration <= 0f || elapsed >= duration) {
            return 1f;
        }
        float t = Math.max(0f, elapsed / duration);
        if (t < 1f / 2.75f) {
            return 7.5625f * t * t;
        } else if (t < 2f / 2.75f) {
            t -= 1.5f / 2.75f;
            return 7.5625f * t * t + 0.75f;
        } else if (t < 2.5f / 2.75f) {
            t -= 2.25f / 2.75f;
            return 7.5625f * t * t + 0.9375f;
        }
        t -= 2.625f / 2.75f;
        return 7.5625f * t * t + 0.984375f;
    }
}
