// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an easing curve.
package mode;

/** Maps the time passed of a duration to the share of the change made, from 0 to 1. */
public interface EaseFunction {
    EaseFunction DEFAULT = new EaseFunction() {
        @Override
        public float getPercentage(float elapsed, float duration) {
            return duration <= 0 ? 1f : elapsed / duration;
        }
    };

    float getPercentage(float elapsed, float duration);
}
