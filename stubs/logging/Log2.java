// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the engine's log.
package logging;

import android.util.Log;

/** Writes to the Android log under the tag "Game", up to the level set. */
public final class Log2 {
    private static final String TAG = "Game";
    private static LogLevel level = LogLevel.DEBUG;

    private Log2() {
    }

    public static void setLevel(LogLevel newLevel) {
        level = newLevel;
    }

    public static LogLevel getLevel() {
        return level;
    }

    private static boolean logs(LogLevel wanted) {
        return level.ordinal() >= wanted.ordinal();
    }

    public static void print(String message) {
        info(message);
    }

    public static void log(String message) {
        info(message);
    }

    public static void info(String message) {
        if (logs(LogLevel.INFO)) {
            Log.i(TAG, message);
        }
    }

    public static void debug(String message) {
        if (logs(LogLevel.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public static void log(Throwable error) {
        error(error);
    }

    public static void error(Throwable error) {
        if (logs(LogLevel.ERROR)) {
            Log.e(TAG, String.valueOf(error.getMessage()), error);
        }
    }

    public static void error(String message, Throwable error) {
        if (logs(LogLevel.ERROR)) {
            Log.e(TAG, message, error);
        }
    }
}
