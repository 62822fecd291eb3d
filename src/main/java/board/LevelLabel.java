/*
 * Panel made of a background image and a level-number label at half scale, with the label placed
 * just right of the background. It starts at level 1, and setLevel replaces the text with the
 * decimal number.
 */
package board;

import camera.Camera;
import app.ads.SoundBank;
import app.ads.TextureBank;
import text.Label;
import sprite.ActorSprite;
import javax.microedition.khronos.opengles.GL10;
import scene.SpriteGroup;

/**
 * Level panel showing the number of the level played.
 */
public class LevelLabel extends SpriteGroup
{
	private final ActorSprite background;
	private final Label label;
	
	public LevelLabel()
	{
		super(0, 0);
		
		this.background = new ActorSprite(0, 0, TextureBank.atlas.getRegion(294));
		
		addChild(background);
		
		this.label = new Label(SoundBank.instance.getEqualsFont(), "1");
		label.setScaleCenter(0, 0);
		label.setScale(0.5f);
		addChild(label);
		
		// Width is 1.5 times the background width, which leaves half a background width for the
		// number. Height equals the background height, so the background's vertical offset below
		// works out to zero.
		this.width = background.getScaledWidth()*1.5f;
		this.height = background.getScaledHeight();
		
		background.setPosition(0, (height - background.getScaledHeight())/2.0f);
		// The label is top-aligned with the panel and starts where the background ends.
		label.setPosition(background.getScaledWidth(), height - label.getScaledHeight());
	}

	@Override
	protected void onUpdate(float timeStep)
	{
		
	}

	public final void setLevel(int level)
	{
		label.setText(String.format("%d", level));
	}

	@Override
	protected void drawSelf(GL10 gl, Camera drawer)
	{
	}
}
