// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): an animated sprite.
package sprites;

import mesh.VertexBuffer;
import sprite.TiledSprite;
import texture.TiledTextureRegion;

/** A tiled sprite that steps through its tiles, one every given number of milliseconds, looping. */
public class AnimatedSprite extends TiledSprite {
    private long frameMillis;
    private float frameElapsed;
    private boolean animating;

    public AnimatedSprite(float x, float y, TiledTextureRegion region) {
        this(x, y, region, null);
    }

    public AnimatedSprite(float x, float y, TiledTextureRegion region, VertexBuffer buffer) {
        super(x, y, region, buffer);
    }

    /** Shows each tile for the given milliseconds, in turn, from the first. */
    public void animate(long frameMillis) {
        this.frameMillis = frameMillis;
        this.animating = frameMillis > 0;
        restart();
    }

    public void setDuration(long frameMillis) {
        animate(frameMillis);
    }

    /** Goes back to the first tile. */
    public void restart() {
        frameElapsed = 0;
        setCurrentTileIndex(0);
    }

    @Override
    protected void onUpdate(float seconds) {
        super.onUpdate(seconds);
        if (animating && getTileCount() > 1) {
            frameElapsed += seconds * 1000f;
            int steps = (int) (frameElapsed / frameMillis);
            if (steps > 0) {
                frameElapsed -= steps * frameMillis;
                setCurrentTileIndex((getCurrentTileIndex() + steps) % getTileCount());
            }
        }
    }
}
