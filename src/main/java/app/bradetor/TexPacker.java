package app.bradetor;

import texture.TiledTextureRegion;
import texture.TextureRegion;
import texture.PlacedSource;
import texture.TextureOptions;
import texture.TexturePage;

public class TexPacker extends TexturePage
{
	private final TileGrid grid;

	public TexPacker(int w, int h, TextureOptions clipBehavior)
	{
		super(w, h, clipBehavior, null);
		grid = new TileGrid(0, w, h);
	}

	/**
	 * Returns false when the picture does not fit on this page, so the caller can try another
	 * page.
	 */
	public boolean placePicture(TexEntry ent)
	{
		PlacedSource spot = grid.findRegion(ent.picture, this);
		if (spot == null)
			return false;
		// kind 0 is a plain region, kind 1 a tiled one
		switch (ent.kind)
		{
		case 0:
			ent.region = new TextureRegion(this, spot.getX(), spot.getY(),
					ent.picture.getWidth(), ent.picture.getHeight());
			break;
		case 1:
			TiledTextureRegion reg = new TiledTextureRegion(this, spot.getX(), spot.getY(),
					ent.picture.getWidth(), ent.picture.getHeight(), ent.tilesX,
					ent.tilesY);
			// The temporary TiledTextureRegion only carries the geometry into the TiledRegion and is
			// released right after.
			ent.region = new TiledRegion(reg);
			reg.release();
			break;
		}
		modified = true;
		return true;
	}

}
