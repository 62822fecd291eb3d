/*
 * Base for sprites placed inside a board slot: it centres the sprite in the slot and keeps the
 * slot for subclasses to read later.
 */
package app.effects;

import javax.microedition.khronos.opengles.GL10;

import board.Slot;
import mesh.VertexBuffer;
import sprites.AnimatedSprite;
import texture.TiledTextureRegion;

public class CenteredSprite extends AnimatedSprite {

    protected Slot slot;

    public CenteredSprite(TiledTextureRegion size, VertexBuffer region, Slot slot) {

        super(0, 0, size, region);

        this.slot = slot;

        setBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Centring uses the size known after super(): a 60-wide sprite in an 80-wide slot lands at
        // x 10.
        setPosition((slot.getWidth() - getWidth()) / 2.0f, (slot.getHeight() - getHeight()) / 2.0f);

    }
}
