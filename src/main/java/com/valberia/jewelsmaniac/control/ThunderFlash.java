/*
 * An abstract bolt sprite that, when fired at a block, drops from above the view onto the block
 * while a circle effect spins and grows over the block's centre, then calls the subclass's
 * onFinished. The circle is not a scene child; this sprite draws and updates it by hand, after its
 * own draw and update. Each fire clears both sprites' earlier modifiers, so repeated fires restart
 * rather than stack. The stored target block is only kept for callers; fire uses its own argument.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationAtModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseExponentialIn;

/**
 * Animation sprite to show the thunder fire.
 *
 */
public abstract class ThunderFlash extends Sprite implements ResConst {
	public static final float ANIMATION_THUNDER_FIRE = 0.35f;
	
	private HexagonBlock mTargetBlock;
	
	private Sprite mThunderCircle = null;
	
	public ThunderFlash() {
		super(0, 0, BradeTor.instance.getTextureRegin(TEX_THUNDER_FLASH), 
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_THUNDER_FLASH).getWidth(), 
						BradeTor.instance.getTextureRegin(TEX_THUNDER_FLASH).getHeight()));
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mThunderCircle = new Sprite(0, 0, BradeTor.instance.getTextureRegin(TEX_THUNDER_CIRCLE_EFFECT), 
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_THUNDER_CIRCLE_EFFECT).getWidth(), 
						BradeTor.instance.getTextureRegin(TEX_THUNDER_CIRCLE_EFFECT).getHeight()));
		
	}
	
	public final void setTargetBlock(HexagonBlock blk) {
		mTargetBlock = blk;
	}
	
	public final HexagonBlock getTargetBlock() {
		return mTargetBlock;
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		
		mThunderCircle.onDraw(pGL, pCamera);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		mThunderCircle.onUpdate(pSecondsElapsed);
	}
	
	public final void fire(HexagonBlock dstBlk) {
		// Centres the bolt horizontally on the block and puts its bottom edge at the block's
		// vertical middle; e.g. a block at y 100 and 60 high with an 80-high bolt gives dstY = 100
		// + 30 - 80 = 50.
		float dstX = dstBlk.getX() + (dstBlk.getWidth() - getWidth()) / 2;
		float dstY = dstBlk.getY() + dstBlk.getHeight() / 2 - getHeight();
		
		// Starts 1.2 bolt heights above y 0, so the whole bolt begins past the top edge.
		float startY = -getHeight() * 1.2f;
		
		setPosition(dstX, startY);
		
		clearShapeModifiers();
		addShapeModifier(new MoveYModifier(0.2f, startY, dstY, EaseExponentialIn.getInstance()));
		// Fade in 0.2 s, hold 0.1 s, fade out 0.1 s. onFinished fires when this 0.4 s sequence
		// ends, after the 0.2 s drop has landed.
		addShapeModifier(new SequenceShapeModifier(
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						onFinished();
					}
				}, 
				
				new FadeInModifier(1.0f / 5), 
				new DelayModifier(1.0f / 10), 
				new FadeOutModifier(1.0f / 10)));
		
		mThunderCircle.clearShapeModifiers();
		mThunderCircle.setPosition(
				dstBlk.getX() + (dstBlk.getWidth() - mThunderCircle.getWidth()) / 2, 
				dstBlk.getY() + (dstBlk.getHeight() - mThunderCircle.getHeight()) / 2);
		// Starts invisible so the circle does not show at full alpha before its alpha ramp begins.
		mThunderCircle.setAlpha(0.0f);
		// Over 0.4 s the circle fades up to 0.8 and back, scales from 0.6 to 3.0 and makes two
		// full turns about its own centre, ending together with the bolt's fade.
		mThunderCircle.addShapeModifier(
			new ParallelShapeModifier(
				new SequenceShapeModifier(
					new AlphaModifier(0.2f, 0, .8f),
					new AlphaModifier(0.2f, .8f, 0)
				),
				
				new ScaleModifier(0.4f, 0.6f, 3.0f),
				
				new RotationAtModifier(0.4f, 
						0, 720, 
						mThunderCircle.getWidth() / 2, mThunderCircle.getHeight() / 2)));
		
		ResLib.instance.playSound(SOUND_THUNDER_FLASH);
	}
	
	public abstract void onFinished();
}
