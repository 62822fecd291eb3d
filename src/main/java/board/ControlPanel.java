/*
 * Header panel holding a title image with a counter beside it, and a score label with a background
 * image to its left, all laid out from the panel's height downward. Both text labels are
 * size-watching subclasses: they call layoutTitle or layoutScore whenever their displayed value
 * changes, so positions follow the text width. As a flight target, the panel reports the title
 * image's position.
 */
package board;

import camera.Camera;
import app.ads.SoundBank;
import app.ads.TextureBank;
import text.TextLabel;
import sprite.ActorSprite;
import javax.microedition.khronos.opengles.GL10;
import scene.SpriteGroup;

/**
 * Control panel window showing various information.
 */
public class ControlPanel extends SpriteGroup implements FlightTarget
{
	private final ActorSprite background;
	private final ActorSprite titleLabel;
	private final TextLabel counterLabel;
	private final TextLabel scoreLabel;
	
	public ControlPanel(float width)
	{
		super(0, 0);
		
		this.width = width;
		
		this.background = new ActorSprite(0, 0, TextureBank.atlas.getRegion(261));
		
		// Panel height comes from the background image at 1.3 times its scaled height; for
		// example, a 50-unit background gives a 65-unit panel.
		this.height = background.getScaledHeight() * 1.3f;
		
		this.titleLabel = new ActorSprite(0, 0, TextureBank.atlas.getRegion(272));
		titleLabel.setScaleCenter(0, 0);
		titleLabel.setScale(0.8f);
		addChild(titleLabel);
		
		this.counterLabel = new SizeWatchLabel(this, SoundBank.instance.getEqualsFont(), "x");
		counterLabel.setScaleCenter(0, 0);
		counterLabel.setScale(0.5f);
		counterLabel.setPosition(0, 0);
		addChild(counterLabel);

		// layoutTitle reads both the title and the counter, so it can only run after both are
		// built.
		layoutTitle();
		
		addChild(background);
		
		this.scoreLabel = new SizeWatchButton(this, SoundBank.instance.getScoreFont());
		scoreLabel.setScaleCenter(0, 0);
		scoreLabel.setScale(0.5f);
		addChild(scoreLabel);
		
		layoutScore();
	}
	
	final void layoutTitle() 
	{
		// The title sits at the left edge with its top at the panel height. The counter starts
		// right after the title's scaled width and is vertically centred on the title.
		titleLabel.setPosition(0, height - titleLabel.getScaledHeight());
		counterLabel.setPosition(titleLabel.getX() + titleLabel.getScaledWidth(), 
				titleLabel.getY() + (titleLabel.getScaledHeight() - counterLabel.getScaledHeight())/2);
	}
	
	/**
	 * Keeps the score label flush with the right edge and the background just to its left; both
	 * depend on the label's current width.
	 */
	final void layoutScore()
	{
		// Example: with a panel width of 300, a 100-wide background and a 40-wide score, maxW is
		// 140. The background starts at x 160 and the score at 260, so the two meet at 260.
		float maxW = background.getScaledWidth() + scoreLabel.getScaledWidth();
		
		background.setPosition(width - maxW, height - background.getScaledHeight());
		scoreLabel.setPosition(width - scoreLabel.getScaledWidth(), height - scoreLabel.getScaledHeight());
	}

	@Override
	protected void onUpdate(float deltaTime)
	{
		
	}
	
	public final void setCounter(int count) 
	{
		counterLabel.setValue(count);
	}
	
	public final void addScore(int points) 
	{
		scoreLabel.addValue(points);
	}
	
	@Override
	protected void drawSelf(GL10 gl, Camera settings)
	{
	}

	public final void increaseCounter()
	{
		counterLabel.addValue(1);
	}

	public final int getScore()
	{
		return scoreLabel.getValue();
	}

	public final int getCounter()
	{
		return counterLabel.getValue();
	}

	/**
	 * Flight target coordinates are the title image's position plus the panel's own x and y.
	 */
	public final float getTargetX()
	{
		return x + titleLabel.getX();
	}

	public final float getTargetY()
	{
		return y + titleLabel.getY();
	}

	public final void resetScore()
	{
		scoreLabel.setValue(0);
	}

}
