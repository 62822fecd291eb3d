// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a texture region.
package texture;

import region.BaseRegion;

/** A region of a texture page that a sprite shows. */
public class Texture extends BaseRegion {
    public Texture(TexturePage page, int x, int y, int width, int height) {
        super(page, x, y, width, height);
    }

    /** A region of the same place that can be moved and resized on its own. */
    public Texture copy() {
        return new Texture(getTexture(), getX(), getY(), getWidth(), getHeight());
    }
}
