/*
 * Tracks free space on one page with a node tree that covers the whole page. findRegion inserts a
 * picture into the tree. When space is found it adds the picture to the page at the node's
 * top-left corner; otherwise it returns null.
 */
package app.bradetor;

import packing.Node;
import packing.Packer;
import packing.Rect;
import source.TextureSource;
import texture.PlacedSource;
import texture.TexturePage;

public class TileGrid extends Packer
{
	private final int width, height, index;
	private final Node grid;

	public TileGrid(int index, int width, int height)
	{
		super(index);
		this.width = width;
		this.height = height;
		this.index = index;
		grid = new Node(new Rect(0, 0, width, this.height));
	}

	public PlacedSource findRegion(TextureSource pic,
			TexturePage page)
	{
		Node reg = grid.insert(pic, width, height,
				index);
		return reg == null ? null : page.addSource(pic,
				reg.getRect().getLeft(), reg.getRect().getTop());
	}

}
