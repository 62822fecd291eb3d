/*
 * Particle system drawn with standard alpha blending. Its vertex buffer comes from BradeTor's
 * shared per-size cache, so BradeTor.instance must exist before construction. hide stops both
 * drawing and updates, and show restores both.
 */
package app.sprite;

import camera.Camera;
import entity.ParticleSystem;
import texture.TextureRegion;
import stage.ParticleEmitter;
import app.bradetor.BradeTor;
import javax.microedition.khronos.opengles.GL10;

public class AlphaSprite extends ParticleSystem
{
	private boolean visible = true;

	public AlphaSprite(ParticleEmitter scene, float dx, float dy, int layerZ,
			TextureRegion texture)
	{
		super(scene, dx, dy, layerZ, texture, BradeTor.instance.getVertexBuffer(
				texture.getWidth(), texture.getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	protected void draw(GL10 gl, Camera viewport)
	{
		// When hidden, super.draw is skipped entirely.
		if (visible)
		{
			super.draw(gl, viewport);
		}
	}

	public boolean isVisible()
	{
		return visible;
	}

	public void show()
	{
		visible = true;
		setIgnoreUpdate(false);
	}

	public void hide()
	{
		visible = false;
		setIgnoreUpdate(true);
	}
}
