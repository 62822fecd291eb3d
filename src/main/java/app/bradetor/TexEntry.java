/*
 * Holds one registered texture: a fixed id, kind, asset name and tile counts. It also holds the
 * picture, placed region and shared vertex buffer, which BradeTor's load and packer fill in later.
 */
package app.bradetor;

import region.BaseRegion;
import source.TextureSource;
import mesh.VertexBuffer;

import java.util.Comparator;

public class TexEntry
{
	public static final Comparator ORDER_BY_SIZE = new SizeComparator();

	// kind: 0 = plain region, 1 = tiled region
	public final int id, kind;
	public final String name;
	public final int tilesX, tilesY;
	public TextureSource picture = null;
	public BaseRegion region = null;
	public VertexBuffer buffer = null;

	public TexEntry(int id, int kind, String name, int tilesX, int tilesY)
	{
		this.id = id;
		this.kind = kind;
		this.name = name;
		this.tilesX = tilesX;
		this.tilesY = tilesY;
	}

}
