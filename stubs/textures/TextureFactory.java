// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): loads regions from the assets.
package textures;

import android.content.Context;

import loader.StreamRegistry;
import source.AssetSource;
import texture.TextureRegion;
import texture.TexturePage;

/** Loads pictures from the assets under a base path, through the installed stream wrapper. */
public final class TextureFactory {
    private static String basePath = "";

    private TextureFactory() {
    }

    public static void setBasePath(String path) {
        basePath = path;
    }

    /** Puts the named picture on the page at x, y and hands back its region. */
    public static TextureRegion loadTexture(TexturePage page, Context context, String name, int x, int y) {
        AssetSource source = new AssetSource(context, basePath + name, StreamRegistry.asFilter());
        page.addSource(source, x, y);
        return new TextureRegion(page, x, y, source.getWidth(), source.getHeight());
    }
}
