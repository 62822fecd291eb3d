/*
 * Tiled region that draws through one prebuilt TextureRegion per tile, chosen by the current tile
 * index. Tiles are laid out row by row from the region's top-left corner. Copies share the tile
 * array but keep their own current tile, which is how BradeTor hands out independently animated
 * copies.
 */
package app.bradetor;

import coords.RegionBuffer;
import texture.TiledTextureRegion;
import region.RegionFactory;
import texture.TextureRegion;
import texture.TexturePage;
import javax.microedition.khronos.opengles.GL10;

public class TiledRegion extends TiledTextureRegion
{
	protected TextureRegion[] tiles;

	public TiledRegion(TexturePage page, int x, int y, int w, int h,
			int tilesX, int tilesY)
	{
		super(page, x, y, w, h, tilesX, tilesY);
		// Integer division: with w=100 and tilesX=3, each tile is 33 wide and the last pixel
		// column is never used.
		int tw = w / tilesX, th = h / tilesY;
		tiles = new TextureRegion[tilesX * tilesY];
		for (int i = 0; i < tiles.length; i++)
		{
			// Index i maps to row i / tilesX and column i % tilesX. For tilesX=4, i=6 gives row 1,
			// column 2.
			int ti = i / tilesX, tj = i % tilesX;
			tiles[i] = createTile(page, ti, tj, tw, th);
		}
	}

	public TiledRegion(TexturePage page, int x, int y, int w, int h,
			int tilesX, int tilesY, TextureRegion[] tiles)
	{
		super(page, x, y, w, h, tilesX, tilesY);
		// The given array is kept as is, so this region and its source share tile regions.
		this.tiles = tiles;
	}

	public TiledRegion(TiledTextureRegion region)
	{
		this(region.getTexture(), region.getX(), region.getY(), region.getWidth(),
				region.getHeight(), region.getTileColumns(), region.getTileRows());
	}

	private TextureRegion createTile(TexturePage page, int tilei, int tilej,
			int tw,
			int th)
	{
		return RegionFactory.extract(page, super.getX() + tilej * tw,
				super.getY() + tilei * th, tw, th);
	}

	public TextureRegion getTile(int index)
	{
		return tiles[index];
	}

	public TiledRegion copy()
	{
		TiledRegion t = new TiledRegion(texture, getX(), getY(), getWidth(), getHeight(),
				getTileColumns(), getTileRows(), tiles);
		t.setCurrentTile(getCurrentTileColumn(), getCurrentTileRow());
		return t;
	}

	@Override
	public void draw(GL10 gl)
	{
		tiles[getCurrentTileIndex()].draw(gl);
	}

	/**
	 * There is no buffer of its own and nothing to release, because drawing goes through the
	 * tiles.
	 */
	@Override
	protected RegionBuffer getBuffer()
	{
		return null;
	}

	@Override
	protected void releaseBuffers()
	{
	}

	@Override
	public TiledTextureRegion duplicate()
	{
		return copy();
	}

}
