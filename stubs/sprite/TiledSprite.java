// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a tiled sprite.
package sprite;

import mesh.VertexBuffer;
import texture.TiledTextureRegion;

/** A sprite showing one tile of a tiled region: the current tile. */
public class TiledSprite extends ActorSprite {
    public TiledSprite(float x, float y, TiledTextureRegion region) {
        this(x, y, region, null);
    }

    public TiledSprite(float x, float y, TiledTextureRegion region, VertexBuffer buffer) {
        super(x, y, region, region.getTileWidth(), region.getTileHeight(), buffer);
    }

    public TiledTextureRegion getTiledRegion() {
        return (TiledTextureRegion) texture;
    }

    public int getCurrentTileIndex() {
        return getTiledRegion().getCurrentTileIndex();
    }

    public void setCurrentTileIndex(int index) {
        getTiledRegion().setCurrentTileIndex(index);
    }

    public void setTileIndex(int index) {
        setCurrentTileIndex(index);
    }

    public void setFrame(int index) {
        setCurrentTileIndex(index);
    }

    public int getTileCount() {
        return getTiledRegion().getTileCount();
    }
}
