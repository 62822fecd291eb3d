/*
 * Draws a sprite centred in an fw by fh area that stays hidden until show() is called. Two
 * repeating actions run on it: a fade and scale pulse, and a three-step tint cycle. show()
 * restarts only the pulse, so the tint cycle carries on from wherever it stopped. While the sprite
 * is hidden, onUpdate skips its parent's update, so whatever that update drives is held until the
 * next show().
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import action.FadeInAction;
import action.FadeOutAction;
import action.SequenceAction;
import action.RepeatAction;
import action.ScaleAction;
import action.ParallelAction;
import action.TintAction;
import sprite.ActorSprite;
import app.ads.TextureBank;
import camera.Camera;

public class FlashOverlay extends ActorSprite
{
	private final RepeatAction pulse;
	
	public FlashOverlay(float fw, float fh)
	{
		super(0, 0,TextureBank.instance.getTexture(257), TextureBank.instance.createRegion(TextureBank.instance.getTexture(257).getWidth(), TextureBank.instance.getTexture(257).getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
	    final float duration = 0.3f;
	    // One pulse: the fade-in runs alongside the scale going down, then the scale goes up and the
	    // sprite fades out (ParallelAction runs its parts together, SequenceAction in turn).
	    pulse = new RepeatAction(
	        new ParallelAction(
	            new FadeInAction(duration),
	            new SequenceAction(
	                new ScaleAction(0.30f, 1.2f, 1.0f),
	                new ScaleAction(0.30f, 1.0f, 1.2f),            
	                new FadeOutAction(duration)
	            )
	        )
	    );
		addAction(pulse);
	
		// Each pass through the tint cycle is three 0.4 s steps, or 1.2 s, and it repeats without
		// end.
		addAction(new RepeatAction(
		    new SequenceAction(
		        new TintAction(0.4f, 1,1,1,  0, 1, 0),
		        new TintAction(0.4f, 1,1,0,  1, 0, 0),
		        new TintAction(0.4f, 1,1,1,  1, 0, 1)
		    )
		));
		
		// Centring uses the unscaled size; for example, fw = 800 and a texture 200 wide give x =
		// 300.
		setPosition((fw - getWidth())/2, (fh - getHeight())/2);
		setVisible(false);
	}
	
	public final void show()
	{
		setVisible(true);
		// Restarting means every show() begins the pulse from its first step instead of partway
		// through an earlier run.
		pulse.restart();
	}
	
	public final void hide()
	{
		setVisible(false);
	}
	
	@Override
	protected void onUpdate(float dt)
	{
		// Returning before super.onUpdate means no per-frame work of the parent, including
		// anything it advances, runs while the sprite is hidden.
		if(!isVisible())
			return;
		
		super.onUpdate(dt);
	}
	
	@Override
	protected void draw(GL10 gl, Camera set)
	{
		super.draw(gl, set);
	}

}
