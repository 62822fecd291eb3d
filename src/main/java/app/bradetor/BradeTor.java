/*
 * Registers texture entries by id, then packs their pictures into fixed-size texture pages and
 * uploads those pages. Subclasses register entries in onBeforeLoad. load reads each picture from
 * assets, sorts the pictures largest first and places each one on the first page that fits it,
 * opening a new page when none does. After the upload it calls onAfterLoad. Vertex buffers are
 * shared through a cache keyed by size, and regions are read back by id.
 */
package app.bradetor;

import android.content.Context;
import android.util.SparseArray;

import buffers.BufferObject;
import buffer.BufferObjectManager;
import logging.Log2;
import texture.TiledTextureRegion;
import texture.TextureRegion;
import source.AssetSource;
import source.StreamFilter;
import texture.TextureManager;
import texture.TextureOptions;
import texture.TexturePage;
import mesh.VertexBuffer;

import javax.microedition.khronos.opengles.GL11;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BradeTor
{
	/**
	 * Each constructor call overwrites this, so it refers to the most recently created instance.
	 * AlphaSprite reads it to get vertex buffers.
	 */
	public static BradeTor instance = null;

	/**
	 * Splits src into p rows and q columns and returns the cell at row i, column j as a new
	 * region. Example: a 128x64 src at (10,20) with p=2 and q=4 gives 32x32 cells, and i=1, j=2
	 * lands at (74,52). Integer division drops any leftover pixels.
	 */
	public static TextureRegion subRegion(TextureRegion src, int i, int j, int p,
			int q)
	{
		TextureRegion res = src.copy();
		int w = res.getWidth() / q;
		int h = res.getHeight() / p;
		res.setWidth(w);
		res.setHeight(h);
		res.setPosition(w * j + src.getX(), h * i + src.getY());
		return res;
	}

	private boolean loaded = false;
	private final int maxWidth;
	private final int maxHeight;

	/**
	 * Holds TexPacker pages in creation order; load reads them as packers and the upload reads
	 * them as TexturePage.
	 */
	private final List pages = new ArrayList();
	private final SparseArray entriesById = new SparseArray();
	/**
	 * Maps a size key to one VertexBuffer, so regions of equal size share a buffer.
	 */
	private final SparseArray vertexBufferCache = new SparseArray();
	private final StreamFilter pictureLoader = new PngStreamFilter(this);

	protected BradeTor(int maxWidth, int maxHeight)
	{
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
		instance = this;
	}

	/**
	 * On a successful placement the entry also gets the shared vertex buffer for its placed size.
	 */
	private boolean fillRegion(TexPacker tpack, TexEntry ent)
	{
		if (tpack.placePicture(ent))
		{
			ent.buffer = getVertexBuffer(ent.region.getWidth(),
					ent.region.getHeight());
			return true;
		}
		return false;
	}

	public final VertexBuffer getVertexBuffer(int w, int h)
	{
		// The width sits above the low 10 bits, so keys stay distinct only while h is below 1024.
		// Example: 64x32 gives 65536 + 32 = 65568.
		int key = (w << 10) + h;
		VertexBuffer vb = (VertexBuffer) vertexBufferCache.get(key);
		if (vb == null)
		{
			vb = new VertexBuffer(GL11.GL_STATIC_DRAW);
			vb.update(w, h);
			vertexBufferCache.put(key, vb);
		}
		return vb;
	}

	public final TexEntry getEntry(int tex)
	{
		return (TexEntry) entriesById.get(tex);
	}

	/**
	 * The source must be a plain entry (kind 0) that has already been placed, because its region
	 * is read here. In practice that means calling this after packing, for example from
	 * onAfterLoad. The source is split into nx rows and ny columns.
	 */
	protected final void addSubRegion(int srcId, int id, int i, int j,
			int nx, int ny)
	{
		TexEntry src = getEntry(srcId);
		if (src.kind != 0)
			throw new IllegalArgumentException();

		TexEntry ent = new TexEntry(id, 0,
				src.name, 1, 1);
		ent.region = subRegion((TextureRegion) src.region, i, j, nx,
				ny);
		ent.buffer = getVertexBuffer(ent.region.getWidth(),
				ent.region.getHeight());
		entriesById.put(id, ent);
	}

	/**
	 * Only registers the entry; load fills in its picture, region and buffer.
	 */
	protected final void addPicture(int id, String name)
	{
		TexEntry ent = new TexEntry(id, 0, name, 1,
				1);
		entriesById.put(id, ent);
	}

	protected final void addTiledPicture(int id, String name,
			int tilesX, int tilesY)
	{
		TexEntry ent = new TexEntry(id, 1, name,
				tilesX, tilesY);
		entriesById.put(id, ent);
	}

	/**
	 * Releases the vertex buffers, then the entry regions, then the page textures. An exception is
	 * logged, and every step after it is skipped.
	 */
	public final void unload(TextureManager g)
	{
		try
		{
			BufferObjectManager bman = BufferObjectManager.getInstance();
			for (int i = 0; i < vertexBufferCache.size(); i++)
				bman.unloadBufferObject((BufferObject) vertexBufferCache
						.valueAt(i));
			Log2.debug("BradeTor unload vertex buffer : "
					+ vertexBufferCache.size());
			vertexBufferCache.clear();

			for (int i = 0; i < entriesById.size(); i++)
			{
				TexEntry ent = (TexEntry) entriesById
						.valueAt(i);
				if (ent.region != null)
					ent.region.release();
			}
			Log2.debug("ResLib unload texture region buffer : "
					+ entriesById.size());
			entriesById.clear();

			for (int i = 0; i < pages.size(); i++)
				g.unloadTextures((TexturePage) pages.get(i));
			loaded = false;
		} catch (Exception e)
		{
			Log2.log(e);
		}
	}

	public final boolean isLoaded()
	{
		return loaded;
	}

	/**
	 * Returns false only when a picture cannot fit even on an empty page. Pictures larger than
	 * maxWidth or maxHeight throw instead.
	 */
	public final boolean load(Context context, TextureManager g, String dir)
	{

		if (loaded)
		{
			// A reload starts from empty maps, so onBeforeLoad must register every entry again.
			pages.clear();
			vertexBufferCache.clear();
			entriesById.clear();
		}

		onBeforeLoad();

		List els = new ArrayList();
		for (int i = 0; i < entriesById.size(); i++)
		{
			TexEntry ent = (TexEntry) entriesById.valueAt(i);
			ent.picture = new AssetSource(context, dir
					+ ent.name, pictureLoader);
			if (ent.picture.getWidth() > maxWidth
					|| ent.picture.getHeight() > maxHeight)
				throw new IllegalArgumentException(
						"Picture size is too large!");
			els.add(ent);
		}
		// Widest first, ties broken by height, so first-fit packing places big pictures before
		// small gaps are left.
		Collections.sort(els, TexEntry.ORDER_BY_SIZE);

		for (int i = 0; i < els.size(); i++)
		{
			TexEntry ent = (TexEntry) els.get(i);
			boolean success = false;
			for (int j = 0; j < pages.size(); j++)
			{
				TexPacker pack = (TexPacker) pages.get(j);
				if ((success = fillRegion(pack, ent)))
					break;
			}
			if (success)
				continue;
			TexPacker pack = new TexPacker(maxWidth, maxHeight,
					TextureOptions.DEFAULT);
			// Pages packed before this failure stay in the list but are not uploaded.
			if (!fillRegion(pack, ent))
				return false;
			pages.add(pack);
		}
		// Upload waits until every entry is placed, so each page goes up complete.
		for (int i = 0; i < pages.size(); i++)
			g.loadTexture((TexturePage) pages.get(i));

		loaded = true;
		onAfterLoad();
		return true;
	}

	public final TextureRegion getRegion(int tex)
	{
		TexEntry ent = getEntry(tex);
		// Returns null for tiled entries. The id must be registered.
		return ent.kind == 0 ? (TextureRegion) ent.region
				: null;
	}

	protected abstract void onBeforeLoad();

	public final TiledTextureRegion getTiledRegion(int tex)
	{
		TexEntry ent = getEntry(tex);
		TiledTextureRegion rs = null;
		// A TiledRegion is copied, so each caller gets its own current-tile state over shared
		// tiles. Other tiled regions are returned as they are, and plain entries give null.
		if (ent.kind == 1
				&& (rs = (TiledTextureRegion) ent.region) instanceof TiledRegion)
		{
			rs = ((TiledRegion) rs).copy();
		}
		return rs;
	}

	protected abstract void onAfterLoad();

}
