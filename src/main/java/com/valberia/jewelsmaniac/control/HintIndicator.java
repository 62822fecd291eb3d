/*
 * Shows a pulsing hint marker centred inside a block. While visible it repeats a cycle that fades
 * in while shrinking from five times its size, then fades out. show() restarts the cycle from the
 * beginning.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;

public class HintIndicator extends Sprite implements ResConst {
	/**
	 * One cycle: a 0.5 s fade-in runs alongside a 0.5 s scale from 5 to 1, followed by a 1.0 s
	 * fade-out, so each loop lasts 1.5 s.
	 */
	private final LoopShapeModifier mAnimationModifier = new LoopShapeModifier(new ParallelShapeModifier(
			new FadeInModifier(0.5f), new SequenceShapeModifier(new ScaleModifier(0.5f, 5, 1), new FadeOutModifier(
					1.0f))));

	public HintIndicator(float blockWidth, float blockHeight) {
		super(0, 0, BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR),
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR)
						.getWidth(), BradeTor.instance.getTextureRegin(TEX_BLOCK_THUNDER_INDICATOR).getHeight()));

		addShapeModifier(mAnimationModifier);

		// The coordinates are relative to a block of the given size, which centres the marker in
		// it.
		setPosition((blockWidth - getWidth()) / 2.0f, (blockHeight - getHeight()) / 2.0f);
		setVisible(false);
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Skipping the update while hidden stops the loop from advancing, so a hidden marker keeps
		// its place in the cycle until show() resets it.
		if (isVisible()) {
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
