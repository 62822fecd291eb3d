/*
 * Holds the horizontal metrics of one bitmap-font character in unscaled units; ResourceManager
 * multiplies them by the region scale.
 */
package app.resource;

public class GlyphMetrics
{
	public final char character;
	public final float offsetX;
	public final float advance;

	public GlyphMetrics(char ch, float ox, float ad)
	{
		this.character = ch;
		this.offsetX = ox;
		this.advance = ad;
	}

}
