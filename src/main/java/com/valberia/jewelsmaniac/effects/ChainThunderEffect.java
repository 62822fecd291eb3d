/*
 * Shows a spinning, pulsing chain-thunder icon centred on a jewel, with a ring of sparkles drawn
 * behind it. Update advances the sprite and then the sparks. Draw renders the sparks inside the
 * sprite's transformations before the sprite itself, so the sprite covers them. reset also removes
 * the looping modifiers.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.jewels.Jewel;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;

public class ChainThunderEffect extends BaseItemEffect {
	private final BaseParticleEffect mSparks;

	public ChainThunderEffect(Jewel jewel) {
		super(BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_CHAIN_THUNDER),
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance
								.getTiledTextureRegin(TEX_EFFECT_CHAIN_THUNDER)
								.getTileWidth(),
						BradeTor.instance
								.getTiledTextureRegin(TEX_EFFECT_CHAIN_THUNDER)
								.getTileHeight()), jewel);
		// One full turn every 3 s, repeated forever, combined with a 1 s pulse between scale 1 and
		// 1.2.
		addShapeModifier(new LoopShapeModifier(new RotationModifier(3, 0, 360)));
		addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
				new ScaleModifier(0.5f, 1f, 1.2f),
				new ScaleModifier(0.5f, 1.2f, 1f))));
		// Frames advance every 200 ms.
		animate(200L);
		// Circle emitter centred half a width left of the local origin, with a radius equal to the
		// width.
		mSparks = new ChainThunderParticleEffect(-getWidth() / 2, 0, getWidth());
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		mSparks.onUpdate(secondsElapsed);
	}

	@Override
	protected void onManagedDraw(GL10 gl, Camera camera) {
		gl.glPushMatrix();
		onApplyTransformations(gl);
		mSparks.onDraw(gl, camera);
		gl.glPopMatrix();

		super.onManagedDraw(gl, camera);
	}

	@Override
	public void reset() {
		super.reset();
		// After reset the spin and pulse are gone for this instance, because nothing here adds
		// them back.
		clearShapeModifiers();
		mSparks.reset();
	}
}
