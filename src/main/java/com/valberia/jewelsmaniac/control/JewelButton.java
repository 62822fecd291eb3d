/*
 * Turns a scaled sprite into a touch button that carries two particle effects drawn in its own
 * coordinate space. A press starts the selected sparks, plays a sound and fades the button out
 * over 0.3 s. When the fade ends, the sparks stop, the alpha is restored and the handler runs.
 * With effects off, the sparks are neither updated nor drawn.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.appext.ui.ScaledSprite;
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
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class JewelButton extends ScaledSprite implements ResConst {
	private final Runnable mHandle;
	private final boolean mIsEffectOn;

	private final BaseParticleEffect mForegroundSparks;
	private final BaseParticleEffect mSelectedSparks;

	public JewelButton(float pX, float pY, TextureRegion pTextureRegion, int colorType, boolean isEffectOn,
			Runnable handle) {
		super(pX, pY, pTextureRegion);

		mHandle = handle;
		mIsEffectOn = isEffectOn;

		mForegroundSparks = new JewelButtonEffect(getWidth() * 0.4f, getHeight() * 0.25f, getWidth() * 0.9f,
				getHeight() * 0.7f, colorType);

		mSelectedSparks = new JewelButtonSelectedEffect(getWidth() * 0.4f, getHeight() * 0.25f, getWidth() * 0.9f,
				getHeight() * 0.7f, colorType);
		// The selected sparks stay off until the button is pressed.
		mSelectedSparks.switchOff();
	}

	public JewelButton(float pX, float pY, TextureRegion pTextureRegion, int colorType, Runnable handle) {
		this(pX, pY, pTextureRegion, colorType, true, handle);
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {

		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN) {
			mSelectedSparks.switchOn();
			ResLib.instance.playSound(SOUND_BUTTON_PRESSED);

			setAlpha(1.0f);
			// Clearing drops any fade still running from an earlier press, so its listener never
			// fires and a rapid double tap runs the handler once.
			clearShapeModifiers();

			addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
				public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
					resetStatus();

					mHandle.run();
				}
			}, new FadeOutModifier(0.3f)));
		}
		// Every touch action is consumed, not only ACTION_DOWN.
		return true;
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		if (mIsEffectOn) {
			pGL.glPushMatrix();
			{
				// Applying the sprite's transformations inside a pushed matrix makes the sparks
				// move and scale with the button without changing the matrix used for later
				// drawing.
				onApplyTransformations(pGL);

				mSelectedSparks.onDraw(pGL, pCamera);
				mForegroundSparks.onDraw(pGL, pCamera);
			}
			pGL.glPopMatrix();
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mIsEffectOn) {
			mSelectedSparks.onUpdate(pSecondsElapsed);
			mForegroundSparks.onUpdate(pSecondsElapsed);
		}
	}

	public void reset() {
		super.reset();

		// Removing the modifiers cancels a pending fade, so after reset() an earlier press no
		// longer runs its handler.
		clearShapeModifiers();

		mSelectedSparks.reset();
	}

	private final void resetStatus() {
		mSelectedSparks.switchOff();
		setAlpha(1.0f);
	}
}
