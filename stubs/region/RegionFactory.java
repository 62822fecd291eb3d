// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): cuts regions.
package region;

import texture.TextureRegion;
import texture.TexturePage;

public final class RegionFactory {
    private RegionFactory() {
    }

    /** The region of the page at x, y of the given size. */
    public static TextureRegion extract(TexturePage page, int x, int y, int width, int height) {
        return new TextureRegion(page, x, y, width, height);
    }
}
