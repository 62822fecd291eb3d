// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a picture source placed on a texture page.
package texture;

import source.TextureSource;

/** A picture source and the place on its page where it is put. */
public class PlacedSource {
    private final TextureSource source;
    private final int x;
    private final int y;

    public PlacedSource(TextureSource source, int x, int y) {
        this.source = source;
        this.x = x;
        this.y = y;
    }

    public TextureSource getSource() {
        return source;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return source.getWidth();
    }

    public int getHeight() {
        return source.getHeight();
    }
}
