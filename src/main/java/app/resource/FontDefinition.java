package app.resource;

import java.util.ArrayList;
import java.util.List;

/**
 * A bitmap font to cut from a tiled picture: its id, the picture's id, the spacing between
 * characters, the line size and one glyph per tile, in tile order.
 */
public class FontDefinition
{
	public final int key;
	public final int textureId;
	public final float spacing;
	public final float size;
	/**
	 * GlyphMetrics in tile order; addGlyphs() appends, so a second call continues from the next
	 * tile.
	 */
	public final List glyphs = new ArrayList();

	public FontDefinition(int key, int textureId, float spacing, float size)
	{
		this.key = key;
		this.textureId = textureId;
		this.spacing = spacing;
		this.size = size;
	}

	/**
	 * Adds the next tile as the glyph of each character, each one advance wide.
	 */
	public final FontDefinition addGlyphs(String characters, float advance)
	{
		for (int i = 0; i < characters.length(); i++)
		{
			// Example: SoundBank passes the 15 characters of FONT_GLYPHS with advance 32, giving
			// 15 glyphs.
			glyphs.add(new GlyphMetrics(characters.charAt(i), 0, advance));
		}
		// Returns this so the call can be chained onto the constructor.
		return this;
	}

}
