// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): stream helpers.
package util;

import java.io.Closeable;
import java.io.IOException;

public final class IoUtils {
    private IoUtils() {
    }

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // nothing is lost when closing a stream that was read fails
            }
        }
    }
}
