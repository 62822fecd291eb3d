/*
 * A ShapeSprite that carries a Flash effect, advancing it each frame and drawing it on top of the
 * sprite in the sprite's own transformed space.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.effects.Flash;
import texture.TextureRegion;
import scene.ShapeSprite;
import camera.Camera;
import app.sprite.AlphaSprite;

public class PanelSprite extends ShapeSprite
{
	/**
	 * Field initialisers run after super(...) returns, so getWidth() and getHeight() here already
	 * see the size set by the constructor.
	 */
	private final AlphaSprite flash = new Flash(getWidth()*0.45f, getHeight() * 0.25f, getWidth() *0.90f, getHeight() * 0.6f);

	public PanelSprite(float fw, float fh, TextureRegion sz)
	{
		super(fw, fh, sz);
	}

	@Override
	protected void onUpdate(float dt)
	{
		super.onUpdate(dt);
		flash.update(dt);
	}
	
	@Override
	protected void draw(GL10 gl, Camera set)
	{
		super.draw(gl, set);
		
		gl.glPushMatrix();
		applyTransformations(gl);
		
		flash.render(gl, set);
		gl.glPopMatrix();
	}
}
