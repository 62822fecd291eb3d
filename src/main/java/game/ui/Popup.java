/*
 * Shows an abstract popup over a Jewel. showOver drops the popup from above the top edge to sit
 * over the jewel, fades it in and out, spins and grows an icon at the jewel's centre, and plays a
 * sound. Subclasses supply onConfirm, which a PopupCallback placed first in the popup's action
 * sequence calls. The result field holds a jewel that subclasses can set and read.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import action.MoveYAction;
import action.DelayAction;
import action.FadeAction;
import action.FadeInAction;
import action.FadeOutAction;
import action.SequenceAction;
import action.RotateAction;
import action.ScaleAction;
import action.ParallelAction;
import sprite.ActorSprite;
import app.ads.SoundBank;
import app.ads.TextureBank;
import board.Jewel;
import camera.Camera;
import util.EaseExponentialIn;

public abstract class Popup extends ActorSprite
{
	private Jewel result;
	private ActorSprite icon = null;
	
	public final Jewel getResult()
	{
		return result;
	}
	
	/**
	 * PopupCallback calls this as the first step of the sequence that showOver queues.
	 */
	public abstract void onConfirm();
	
	public Popup()
	{
		super(0, 0, TextureBank.instance.getTexture(255), TextureBank.instance.createRegion(TextureBank.instance.getTexture(255).getWidth(), TextureBank.instance.getTexture(255).getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		icon = new ActorSprite(0, 0, TextureBank.instance.getTexture(256), TextureBank.instance.createRegion(TextureBank.instance.getTexture(256).getWidth(), TextureBank.instance.getTexture(256).getHeight()));
	}
	
	@Override
	protected void onUpdate(float dt)
	{
		super.onUpdate(dt);
		icon.update(dt);
	}
	
	@Override
	protected void draw(GL10 gl, Camera set)
	{
		super.draw(gl, set);
		// The icon is not a child, so this class updates and renders it by hand, drawing it after
		// the popup so it appears on top.
		icon.render(gl, set);
	}
	
	public final void setResult(Jewel result)
	{
		this.result = result;
	}
	
	public final void showOver(Jewel over)
	{
		// For example, a jewel at x 100, y 200, 80 by 80, with a popup 120 wide and 60 tall gives
		// x = 80 and y = 200 + 40 - 60 = 180. The popup's bottom edge then sits at the jewel's
		// middle.
		float xPos = over.getX() + (over.getWidth()-getWidth())/2;
		float yPos = over.getY() + over.getHeight()/2 - getHeight();
		// The popup starts 1.2 of its heights above y = 0 and falls to yPos over 0.2 s with an
		// exponential ease-in.
		float yStart = -getHeight() * 1.2f;
		
		setPosition(xPos, yStart);
		reset();	
		
		MoveYAction bounce = new MoveYAction(0.2f, yStart, yPos, EaseExponentialIn.getInstance());
		addAction(bounce);
		
		// The fade-in takes 0.2 s, the hold 0.1 s and the fade-out 0.1 s, so the popup is gone 0.4
		// s after it starts. That matches the icon's 0.4 s.
		addAction(new SequenceAction(
			new PopupCallback(this),
			new FadeInAction(0.2f),
			new DelayAction(0.1f),
			new FadeOutAction(0.1f)
		));
		
		icon.reset();
		icon.setPosition(over.getX() + (over.getWidth() - icon.getWidth()) / 2, over.getY() + (over.getHeight()-icon.getHeight()) / 2);
		// Alpha 0 keeps the icon unseen until its first FadeAction raises it to 0.8.
		icon.setAlpha(0);
		
		// Over 0.4 s the icon fades up and back down, scales from 0.6 to 3.0, and turns two full
		// circles about its own centre.
		icon.addAction(new ParallelAction(
			new SequenceAction(
				new FadeAction(0.20f, 0.0f, 0.8f),
				new FadeAction(0.20f, 0.80f, 0.0f)
			), 
			new ScaleAction(0.40f, 0.6f, 3.0f),
			new RotateAction(0.40f, 0.0f, 720.0f, icon.getWidth()/2,icon.getHeight()/2)
		));
		
		SoundBank.instance.playSound(10);
	}

}
