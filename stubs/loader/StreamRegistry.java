// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): holds the global asset stream hook.
package loader;

import java.io.InputStream;

import source.StreamFilter;
import stream.StreamWrapper;

/** The wrapper installed for the asset streams the engine reads by name; none passes them as they are. */
public final class StreamRegistry {
    private static StreamWrapper wrapper;

    private StreamRegistry() {
    }

    public static void setWrapper(StreamWrapper streamWrapper) {
        wrapper = streamWrapper;
    }

    /** A filter that runs streams through the installed wrapper. */
    public static StreamFilter asFilter() {
        return new StreamFilter() {
            @Override
            public InputStream filter(InputStream in) {
                return wrapper == null ? in : wrapper.wrap(in);
            }
        };
    }
}
