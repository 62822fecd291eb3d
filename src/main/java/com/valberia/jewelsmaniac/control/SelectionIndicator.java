/*
 * A sprite, hidden at first and centred in its parent, that once shown loops a pulsing
 * fade-and-scale animation alongside a looping tint cycle. Both modifiers advance only while the
 * sprite is visible, so hiding freezes them. Show restarts the pulse from its start, while the
 * tint carries on from wherever it paused.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.ColorModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;

/**
 * Indicator of selected item! It's a pre-defined sprite.
 */
public class SelectionIndicator extends Sprite implements ResConst {
	private final LoopShapeModifier mAnimationModifier;

	public SelectionIndicator(float parentWidth, float parentHeight) {
		super(0, 0, BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR), 
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR).getWidth(), 
						BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR).getHeight()));
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// One loop lasts 0.9 s. The fade-in runs over the first 0.3 s while the sequence shrinks
		// from 1.2 to 1.0, grows back to 1.2, then fades out in the last 0.3 s.
		mAnimationModifier = new LoopShapeModifier(
				new ParallelShapeModifier(
					new FadeInModifier(0.3f),
					new SequenceShapeModifier(
						new ScaleModifier(0.3f, 1.2f, 1.0f),
						new ScaleModifier(0.3f, 1.0f, 1.2f),
						new FadeOutModifier(0.3f)
					)
				)
			);
		addShapeModifier(mAnimationModifier);
		
		// Tint cycle of three 0.4 s colour steps, 1.2 s per loop; show does not reset it.
		addShapeModifier(new LoopShapeModifier(
			new SequenceShapeModifier(
				new ColorModifier(0.4f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f),
				new ColorModifier(0.4f, 1.0f, 1.0f, 0.0f, 1.0f, 0.0f, 0.0f),
				new ColorModifier(0.4f, 1.0f, 1.0f, 1.0f, 1.0f, 0.0f, 1.0f)
			)
		));

		// Centres on the parent: e.g. a parent 80 wide and a sprite 60 wide give x = 10.
		setPosition((parentWidth - getWidth()) / 2, (parentHeight - getHeight()) / 2);
		setVisible(false);
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
	}
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		if(isVisible()) {
			super.onManagedUpdate(pSecondsElapsed);
		}
	}
	
	public final void show() {
		setVisible(true);
		mAnimationModifier.reset();
	}
	
	public final void hide() {
		setVisible(false);
	}
}
