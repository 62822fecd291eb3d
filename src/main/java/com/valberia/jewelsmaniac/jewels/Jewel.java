/*
 * A board jewel sprite that remembers the hexagon block it belongs to and moves through the
 * statuses normal, moving, destroying and destroyed. swapWithBlock and drop animate it onto a
 * block with a single tracked move modifier; when the move ends the jewel goes back to normal and
 * calls onDropOnNewBlock, which asks GameBoardHelper to check for matching lines. destroy fades
 * the jewel out after a delay, then fires any attached item and posts the caller's handler to the
 * update thread. The status also chooses which particle effect is drawn and updated: the shining
 * sparks while normal or moving, and the destroy effect while destroying.
 */
package com.valberia.jewelsmaniac.jewels;

import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.effects.JewelDestroyEffect;
import com.valberia.jewelsmaniac.effects.ShiningStarEffect;
import com.valberia.jewelsmaniac.item.BaseItem;
import com.valberia.jewelsmaniac.utils.Preference;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;

public class Jewel extends Sprite implements ResConst {
	/**
	 * The status drives isReady, isOnMove, isOnDestroy and isDestroyed and decides which effect
	 * and item drawing happen each frame.
	 */
	protected static final int STATUS_NORMAL = 0;
	protected static final int STATUS_MOVING = 1;
	protected static final int STATUS_DESTROYING = 2;
	protected static final int STATUS_DESTROYED = 3;

	private static final float ANIMATION_JEWEL_DROP_DOWN = 0.1f;
	private static final float ANIMATION_JEWEL_DROP_DOWN_BOUNCE = 0.4f;
	private static final float ANIMATION_SWAP_JEWELS = 0.35f;
	public static final float ANIMATION_DESTROY = 0.3f;

	protected HexagonBlock mTargetBlock = null;
	private BaseItem mItem = null;
	protected int mStatus = STATUS_NORMAL;
	/**
	 * The modifier of the move now running, or null; each new swap or drop removes it first, so
	 * two moves never act on the jewel at once.
	 */
	private IShapeModifier mMoveModifier = null;

	private final int mType;
	private final ParticleSystem mSparks;
	private final ParticleSystem mDestroyEffect;

	public Jewel(final int pType, final HexagonBlock block) {
		// The texture is chosen by offsetting TEX_JEWEL_BLUE by pType, but the vertex buffer
		// always uses the blue texture's size, so every jewel type gets the same quad size.
		super(0, 0, BradeTor.instance.getTextureRegin(pType + TEX_JEWEL_BLUE),
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance.getTextureRegin(TEX_JEWEL_BLUE).getWidth(),
						BradeTor.instance.getTextureRegin(TEX_JEWEL_BLUE).getHeight()));
		this.mType = pType;
		this.mTargetBlock = block;
		this.setBlendFunction(768 + 2, 768 + 3);

