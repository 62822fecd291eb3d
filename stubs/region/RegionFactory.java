// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): cuts regions.
package region;

import texture.Texture;
import texture.TexturePage;

public final class RegionFactory {
    private RegionFactory() {
    }

    /** The region of the page at x, y of the given size. */
    public static Texture extract(TexturePage page, int x, int y, int width, int height) {
        return new Texture(page, x, y, width, height);
    }
}
