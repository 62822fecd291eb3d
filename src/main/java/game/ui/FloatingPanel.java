/*
 * Draws a texture with its own matrix order. The stored x and y are treated as an offset from the
 * centre of an fw by fh area, and rotation turns the sprite about that centre rather than about
 * itself. The constructor picks an offset that centres it horizontally, and the sprite starts
 * hidden.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import action.SequenceAction;
import action.RepeatAction;
import action.ScaleAction;
import sprite.ActorSprite;
import app.ads.TextureBank;
import core.ActionNode;
import camera.Camera;

public class FloatingPanel extends ActorSprite
{
	private final float halfWidth;
	private final float halfHeight;
	private final ActionNode wobble;
	
	public FloatingPanel(float fw, float fh)
	{
		super(0, 0,
				TextureBank.instance.getTexture(253),
				TextureBank.instance.createRegion(TextureBank.instance.getTexture(253).getWidth(),TextureBank.instance.getTexture(253).getHeight()));
		
		halfWidth = fw / 2;
		halfHeight = fh / 2;
		
		wobble = new RepeatAction(
			new SequenceAction(
				new ScaleAction(0.5f, 1.0f, 0.8f),
				new ScaleAction(0.5f, 0.8f, 1.0f)
			)
		);
		
		// For example, with fw = 800 and a width of 200, cx = 300 - 400 = -100. draw first moves
		// by halfWidth = 400, so the sprite lands at 300, which is centred.
		float cx = ((fw - getWidth()) / 2) - halfWidth;
		float cy = (-getHeight() / 2) - halfHeight;
		setPosition(cx, cy);
		setVisible(false);
	}
	
	@Override
	protected void draw(GL10 gl, Camera settings) 
	{
		// This override replaces the parent's matrix steps with its own order. The order is
		// translate to the area centre, rotate, then offset by x and y. The push and pop keep
		// these transforms from leaking into later draws.
		onInitDraw(gl);
		gl.glPushMatrix();
		
		onApplyVertices(gl);
		// rotate around the center of the area instead of the sprite's own center
		gl.glTranslatef(halfWidth, halfHeight, 0) ;
		gl.glRotatef(rotation, 0, 0, 1);
		gl.glTranslatef(x, y, 0);
		applyScale(gl);
		
		texture.apply(gl);
		
		drawVertices(gl, settings);
		gl.glPopMatrix();
	}
}
