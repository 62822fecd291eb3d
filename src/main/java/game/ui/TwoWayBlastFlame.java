package game.ui;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import action.DelayAction;
import action.FadeInAction;
import action.FadeOutAction;
import action.SequenceAction;
import action.RepeatAction;
import action.ScaleAction;
import action.ParallelAction;
import sprites.AnimatedSprite;
import app.ads.TextureBank;
import board.Jewel;
import texture.TiledTextureRegion;
import mesh.VertexBuffer;
import scene.SpriteGroup;
import camera.Camera;

/**
 * One sparkle over each jewel in both lists; order is the index within its own list, so both lists
 * start at the same time.
 */
public class TwoWayBlastFlame extends SpriteGroup
{
	/**
	 * The lists are raw, so every element must be a Jewel or the cast throws.
	 */
	public TwoWayBlastFlame(List forward, List backward, int direction)
	{
		super(0, 0);
		
		for(int i=0; i<forward.size(); i++)
		{
			addSparkle((Jewel) forward.get(i), i, direction);
		}
		
		for(int i=0; i<backward.size(); i++)
		{
			addSparkle((Jewel) backward.get(i), i, direction);
		}
	}
	
	private final void addSparkle(Jewel comp, int order, int direction)
	{ 
		// Each sparkle gets its own vertex buffer, sized to one tile of 264.
		TiledTextureRegion sz2 = TextureBank.instance.getTiledTexture(264);
		VertexBuffer prim = TextureBank.instance.createRegion(sz2.getTileWidth(), sz2.getTileHeight());
		
		AnimatedSprite img = new AnimatedSprite(0, 0, sz2, prim);
		// Centred on the jewel. For a 100-wide jewel at x 0 and a 40-wide tile, x = (100 - 40) / 2
		// = 30.
		img.setPosition(comp.getX() + (comp.getWidth()-img.getWidth()) / 2, comp.getY() + (comp.getHeight()-img.getHeight()) / 2);
		img.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Starts invisible. After its delay it shows for about 0.4 s: 0.05 s in, 0.30 s held, 0.05
		// s out.
		img.setAlpha(0);
		
		// Sparkle k waits 0.1 * k seconds, then fades in, holds and fades out (SequenceAction runs
		// its parts in turn); the scale pulse repeats forever alongside (ParallelAction runs them
		// together).
		img.addAction(new ParallelAction(
			new SequenceAction(
				new DelayAction(0.10f * order),
				new FadeInAction(0.05f),
				new DelayAction(0.30f),
				new FadeOutAction(0.05f)
			), 
			
			new RepeatAction(
				new SequenceAction(
					new ScaleAction(0.1f, 1.0f, 1.2f, 1, 1),
					new ScaleAction(0.1f, 1.2f, 1.0f, 1, 1)
				)
			)
		));
		
		// Direction 1 or 2 turns the sparkle 60 or 120 degrees; any other value leaves it unrotated.
		switch(direction)
		{
			case 1: img.setRotation(60); break;
			case 2: img.setRotation(120); break;
		}
		
		// Frames change every 200 ms.
		img.animate(200L);
		addChild(img);
	}
	
	@Override
	protected void drawSelf(GL10 gl, Camera set)
	{
	}

	@Override
	protected void onUpdate(float dt)
	{
	}
	
}
