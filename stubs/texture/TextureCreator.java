// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): makes regions from pictures.
package texture;

import source.TextureSource;

/** Puts a picture in free space on a page and hands back its region; null when it does not fit. */
public final class TextureCreator {
    private TextureCreator() {
    }

    public static TextureRegion create(TexturePage page, TextureSource source) {
        PlacedSource placed = page.addSource(source);
        return placed == null ? null : new TextureRegion(page, placed.getX(), placed.getY(), placed.getWidth(), placed.getHeight());
    }
}
