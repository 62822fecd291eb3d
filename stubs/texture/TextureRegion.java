// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a texture region.
package texture;

import region.BaseRegion;

/** A region of a texture page that a sprite shows. */
public class TextureRegion extends BaseRegion {
    public TextureRegion(TexturePage page, int x, int y, int width, int height) {
        super(page, x, y, width, height);
    }

    /** A region of the same place that can be moved and resized on its own. */
    public TextureRegion copy() {
        return new TextureRegion(getTexture(), getX(), getY(), getWidth(), getHeight());
    }
}
