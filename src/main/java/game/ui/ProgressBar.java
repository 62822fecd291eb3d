/*
 * Draws a countdown timer as a ring of up to 120 spark segments, each turned 3 degrees past the
 * last and shaded from green towards red. A halo and a rotating core are drawn over the ring.
 * setDuration starts a run, and each onUpdate adds dt to elapsed and derives fraction, the segment
 * count and the core's angle from it. While fewer than 30 whole seconds remain, a repeating scale
 * pulse is added; it is removed again if the remaining time climbs back. retreat() moves the timer
 * back by a share of its length.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import action.SequenceAction;
import action.RepeatAction;
import action.ScaleAction;
import sprite.TiledSprite;
import app.ads.TextureBank;
import camera.Camera;

public class ProgressBar extends TiledSprite
{
	private RepeatAction shake = null;
	/**
	 * 120 segments times 3 degrees makes one full circle.
	 */
	private static final int barCount = 120;
	
	private float target;
	private float elapsed;
	private float fraction;
	private Runnable onFinish = null;

	private final float size;
	private int barIdx;
	private final TiledSprite halo;
	private final TiledSprite core;
	private final TiledSprite spark;
	
	/**
	 * Truncates; for example, target 60 and elapsed 45.7 give 14.
	 */
	public final int remaining(){ return (int)(target - elapsed); }
	
	public ProgressBar(float size)
	{
		super(0, 0, TextureBank.instance.getTiledTexture(252), TextureBank.instance.createRegion(TextureBank.instance.getTiledTexture(252).getTileWidth(), TextureBank.instance.getTiledTexture(252).getTileHeight()));
		
		this.size = size;
		setScaleCenter(0, 0);
		setScale(size);
		
		halo = new TiledSprite(0, 0, TextureBank.instance.getTiledTexture(252), TextureBank.instance.createRegion(TextureBank.instance.getTiledTexture(252).getTileWidth(), TextureBank.instance.getTiledTexture(252).getTileHeight()));
		halo.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		halo.setTileIndex(1);
		
		core = new TiledSprite(0, 0, TextureBank.instance.getTiledTexture(252), TextureBank.instance.createRegion(TextureBank.instance.getTiledTexture(252).getTileWidth(), TextureBank.instance.getTiledTexture(252).getTileHeight()));
		core.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		core.setTileIndex(2);
		
		spark = new TiledSprite(0, 0, TextureBank.instance.getTiledTexture(252), TextureBank.instance.createRegion(TextureBank.instance.getTiledTexture(252).getTileWidth(), TextureBank.instance.getTiledTexture(252).getTileHeight()));
		spark.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		spark.setTileIndex(3);
	}
	
	@Override
	protected void onUpdate(float dt)
	{
		super.onUpdate(dt);
		
		halo.update(dt);
		core.update(dt);
		spark.update(dt);
		
		// elapsed keeps growing after the target is passed, so isFinished stays true until
		// setDuration resets it.
		elapsed += dt;
		if(elapsed <= target)
		{
			fraction = elapsed / target;
			// For example, target 60 and elapsed 15 give fraction 0.25, 30 segments, and the core
			// turned 90 degrees.
			barIdx = (int) (fraction * barCount);
			core.setRotation(360 * fraction);
			
			if(remaining() < 30)
			{
				// The pulse is created only once per low-time stretch, not once per frame.
				if(shake == null)
				{
					shake = new RepeatAction(
							new SequenceAction(
									new ScaleAction(0.3f, size*1.0f, size*1.05f),
									new ScaleAction(0.3f, size*1.05f, size*1.00f)
							)
					);
					addAction(shake);
				}
			}
			else if(shake != null)
			{
				// After retreat() the remaining time can go back to 30 or more, so the pulse is
				// dropped and the base size restored.
				removeAction(shake);
				shake = null;
				setScale(size);
			}
		}
		else
		{
			// Past the target the ring is drawn full and the core returns to 0 degrees.
			fraction = 1;
			barIdx = barCount;
			core.setRotation(0);
			
			if(onFinish != null)
			{
				onFinish.run();
				onFinish = null;
			}
		}
	}
	
	@Override
	protected void draw(GL10 gl, Camera set)
	{
		super.draw(gl, set);
		gl.glPushMatrix();
		applyTransformations(gl);
		
		// each segment is tinted from green to red and turned 3 degrees further around the spark's rotation center
		for(int i=0;i<barIdx;i++)
		{
			// Segment 0 is pure green, segment 60 is (0.5, 0.5, 0), and segment 119 is nearly pure
			// red.
			final float fraction = (i/(float)barCount);
			spark.setColor(1 * fraction, 1 * (1-fraction), 0);
			spark.render(gl, set);
			
			final float ox = spark.getRotationCenterX();
			final float oy = spark.getRotationCenterY();
			
			// These rotations build up from one segment to the next, and the glPopMatrix after the
			// loop throws them all away.
			gl.glTranslatef(ox, oy, 0);
			gl.glRotatef(3, 0, 0, 1);
			gl.glTranslatef(-ox, -oy, 0);
		}
		
		gl.glPopMatrix();
		
		// A fresh matrix keeps the loop's rotation off the halo and core, which are drawn over the
		// segments.
		gl.glPushMatrix();
		applyTransformations(gl);
		
		halo.render(gl, set);
		core.render(gl, set);
		
		gl.glPopMatrix();
	}
	
	public final float getFraction()
	{
		return fraction;
	}
	
	/**
	 * Starts a new countdown of the given length; a running pulse is removed and the bar goes back
	 * to its size.
	 */
	public final void setDuration(float seconds)
	{
		target = seconds;
		elapsed = 0;
		fraction = 0;
		removeAction(shake);
		shake = null;
		setScale(size);
	}
	
	public final void retreat(float amount)
	{
		// For example, fraction 0.8 and amount 0.3 give 0.5, so elapsed becomes 30 for a target of
		// 60. An amount above the current fraction clamps it to 0. The next onUpdate works
		// fraction out again from elapsed.
		fraction -= amount;
		fraction = fraction >= 0 ? fraction : 0;
		elapsed = target * fraction;
	}
	
	public final boolean isFinished()
	{
		return elapsed >= target;
	}
	
	
}
