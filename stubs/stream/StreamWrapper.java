// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the global asset stream hook.
package stream;

import java.io.InputStream;

/** Wraps the stream of every asset the engine reads by name. */
public interface StreamWrapper {
    InputStream wrap(InputStream in);
}
