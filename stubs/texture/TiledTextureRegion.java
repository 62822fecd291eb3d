// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a tiled texture region.
package texture;

import javax.microedition.khronos.opengles.GL10;

import coords.RegionBuffer;
import region.BaseRegion;

/**
 * A region cut into columns x rows tiles of equal size, with a current tile: a tiled sprite shows
 * the current tile. Tiles count row by row.
 */
public class TiledTextureRegion extends BaseRegion {
    private final int tileColumns;
    private final int tileRows;
    private int currentTileColumn;
    private int currentTileRow;
    private RegionBuffer buffer;

    public TiledTextureRegion(TexturePage page, int x, int y, int width, int height, int tileColumns, int tileRows) {
        super(page, x, y, width, height);
        this.tileColumns = tileColumns;
        this.tileRows = tileRows;
    }

    public int getTileColumns() {
        return tileColumns;
    }

    public int getTileRows() {
        return tileRows;
    }

    public int getTileCount() {
        return tileColumns * tileRows;
    }

    public int getTileWidth() {
        return getWidth() / tileColumns;
    }

    public int getTileHeight() {
        return getHeight() / tileRows;
    }

    public int getCurrentTileColumn() {
        return currentTileColumn;
    }

    public int getCurrentTileRow() {
        return currentTileRow;
    }

    public int getCurrentTileIndex() {
        return currentTileRow * tileColumns + currentTileColumn;
    }

    public void setCurrentTile(int column, int row) {
        this.currentTileColumn = column;
        this.currentTileRow = row;
    }

    public void setCurrentTileIndex(int index) {
        setCurrentTile(index % tileColumns, index / tileColumns);
    }

    /** The scale of its pictures against the 480-pixel-wide layout: pages hold them at full size. */
    public float getScale() {
        return 1f;
    }

    /** The texture coordinates of the current tile. */
    protected RegionBuffer getBuffer() {
        if (buffer == null) {
            buffer = new RegionBuffer(this);
        }
        return buffer;
    }

    protected void releaseBuffers() {
        if (buffer != null) {
            buffer.release();
            buffer = null;
        }
    }

    /** A region of the same place with its own current tile. */
    public TiledTextureRegion duplicate() {
        TiledTextureRegion copy = new TiledTextureRegion(getTexture(), getX(), getY(), getWidth(), getHeight(), tileColumns, tileRows);
        copy.setCurrentTile(currentTileColumn, currentTileRow);
        return copy;
    }

    @Override
    public void draw(GL10 gl) {
        apply(gl);
        getBuffer();
        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
    }

    @Override
    public void release() {
        releaseBuffers();
        super.release();
    }
}
