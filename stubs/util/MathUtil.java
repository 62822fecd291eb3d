// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): numeric helpers.
package util;

public final class MathUtil {
    private MathUtil() {
    }

    /** The value brought within min and max. */
    public static int clamp(int min, int max, int value) {
        return Math.max(min, Math.min(max, value));
    }
}
