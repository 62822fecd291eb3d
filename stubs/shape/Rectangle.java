// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a rectangle.
package shape;

import sprite.ActorSprite;
import texture.TextureRegion;

/** A filled rectangle of the given size, drawn in its colour. */
public class Rectangle extends ActorSprite {
    public Rectangle(float x, float y, float width, float height, TextureRegion region) {
        super(x, y, region);
        this.width = width;
        this.height = height;
        this.buffer.update(width, height);
    }
}
