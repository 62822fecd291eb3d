// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a scene background showing a sprite.
package backgrounds;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import sprite.ActorSprite;

/** Clears to black, then draws the sprite behind the scene. */
public class SpriteBackground extends ClearColor {
    private final ActorSprite sprite;

    public SpriteBackground(ActorSprite sprite) {
        super(0f, 0f, 0f);
        this.sprite = sprite;
    }

    @Override
    public void onUpdate(float seconds) {
        sprite.tick(seconds);
    }

    @Override
    public void onDraw(GL10 gl, Camera camera) {
        super.onDraw(gl, camera);
        sprite.render(gl, camera);
    }
}