		// Both effects are placed relative to the jewel's own size and are drawn inside its
		// transform, so they move and scale with it.
		mSparks = new ShiningStarEffect(getWidth() / 4, getHeight() / 4, getWidth() / 3, pType);
		mDestroyEffect = new JewelDestroyEffect(getWidth() / 4, getHeight() / 4, getWidth() / 2, pType);
	}

	public final int getType() {
		return mType;
	}

	public boolean isEqual(final Jewel jewel) {
		// Types 15 and above never match, not even with the same type; JewelFinalStar uses type
		// 15.
		return this.mType == jewel.mType && this.mType < 15 && jewel.mType < 15;
	}

	public boolean isColorJewel() {
		return this.mType >= 0 && this.mType < 15;	
	}

	public final HexagonBlock getTargetBlock() {
		return mTargetBlock;
	}

	public final void setTargetBlock(final HexagonBlock block) {
		this.mTargetBlock = block;
	}

	public final void setItem(final BaseItem myItem) {
		this.mItem = myItem;
	}

	public final boolean isReady() {
		return mStatus == STATUS_NORMAL;
	}

	public final boolean isOnDestroy() {
		return mStatus == STATUS_DESTROYING;
	}

	public final boolean isOnMove() {
		return mStatus == STATUS_MOVING;
	}

	public final boolean isDestroyed() {
		return mStatus == STATUS_DESTROYED;
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);

		pGL.glPushMatrix();
		// The jewel's own transformations are applied inside the pushed matrix so the effects and
		// item are drawn in the jewel's local space; a destroyed jewel draws neither.
		this.onApplyTransformations(pGL);

		if (mStatus == STATUS_NORMAL || mStatus == STATUS_MOVING) {
			mSparks.onDraw(pGL, pCamera);

			if (mItem != null)
				mItem.onDraw(pGL, pCamera);
		} else if (mStatus == STATUS_DESTROYING) {
			mDestroyEffect.onDraw(pGL, pCamera);

			if (mItem != null)
				mItem.onDraw(pGL, pCamera);
		}

		pGL.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (mStatus == STATUS_NORMAL || mStatus == STATUS_MOVING) {
			mSparks.onUpdate(pSecondsElapsed);
		} else if (mStatus == STATUS_DESTROYING) {
			mDestroyEffect.onUpdate(pSecondsElapsed);
		}

		// The item keeps updating while destroying, so it can still animate during the fade.
		if (mStatus != STATUS_DESTROYED && mItem != null) {
			mItem.onUpdate(pSecondsElapsed);
		}
	}	

	@Override
	public void reset() {
		super.reset();
		this.clearShapeModifiers();
		mSparks.reset();
	}

	protected void onDropOnNewBlock() {
		// Called after every finished swap or drop; subclasses add their own checks after this
		// one.
		GameBoardHelper.instance.checkSameLineJewels();
	}

	public final void swapWithBlock(final HexagonBlock targetBlock, final Runnable onCompleted) {
		mStatus = STATUS_MOVING;

		if (mMoveModifier != null)
			removeShapeModifier(mMoveModifier);

		// The target block takes the jewel before the animation starts, so the board already sees
		// it there while it is still moving.
		targetBlock.setJewel(Jewel.this);
		this.mTargetBlock = targetBlock;

		final float targetX = targetBlock.getX() + (targetBlock.getWidth() - getWidth()) / 2;
		final float targetY = targetBlock.getY() + (targetBlock.getHeight() - getHeight()) / 2;

		final float d = (float) Math.sqrt((targetX - mX) * (targetX - mX) + (targetY - mY) * (targetY - mY));
		// The duration scales with the distance in block heights: a move of exactly one block
		// height takes 0.35 s, and a move of two heights takes 0.7 s.
		final float duration = ANIMATION_SWAP_JEWELS * d / targetBlock.getHeight();

		mMoveModifier = new MoveModifier(duration, this.getX(), targetX, this.getY(), targetY,
				new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pItem) {
				// The status is only reset from moving, so a destroy started during the move is
				// not turned back to normal.
				if (mStatus == STATUS_MOVING) {
					mStatus = STATUS_NORMAL;
				}
				mMoveModifier = null;
				// onCompleted runs before onDropOnNewBlock, so the caller's work is done before
				// lines are checked.
				if (onCompleted != null) {
					onCompleted.run();
				}
				onDropOnNewBlock();
			}
		});
		this.addShapeModifier(mMoveModifier);
	}

	public final void drop(final HexagonBlock targetBlock) {
		mStatus = STATUS_MOVING;

		if (mMoveModifier != null)
			removeShapeModifier(mMoveModifier);

		final float beginY = this.getY();
		final float targetY = targetBlock.getY() + (targetBlock.getHeight() - getHeight()) / 2;
		// The linear part stops 0.9 block heights above the resting spot; the last stretch is
		// covered by a 0.4 s bounce.
		final float linearAnimationY = targetY - targetBlock.getHeight() * 0.9f;
		// linear fall first, then a bounce over the last block height
		final float distLinear = linearAnimationY - beginY;
		// Example: starting three block heights above the target, distLinear is 2.1 heights, so
		// the linear fall lasts 0.21 s, followed by the 0.4 s bounce.
		final float durationLinear = ANIMATION_JEWEL_DROP_DOWN * distLinear / targetBlock.getHeight();

		mMoveModifier = new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pItem) {
				if (mStatus == STATUS_MOVING) {
					mStatus = STATUS_NORMAL;
				}
				mMoveModifier = null;
				onDropOnNewBlock();
			}
		}, new MoveYModifier(durationLinear, beginY, linearAnimationY),
		new MoveYModifier(ANIMATION_JEWEL_DROP_DOWN_BOUNCE, linearAnimationY, targetY, EaseBounceOut.getInstance()));

		this.addShapeModifier(mMoveModifier);
	}

	public void destroy(final HexagonBlock block, final float delayTime, final Runnable onFinishedHandle) {
		// Unlike a move, destroy does not touch mMoveModifier; it adds its own delay-then-fade
		// sequence.
		mStatus = STATUS_DESTROYING;

		this.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IShape> pModifier, final IShape pItem) {
				mStatus = STATUS_DESTROYED;
				if (mItem != null) {
					// onFire runs at once when the engine is already inside its update step;
					// otherwise it is posted to the update thread so it never runs during a draw
					// or on another thread.
					if (GameApp.instance.getEngine().isOnUpdate()) {
						mItem.onFire(block);
					} else {
						GameApp.instance.runOnUpdateThread(new Runnable() {
							@Override
							public void run() {
								mItem.onFire(block);
							}
						});
					}
				}
				// The finished handler is always posted to the update thread, even with no item.
				GameApp.instance.runOnUpdateThread(onFinishedHandle);
			}
		}, new DelayModifier(delayTime), new FadeOutModifier(ANIMATION_DESTROY)));
		
		// Record destroyed jewel number
		Preference.incJewelsElinimatedNum(1);
	}
}
