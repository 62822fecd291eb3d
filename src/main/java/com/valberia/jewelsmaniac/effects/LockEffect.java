/*
 * Shows a lock image centered over a hexagon block and carries its own spark burst, which stays
 * off until destroy() is called. Once on, the sparks are updated with the sprite and drawn after
 * it inside the sprite's transformation, so they appear on top and follow its position, scale and
 * rotation. reset() returns the sprite, the sparks and the destroy mark to their starting state so
 * the lock can be reused.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class LockEffect extends Sprite implements ResConst {

	/**
	 * Set by destroy() and cleared only by reset(); other code polls it through isOnDestroy().
	 */
	private boolean isOnDestroy = false;
	private final BaseParticleEffect mSparks;

	public LockEffect(final HexagonBlock host) {
		super(0, 0, BradeTor.instance.getTextureRegin(TEX_BLOCK_LOCKED), BradeTor.instance
				.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_BLOCK_LOCKED)
						.getWidth(), BradeTor.instance.getTextureRegin(TEX_BLOCK_LOCKED)
						.getHeight()));

		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// center it on host
		final float offset_x = (host.getWidth() - this.getWidth()) / 2;
		final float offset_y = (host.getHeight() - this.getHeight()) / 2;
		setPosition(offset_x, offset_y);

		mSparks = new LockDestroyedEffect(this.getWidth() / 4,
				this.getHeight() / 4, this.getWidth() / 3);
		mSparks.switchOff();
	}

	public final boolean isOnDestroy() {
		return isOnDestroy;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (mSparks.isSwitchOn()) {
			mSparks.onUpdate(pSecondsElapsed);
		}
	}

	@Override
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		if (mSparks.isSwitchOn()) {
			// Push and pop keep the sprite's transformation from leaking into whatever is drawn
			// after this lock.
			pGL.glPushMatrix();
			onApplyTransformations(pGL);

			mSparks.onDraw(pGL, pCamera);

			pGL.glPopMatrix();
		}
	}

	@Override
	public void reset() {
		super.reset();
		clearShapeModifiers();
		// Also resets the spark effect and the destroy mark, so a recycled lock starts without
		// leftover sparks and is not reported as being destroyed.
		mSparks.reset();
		isOnDestroy = false;
	}

	public final void destroy() {
		mSparks.switchOn();
		isOnDestroy = true;
	}

}
