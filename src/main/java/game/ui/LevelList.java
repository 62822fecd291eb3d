/*
 * Lays out one LevelButton per entry of a LevelCounterList in a single column, each row one scaled
 * cell height below the last. getY() acts as the scroll offset. Both update and draw skip cells
 * whose screen span falls outside the viewport's height. rowAt and firstVisibleRow turn y values
 * into row indexes. The list has no geometry of its own beyond this column, so hit testing uses
 * one cell's width and the full height of all rows.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.TextureBank;
import entity.Shape;
import texture.TextureRegion;
import level.LevelCounter;
import level.LevelCounterList;
import mesh.VertexBuffer;
import camera.Camera;
import text.Font;

public class LevelList extends Shape
{
	private final Camera viewport;
	private final LevelButton[] cells;
	private final LevelCounterList levels;
	private final float cellWidth;
	private final float cellHeight;
	private final float totalHeight;
	
	public float getCellHeight() { return cellHeight; }
	public final LevelButton getCell(int idx) { return cells[idx]; }
	public final LevelCounterList getLevels() { return levels; }
	
	public LevelList(Font font, Camera viewport, LevelCounterList levels)
	{
		super(0,0);
		this.viewport = viewport;
		setScaleCenter(0, 0);
		
		this.levels = levels;
		TextureRegion texture = TextureBank.instance.getTexture(277);
		VertexBuffer r = TextureBank.instance.createRegion(texture.getWidth(), texture.getHeight());
			
		// The list needs at least one level, because the cell size is read from cells[0] below.
		cells = new LevelButton[levels.size()];
		for(int i=0;i<cells.length;i++)
		{
			LevelCounter counter = this.levels.get(i);
			cells[i] = new LevelButton(0 , 0, texture, r, font, (i+1), counter);
			// For example, with a scaled cell height of 100, row 3 sits at y = 300.
			cells[i].setPosition(0, i * cells[i].getHeightScaled());
		}
		
		// Every cell uses the same texture, so the first cell's scaled size stands for them all.
		cellWidth = cells[0].getWidthScaled();
		cellHeight = cells[0].getHeightScaled();
		totalHeight = cellHeight * cells.length;
	}
	
	public final void refresh()
	{
		// The levels are reloaded first so that each cell's refresh() reads the new data.
		levels.reload();
		for(int i=0;i<cells.length;i++)
			cells[i].refresh();
	}
	
	@Override
	protected void update(float dt) 
	{
		super.update(dt);
		// A cell's screen y is e.getY() + yPos. For example, with yPos = -250, a cell height of
		// 100 and a viewport height of 480, row 1 spans -150 to -50 and is skipped, while row 2
		// spans -50 to 50 and is updated.
		final float yPos = getY();
		for(int i=0;i<cells.length;i++)
		{
			LevelButton e = cells[i];
			if(e == null)
				continue;
			// only cells inside the viewport are updated
			if((e.getY() + yPos + cellHeight) < 0 || (e.getY() + yPos) >= viewport.getHeight())
				continue;
			
			e.update(dt);
		}
	}
	
	public final int firstVisibleRow()
	{
		// For example, getY() = -250 with a cell height of 100 gives 2.5, truncated to 2. A
		// positive getY() below one cell height gives 0.
		return (int) ((-getY())/cellHeight);
	}
	
	public int rowAt(float by)
	{
		by = by - getY();
		// For example, by = 180 with getY() = -250 gives 430 / 100 = 4. The result is not limited
		// to the number of cells.
		return (int)(by/cellHeight);
	}
	
	public boolean isCellOpen(int i)
	{
		return levels.get(i).isOpen();
	}
	
	public final void onEnter()
	{
	}
	
	public final void playCell(int idx, Runnable announceDone)
	{
		cells[idx].animateOut(announceDone);
	}	
	
	/**
	 * This is left empty because the list has no vertices of its own and only its cells draw.
	 */
	@Override
	protected void onApplyVertices(GL10 gl) 
	{
	}

	@Override
	protected void drawVertices(GL10 gl, Camera settings) 
	{
	}

	@Override
	protected void draw(GL10 gl, Camera setting)
	{
		onInitDraw(gl);
		gl.glPushMatrix();
		// The list's transform is pushed so that each cell's position is taken relative to the
		// list.
		applyTransformations(gl);
		
		float yPos = getY();
		for(int i=0;i<cells.length;i++)
		{
			LevelButton e = cells[i];
			if(e == null)
				continue;
			
			// only cells inside the viewport are drawn
			if((e.getY() + yPos + cellHeight) < 0 || (e.getY() + yPos) >= viewport.getHeight())
				continue;
			e.render(gl, setting);
		}
		gl.glPopMatrix();		
		
	}

	@Override
	protected boolean isCulled(Camera set) 
	{
		// Returning false means draw always runs; the per-cell viewport test in draw does the
		// skipping instead.
		return false;
	}

	@Override
	public boolean contains(float x, float y)
	{
		// The hit area is one cell wide and totalHeight tall, starting at the list's position.
		if(x < getX() || x >= (getX() + cellWidth))
			return false;
		else if(y < getY() || y >= (getY() + totalHeight))
			return false;
		return true;
	}

	@Override
	public float[] toLocalCoordinates(float x, float y) 
	{
		return null;
	}

	@Override
	public float getHeight() 
	{
		return totalHeight;
	}

	@Override
	public float getWidth()
	{
		return cellWidth;
	}

	@Override
	public float[] getCenterCoordinates() {
		return null;
	}	
}
