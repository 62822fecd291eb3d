/*
 * Two-state jewel button. Its current tile is its state: tile 0 is unchecked and tile 1 is
 * checked. Particle sparkles are drawn over the sprite. A press on an enabled button starts the
 * selected sparkle for the current state, plays a sound and fades the button out over 0.3 seconds.
 * When the fade ends, the sparkles are reset to match the state and the supplied Runnable runs.
 * The button never changes its own tile; setButtonStatus sets the tile and picks which foreground
 * sparkle is on.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.appext.ui.ScaledTiledSprite;
import com.valberia.jewelsmaniac.effects.JewelButtonEffect;
import com.valberia.jewelsmaniac.effects.JewelButtonSelectedEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class JewelCheckButton extends ScaledTiledSprite implements ResConst {

	/**
	 * Cleared by disable(). While false, touches are consumed with no sparkle, sound or callback.
	 */
	private boolean mIsEnabled = true;

	/**
	 * When false, the four effects are neither updated nor drawn, but presses and status changes
	 * still switch them on and off.
	 */
	private final boolean mIsEffectOn;

	public static final int STATUS_UNCHECKED = 0;

	public static final int STATUS_CHECKED = 1;

	/**
	 * Runs when a press's fade-out finishes. A fade cleared by a later press or by reset() never
	 * reaches it.
	 */
	private final Runnable mHandle;

	/**
	 * Foreground sparkles 1 and 2 mark the unchecked and checked states; the selected sparkles 1
	 * and 2 mark a press in each state. colorType1 colours the first of each pair and colorType2
	 * the second.
	 */
	private final BaseParticleEffect mForegroundSparks1;

	private final BaseParticleEffect mForegroundSparks2;

	private final BaseParticleEffect mSelectedSparks1;

	private final BaseParticleEffect mSelectedSparks2;

	public JewelCheckButton(float pX, float pY, TiledTextureRegion pTextureRegion,
			int colorType1, int colorType2,
			Runnable handle) {
		this(pX, pY, pTextureRegion, colorType1, colorType2, true, handle);
	}

	public JewelCheckButton(float pX, float pY, TiledTextureRegion pTextureRegion,
			int colorType1, int colorType2,
			boolean isEffectOn, Runnable handle) {
		super(pX, pY, pTextureRegion);

		this.mHandle = handle;
		this.mIsEffectOn = isEffectOn;

		// All four effects get the same four values from the button size. A 200 by 100 button
		// gives 80, 25, 180 and 70.
		this.mForegroundSparks1 = new JewelButtonEffect(this.getWidth() * .4f, this.getHeight() * .25f, this.getWidth() * 0.9f, this.getHeight() * 0.7f, colorType1);
		this.mForegroundSparks2 = new JewelButtonEffect(this.getWidth() * .4f, this.getHeight() * .25f, this.getWidth() * 0.9f, this.getHeight() * 0.7f, colorType2);
		this.mSelectedSparks1 = new JewelButtonSelectedEffect(this.getWidth() * .4f, this.getHeight() * .25f, this.getWidth() * 0.9f, this.getHeight() * 0.7f, colorType1);
		this.mSelectedSparks2 = new JewelButtonSelectedEffect(this.getWidth() * .4f, this.getHeight() * .25f, this.getWidth() * 0.9f, this.getHeight() * 0.7f, colorType2);

		// Only the first foreground sparkle is left on, the same pattern that setButtonStatus
		// gives the unchecked state.
		this.mSelectedSparks1.switchOff();
		this.mSelectedSparks2.switchOff();
		this.mForegroundSparks2.switchOff();
	}

	public final void enable() {
		this.mIsEnabled = true;
	}

	public final void disable() {
		this.mIsEnabled = false;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (!mIsEnabled) {
			// Returning true while disabled still marks the touch as handled, so it goes no
			// further.
			return true;
		}

		// Only the down action acts; move and up events are consumed without effect.
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			if (!isChecked()) {
				this.mSelectedSparks1.switchOn();
			} else {
				this.mSelectedSparks2.switchOn();
			}

			ResLib.instance.playSound(SOUND_BUTTON_PRESSED);
			// Full alpha restores a button that a repeated press catches partway through its fade.
			this.setAlpha(1.0f);

			// Clearing first cancels a running fade together with its listener. Rapid presses
			// therefore run the handle once, for the last press.
			this.clearShapeModifiers();
			this.addShapeModifier(new SequenceShapeModifier(
					new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								IModifier<IShape> pModifier, IShape pItem) {
							// Effects are reset from the tile as it stands before the handle runs.
							resetEffectStatus();
							mHandle.run();
						}
					}, new FadeOutModifier(0.3f)));
		}
		return true;
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		// 1. Draw button
		super.onManagedDraw(pGL, pCamera);

		if (this.mIsEffectOn) {
			// 2. Draw Effective overlay
			pGL.glPushMatrix();
			// Drawing inside the button's transformation puts the effects in its local
			// coordinates, so they follow its position and scale. Because they are drawn after
			// super, they sit on top of the sprite, with each later effect over the earlier ones.
			this.onApplyTransformations(pGL);
			{
				this.mForegroundSparks1.onDraw(pGL, pCamera);
				this.mSelectedSparks2.onDraw(pGL, pCamera);
				this.mSelectedSparks1.onDraw(pGL, pCamera);
				this.mForegroundSparks2.onDraw(pGL, pCamera);
			}
			pGL.glPopMatrix();
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		if (this.mIsEffectOn) {
			// All four effects advance every frame, including those switched off.
			mForegroundSparks1.onUpdate(pSecondsElapsed);
			mForegroundSparks2.onUpdate(pSecondsElapsed);
			mSelectedSparks1.onUpdate(pSecondsElapsed);
			mSelectedSparks2.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		super.reset();

		// Dropping the pending fade means its listener and the handle never fire. The foreground
		// effects keep their current state.
		this.clearShapeModifiers();
		this.mSelectedSparks1.reset();
		this.mSelectedSparks2.reset();
	}

	private final void resetEffectStatus() {
		this.mSelectedSparks1.switchOff();
		this.mSelectedSparks2.switchOff();

		if (!isChecked()) {
			this.mForegroundSparks1.switchOn();
			this.mForegroundSparks2.switchOff();
		} else {
			this.mForegroundSparks1.switchOff();
			this.mForegroundSparks2.switchOn();
		}

		this.setAlpha(1.0f);
	}

	public final boolean isChecked() {
		// Any tile other than 1 reads as unchecked.
		return this.getCurrentTileIndex() == STATUS_CHECKED;
	}

	public final void setButtonStatus(int status) {
		// The status is used directly as the tile index. Any value other than STATUS_CHECKED gives
		// the unchecked sparkle pattern.
		this.setCurrentTileIndex(status);

		if (!isChecked()) {
			this.mForegroundSparks1.switchOn();
			this.mForegroundSparks2.switchOff();
		} else {
			this.mForegroundSparks1.switchOff();
			this.mForegroundSparks2.switchOn();
		}
	}
}
