/*
 * Builds a yellow-star burst for a broken lock, emitting from a circle set by the given position
 * and diameter. Each spark lives 0.5 s, during which it moves only on the y axis, grows, shrinks
 * and turns half a circle. LockEffect creates one, keeps it off, and switches it on in destroy().
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;

public class LockDestroyedEffect extends BaseParticleEffect implements
		ResConst {

	/**
	 * Lifetime of each spark in seconds; every timing below is a fraction of it.
	 */
	public static final float ANIMATION_TIME_SPARK = 0.5f;

	public LockDestroyedEffect(final float pXMin, final float pYMin,
			final float pDiameter) {
		super(new CircleParticleEmitter(pXMin, pYMin, pDiameter), 100.0f,
				100.0f, 100, BradeTor.instance.getTextureRegin(TEX_SPARK_STAR_YELLOW));

		// Horizontal speed is fixed at zero and vertical speed lies between 0 and twice the
		// diameter, e.g. a diameter of 20 gives up to 40 units per second.
		final float maxSpeed = pDiameter * 2;
		addParticleInitializer(new VelocityInitializer(0.0f, 0.0f, 0.0f,
				maxSpeed));

		addParticleModifier(new ScaleModifier(0.5f, 1.0f, 0.0f,
				0.75f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.0f,
				0.25f * ANIMATION_TIME_SPARK, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				ANIMATION_TIME_SPARK));

		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}
}
