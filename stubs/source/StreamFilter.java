// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a filter for picture streams.
package source;

import java.io.InputStream;

/** Turns the stream of a picture file into the stream of the picture. */
public interface StreamFilter {
    InputStream filter(InputStream in);
}
