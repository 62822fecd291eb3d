/*
 * Draws a pulsing bomb icon in a jewel's bottom-right corner, with a spark emitter that moves with
 * it. Each update advances the sprite, copies the jewel's alpha so the bomb fades with it, and
 * then advances the sparks. Each draw renders the sprite first and then the sparks under the
 * sprite's own transformations, so the sparks appear on top.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.jewels.Jewel;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;

public class BombEffect extends BaseItemEffect {
	private final BaseParticleEffect mSparks;

	public BombEffect(Jewel jewel) {
		super(BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_BOMB),
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_BOMB)
								.getTileWidth(),
						BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_BOMB)
								.getTileHeight()), jewel);
		// The emitter sits at the sprite's horizontal centre, half a height above its top, in
		// local space; spark speed scales with width, e.g. width 30 gives 10.
		mSparks = new BombSparkEffect(getWidth() * 0.5f, -getHeight() / 2,
				getWidth() / 3);

		// Replaces the base centring with the bottom-right corner; e.g. jewel 64 and bomb 32 gives
		// (32, 32).
		setPosition(mJewel.getWidth() - getWidth(), mJewel.getHeight()
				- getHeight());
		// Endless 1 s pulse: scale 1.1 down to 0.9 and back, 0.5 s each way.
		addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
				new ScaleModifier(0.5f, 1.1f, 0.9f),
				new ScaleModifier(0.5f, 0.9f, 1.1f))));
	}

	@Override
	protected void onManagedDraw(GL10 gl, Camera camera) {
		super.onManagedDraw(gl, camera);

		gl.glPushMatrix();
		// Applying the bomb's transformations inside push/pop lets the sparks follow its position
		// and scale without affecting later draws.
		onApplyTransformations(gl);
		mSparks.onDraw(gl, camera);
		gl.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);

		setAlpha(mJewel.getAlpha());

		mSparks.onUpdate(secondsElapsed);
	}
}
