/*
 * A ring, hidden at first and centred in its parent, that spins continuously, with a bolt sprite
 * drawn over it that pulses in scale. The bolt is not a scene child. This sprite updates and draws
 * it by hand, and only while visible, so both animations pause when hidden and resume from where
 * they stopped on show.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationAtModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Indicator of thunder fire ready!
 *
 */
public class ThunderIndicator extends Sprite implements ResConst {
	private final Sprite mThunder;
	
	private final float mCenterPosX;
	private final float mCenterPosY;
	
	/**
	 * The bolt pulses between half and three-tenths of its size, shrinking first.
	 */
	private static final float THUNDER_SCALE_FROM = 0.5f;
	private static final float THUNDER_SCALE_TO = 0.3f;
	
	public ThunderIndicator(float parentWidth, float parentHeight) {
		super(0, 0, BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR), 
			BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR).getWidth(), 
					BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR).getHeight()));
		mCenterPosX = getWidth() / 2;
		mCenterPosY = getHeight() / 2;
		
		// Spins one turn per second about its own centre, given in the sprite's own coordinates.
		addShapeModifier(new LoopShapeModifier(new RotationAtModifier(1.0F, 0, 360, mCenterPosX, mCenterPosY)));

		setPosition((parentWidth - getWidth()) / 2, (parentHeight - getHeight()) / 2);
		setVisible(false);
		
		mThunder = new Sprite(0, 0, BradeTor.instance.getTextureRegin(TEX_THUNDER), 
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_THUNDER).getWidth(), 
						BradeTor.instance.getTextureRegin(TEX_THUNDER).getHeight()));
		
		// Set before the loop starts so the first frame matches the loop's starting scale.
		mThunder.setScale(THUNDER_SCALE_FROM);
		// Centred using the parent's size, like the ring, so the bolt sits over the ring's centre.
		// Each ScaleModifier step lasts 0.5 s, giving one pulse per second.
		mThunder.setPosition(
				(parentWidth - mThunder.getWidth()) / 2, 
				(parentHeight - mThunder.getHeight()) / 2);
		mThunder.addShapeModifier(
			new LoopShapeModifier(
				new SequenceShapeModifier(
					new ScaleModifier(0.5f, THUNDER_SCALE_FROM, THUNDER_SCALE_TO),
					new ScaleModifier(0.5f, THUNDER_SCALE_TO, THUNDER_SCALE_FROM)
				)
			)
		);
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		
		// Drawn after the ring so the bolt appears on top.
		mThunder.onDraw(pGL, pCamera);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(isVisible()) {
			super.onManagedUpdate(pSecondsElapsed);
			
			mThunder.onUpdate(pSecondsElapsed);
		}
	}

	public final void show() {
		setVisible(true);
	}
	
	public final void hide() {
		setVisible(false);
	}
}
