// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a bitmap font.
package text;

import java.util.HashMap;
import java.util.Map;

import texture.TiledTextureRegion;
import texture.TextureRegion;

/**
 * A bitmap font cut from a tiled region: the n-th glyph added is the region's n-th tile. Each
 * glyph has an offset and an advance; the spacing is added between characters, and the size is
 * the height of a line.
 */
public class Font {
    private final TiledTextureRegion region;
    private final float spacing;
    private final float size;
    private final Map<Character, Glyph> glyphs = new HashMap<Character, Glyph>();

    public Font(TiledTextureRegion region, float spacing, float size) {
        this.region = region;
        this.spacing = spacing;
        this.size = size;
    }

    /** Adds the next tile as the glyph of the character. */
    public void addGlyph(char character, float offsetX, float advance) {
        glyphs.put(character, new Glyph(glyphs.size(), offsetX, advance));
    }

    public TiledTextureRegion getRegion() {
        return region;
    }

    public float getSpacing() {
        return spacing;
    }

    public float getSize() {
        return size;
    }

    public float getLineHeight() {
        return size;
    }

    /** The glyph of the character, or null when the font has none. */
    public Glyph getGlyph(char character) {
        return glyphs.get(character);
    }

    /** The width of the text: the advances of its glyphs and the spacing between them. */
    public float getWidth(String text) {
        float width = 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            Glyph glyph = glyphs.get(text.charAt(i));
            if (glyph != null) {
                width += glyph.advance;
                count++;
            }
        }
        return count > 1 ? width + spacing * (count - 1) : width;
    }

    /** One character of the font. */
    public final class Glyph {
        public final int tile;
        public final float offsetX;
        public final float advance;

        Glyph(int tile, float offsetX, float advance) {
            this.tile = tile;
            this.offsetX = offsetX;
            this.advance = advance;
        }

        /** The tile this glyph is drawn from. */
        public TextureRegion getTile() {
            int columns = region.getTileColumns();
            return new TextureRegion(region.getTexture(), region.getX() + (tile % columns) * region.getTileWidth(),
                    region.getY() + (tile / columns) * region.getTileHeight(), region.getTileWidth(),
                    region.getTileHeight());
        }
    }
}
