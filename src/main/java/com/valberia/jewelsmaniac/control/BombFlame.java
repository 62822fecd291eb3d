/*
 * Plays a one-second bomb burst over a hexagon block using two sprites cut from the same flame
 * texture, both centred on the block. The flame fades in and out while it spins, shrinks and grows
 * back. The shadow spins the other way, then swells and fades after the flame is gone. A
 * one-second delay on the flame posts the setOnFinished handler to the update thread, so callers
 * learn the effect is over without tracking its modifiers.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.AlphaModifier;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationAtModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class BombFlame extends EntityContainer implements ResConst {

	/**
	 * Total life of the effect: the finish handler fires after this delay, later than every fade
	 * below (the flame is fully transparent at 0.4 s, the shadow at 0.7 s).
	 */
	private static final float ANIMATION_DURATION = 1.0f;
	private static final float ANIMATION_TIME_FADEOUT = 0.2f;
	private static final float ANIMATION_TIME_ROTATE_IN = 0.3f;
	private static final float ANIMATION_TIME_SHADOW_DELAY = 0.5f;
	private static final float ANIMATION_TIME_ROTATE_OUT = 0.2f;

	private final Sprite mFlame;
	private final Sprite mShadow;

	private Runnable mOnFinishedHandle = null;

	public BombFlame(HexagonBlock block) {
		super(0, 0);

		mFlame = new Sprite(0, 0, BradeTor.instance.getTextureRegin(TEX_BOMB_FLAME),
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_BOMB_FLAME).getWidth(),
						BradeTor.instance.getTextureRegin(TEX_BOMB_FLAME).getHeight()));
		mFlame.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		mFlame.addShapeModifier(new DelayModifier(ANIMATION_DURATION, new IShapeModifier.IShapeModifierListener() {
			public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
				// The handler is read only when the delay ends, so setOnFinished() works if it is
				// called any time before then.
				if (mOnFinishedHandle != null) {
					GameApp.instance.runOnUpdateThread(mOnFinishedHandle);
				}
			}
		}));

		mFlame.setAlpha(0.0f);
		// Starts at 1.2 to match the first ScaleAtModifier, so the sprite does not jump when the
		// animation begins.
		mFlame.setScale(1.2f);
		// Centres the sprite on the block: for a 60-wide block at x 100 and a 40-wide flame, x =
		// 100 + (60 - 40) / 2 = 110.
		mFlame.setPosition(block.getX() + (block.getWidth() - mFlame.getWidth()) / 2.0f, block.getY()
				+ (block.getHeight() - mFlame.getHeight()) / 2.0f);
		mFlame.addShapeModifier(new ParallelShapeModifier(

		new SequenceShapeModifier(new AlphaModifier(ANIMATION_TIME_FADEOUT, 0.0f, 1.0f), new AlphaModifier(
				ANIMATION_TIME_FADEOUT, 1.0f, 0.0f)),

		new LoopShapeModifier(new RotationAtModifier(ANIMATION_TIME_ROTATE_IN, 0.0f, 360.0f,
				mFlame.getWidth() / 2.0f, mFlame.getHeight() / 2.0f)), new SequenceShapeModifier(new ScaleAtModifier(
				ANIMATION_TIME_ROTATE_IN, 1.2f, 0.5f, mFlame.getWidth() / 2.0f, mFlame.getHeight() / 2.0f),
				new ScaleAtModifier(ANIMATION_TIME_ROTATE_OUT, 0.5f, 1.2f, mFlame.getWidth() / 2.0f, mFlame
						.getHeight() / 2.0f))));

		mShadow = new Sprite(0, 0, BradeTor.instance.getTextureRegin(TEX_BOMB_FLAME),
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_BOMB_FLAME).getWidth(),
						BradeTor.instance.getTextureRegin(TEX_BOMB_FLAME).getHeight()));
		mShadow.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		mShadow.setAlpha(0.0f);
		// Held at 0.5 for the first 0.5 s by the DelayModifier below, then blown up to 5.0 over
		// 0.2 s while its alpha drops from 0.5 to 0.
		mShadow.setScale(0.5f);
		mShadow.setPosition(block.getX() + (block.getWidth() - mShadow.getWidth()) / 2.0f,
				block.getY() + (block.getHeight() - mShadow.getHeight()) / 2.0f);
		mShadow.addShapeModifier(new ParallelShapeModifier(

		new SequenceShapeModifier(new AlphaModifier(ANIMATION_TIME_SHADOW_DELAY, 0.0f, 0.5f), new AlphaModifier(
				ANIMATION_TIME_ROTATE_OUT, 0.5f, 0.0f)),

		new LoopShapeModifier(new RotationAtModifier(ANIMATION_TIME_ROTATE_IN, 0.0f, -720.0f,
				mShadow.getWidth() / 2.0f, mShadow.getHeight() / 2.0f)),

		new SequenceShapeModifier(new DelayModifier(ANIMATION_TIME_SHADOW_DELAY), new ScaleAtModifier(
				ANIMATION_TIME_ROTATE_OUT, 0.5f, 5.0f, mShadow.getWidth() / 2.0f, mShadow.getHeight() / 2.0f))));

		addEntity(mShadow);
		addEntity(mFlame);
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
	}

	public final void setOnFinished(Runnable handle) {
		mOnFinishedHandle = handle;
	}

	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
	}
}
