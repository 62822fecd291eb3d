/*
 * Shows a praise image that pops up, rises and fades, with a translucent copy of the same image
 * behind it that balloons and fades faster. The constructor only builds both sprites. init()
 * positions them and installs fresh modifiers, so it must be called before each showing and can be
 * called again to replay. The shadow is not added to the scene: this sprite updates and draws it
 * itself, so the shadow advances only when this sprite's own update and draw run.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.ease.IEaseFunction;

public class PraiseText extends Sprite implements ResConst {

	/**
	 * Length of the whole animation in seconds; the others derive from it as a 1.5 s fade, 0.3 s
	 * per scale step, and 0.8 s for the shadow's fade and scale.
	 */
	public static final float ANIMATION_TIME_TOTAL = 2.0f;
	// modifier timing
	private static final float ANIMATION_TIME_SCORE_FADEOUT = ANIMATION_TIME_TOTAL * 0.75f;

	private static final float ANIMATION_TIME_SCORE_SCALE = ANIMATION_TIME_TOTAL * 0.15f;
	private static final float ANIMATION_TIME_SHADOW_FADEOUT = ANIMATION_TIME_TOTAL * 0.4f;
	private static final float ANIMATION_TIME_SHADOW_SCALE = ANIMATION_TIME_TOTAL * 0.4f;
	private final Sprite mShadow;

	public PraiseText(final float pX, final float pY,
			final TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion, BradeTor.instance.getVertexBuffer(
				pTextureRegion.getWidth(), pTextureRegion.getHeight()));

		mShadow = new Sprite(pX, pY, pTextureRegion,
				BradeTor.instance.getVertexBuffer(pTextureRegion.getWidth(),
						pTextureRegion.getHeight()));
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mShadow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		// Drawn first so it sits behind the main image.
		mShadow.onDraw(pGL, pCamera);
		super.onManagedDraw(pGL, pCamera);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mShadow.onUpdate(pSecondsElapsed);
	}

	public void init(final float pX, final float pY, final float pScaleFactor) {
		// Scale is set before getHeightScaled() is read below, so the rise distance grows with the
		// factor.
		setScale(pScaleFactor);
		clearShapeModifiers();
		setAlpha(1.0f);
		setPosition(pX, pY);

		// Rises by five scaled heights: a 20-high image at factor 1.5 goes from pY to pY - 150
		// over the full 2 s.
		final float targetY = pY - getHeightScaled() * 5.0f;
		final MoveYModifier moveModifier = new MoveYModifier(
				ANIMATION_TIME_TOTAL, getY(), targetY);
		final FadeOutModifier fadeModifier = new FadeOutModifier(
				ANIMATION_TIME_SCORE_FADEOUT);
		// The fade waits 0.5 s and then runs 1.5 s, so it ends together with the rise.
		final SequenceShapeModifier fadeOutModifier = new SequenceShapeModifier(
				new DelayModifier(ANIMATION_TIME_TOTAL
						- ANIMATION_TIME_SCORE_FADEOUT), fadeModifier);

		// Pops around the unscaled center: from 0.2 to 1.5 times the factor in 0.3 s, then back
		// down to the factor in the next 0.3 s.
		final ScaleAtModifier scaleModifier1 = new ScaleAtModifier(
				ANIMATION_TIME_SCORE_SCALE, 0.2f * pScaleFactor, 1.5f
						* pScaleFactor, this.getWidth() / 2,
				this.getHeight() / 2);
		final ScaleAtModifier scaleModifier2 = new ScaleAtModifier(
				ANIMATION_TIME_SCORE_SCALE,
				1.5f * pScaleFactor, 1.0f * pScaleFactor, this.getWidth() / 2,
				this.getHeight() / 2);
		final SequenceShapeModifier scaleModifier = new SequenceShapeModifier(
				scaleModifier1, scaleModifier2);

		final ParallelShapeModifier parallelModifier = new ParallelShapeModifier(
				moveModifier, fadeOutModifier, scaleModifier);
		addShapeModifier(parallelModifier);

		// shadow
		mShadow.clearShapeModifiers();
		// The shadow starts at 60% opacity on the same spot and scale. It then follows the same
		// path while growing to five times the factor and fading to zero, both within 0.8 s.
		mShadow.setAlpha(0.6f);
		mShadow.setPosition(pX, pY);
		mShadow.setScale(pScaleFactor);
		
		final MoveYModifier moveModifier2 = new MoveYModifier(
				ANIMATION_TIME_TOTAL, getY(), targetY);
		final ScaleAtModifier scaleModifier3 = new ScaleAtModifier(
				ANIMATION_TIME_SHADOW_SCALE, 0.2f * pScaleFactor, 5.0f
						* pScaleFactor, this.getWidth() / 2,
				this.getHeight() / 2);
		final AlphaModifier alphaModifier1 = new AlphaModifier(
				ANIMATION_TIME_SHADOW_FADEOUT, 0.6f, 0.0f, IEaseFunction.DEFAULT);
		final ParallelShapeModifier parallelModifier2 = new ParallelShapeModifier(
				moveModifier2, scaleModifier3, alphaModifier1);
		mShadow.addShapeModifier(parallelModifier2);
	}
}
