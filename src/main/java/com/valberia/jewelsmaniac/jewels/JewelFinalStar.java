/*
 * A special type-15 jewel that arrives with an intro animation. It starts at the drop zone in
 * moving status, runs a RoundMoveModifier with a radius of a third of the board width, and at the
 * same time shrinks from ten times its size to normal over one second. When the intro ends it
 * snaps back to the drop zone, shows its firework sparks, vibrates the board and plays a sound. On
 * the update thread it then joins its target block, becomes ready and starts an endless pulse.
 * Each later landing also asks the board to check for a level up.
 */
package com.valberia.jewelsmaniac.jewels;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.appext.util.RoundMoveModifier;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.effects.FireworkEffect;
import com.valberia.jewelsmaniac.utils.ResLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCircularIn;

public class JewelFinalStar extends Jewel {
	private static final float ANIMATION_IN = 1;
	private final JewelsBoard mJewelsBoard;
	private final BaseParticleEffect mSparks;

	public JewelFinalStar(final float dropZoneX, final float dropZoneY,
			final JewelsBoard jewelBoard, final HexagonBlock finalStarTargetBlock) {
		// The type must stay 15 so that isEqual and isColorJewel never treat this jewel as a
		// colour jewel.
		super(15, finalStarTargetBlock);	
		this.mJewelsBoard = jewelBoard;
		mSparks = new FireworkEffect(getWidth() / 4, getHeight() / 4, getWidth());
		mSparks.setVisible(false);

		// Moving status keeps isReady false for the whole intro, so the board does not use the
		// jewel before it has landed.
		this.mStatus = STATUS_MOVING;

		final float targetX = dropZoneX - getWidth() / 2;
		final float targetY = dropZoneY - getHeight() / 2;

		this.setPosition(targetX, targetY);

		final float moveRadius = jewelBoard.getWidth() / 3;

		addShapeModifier(new ParallelShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pItem) {
				// The position is set again because the round move may end away from the drop
				// zone.
				JewelFinalStar.this.setPosition(targetX, targetY);
				JewelFinalStar.this.mSparks.setVisible(true);
				mJewelsBoard.fireVibration();
				ResLib.instance.playSound(SOUND_FINAL_STAR);

				GameApp.instance.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						// Joining the block and going back to normal happen together on the update
						// thread, so the board never sees a ready jewel that is not in its block.
						mTargetBlock.setJewel(JewelFinalStar.this);
						mStatus = STATUS_NORMAL;
						
						// The pulse shrinks from 1.0 to 0.8 and back over one second and loops
						// forever; reset clears it.
						addShapeModifier(new LoopShapeModifier(
								new SequenceShapeModifier(
										new ScaleModifier(0.5f, 1.0f, 0.8f),
										new ScaleModifier(0.5f, 0.8f, 1.0f)
										)));
					}
				});
			}
		}, new RoundMoveModifier(ANIMATION_IN, 0, 360 * 3.0f, moveRadius, 0,
				EaseCircularIn.getInstance()), new ScaleModifier(ANIMATION_IN,
						10f, 1)));
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		// The firework is drawn under the jewel, because it is drawn before super draws the sprite
		// and the shining sparks.
		pGL.glPushMatrix();
		this.onApplyTransformations(pGL);
		mSparks.onDraw(pGL, pCamera);
		pGL.glPopMatrix();

		super.onManagedDraw(pGL, pCamera);
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// super already updates the inherited shining sparks; this line adds the firework.
		mSparks.onUpdate(pSecondsElapsed);
	}	

	@Override
	public void reset() {
		super.reset();
		this.clearShapeModifiers();
		mSparks.reset();
	}

	@Override
	public void onDropOnNewBlock() {
		super.onDropOnNewBlock();
		// The level-up check uses the block the jewel has just landed on, after the line check in
		// super.
		mJewelsBoard.checkLevelUp(mTargetBlock);
	}

	public final void showSpark() {
		mSparks.setVisible(true);
	}

	public final void hideSpark() {
		mSparks.setVisible(false);
	}
}
