// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a texture coordinate buffer.
package coords;

import buffer.BufferObjectManager;
import buffers.BufferObject;
import texture.TiledTextureRegion;
import texture.TexturePage;

/** The texture coordinates of a tiled region's current tile on its page. */
public class RegionBuffer extends BufferObject {
    private final TiledTextureRegion region;

    public RegionBuffer(TiledTextureRegion region) {
        super(8, android.opengl.GLES11.GL_STATIC_DRAW);
        this.region = region;
        update();
    }

    /** Sets the coordinates from the region's current tile. */
    public void update() {
        TexturePage page = region.getTexture();
        float pageWidth = page == null ? 1 : page.getWidth();
        float pageHeight = page == null ? 1 : page.getHeight();
        float left = (region.getX() + region.getCurrentTileColumn() * region.getTileWidth()) / pageWidth;
        float top = (region.getY() + region.getCurrentTileRow() * region.getTileHeight()) / pageHeight;
        float right = left + region.getTileWidth() / pageWidth;
        float bottom = top + region.getTileHeight() / pageHeight;
        data[0] = left;
        data[1] = top;
        data[2] = left;
        data[3] = bottom;
        data[4] = right;
        data[5] = top;
        data[6] = right;
        data[7] = bottom;
    }

    public void release() {
        BufferObjectManager.getInstance().unloadBufferObject(this);
    }
}
