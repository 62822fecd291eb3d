/*
 * Spawns white star particles from a single point as sparks; each particle drifts, grows, shrinks
 * and expires within ANIMATION_TIME_SPARK.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;

public class BombSparkEffect extends BaseParticleEffect implements ResConst {
	private static final float ANIMATION_TIME_SPARK = 0.5f;

	public BombSparkEffect(float sparkX, float sparkY, float sparkSize) {
		super(new PointParticleEmitter(sparkX, sparkY), 30, 30, 30, BradeTor.instance
				.getTextureRegin(TEX_SPARK_STAR_WHITE));

		// Per-axis velocity bounds are -size/2 to size; e.g. size 10 gives x and y each in [-5,
		// 10], so the range leans toward positive x and y.
		float velocity = sparkSize;
		addParticleInitializer(new VelocityInitializer(-velocity / 2, velocity,
				-velocity / 2, velocity));
		addParticleInitializer(new RotationInitializer(0, 360));

		// Over the 0.5 s life, scale goes from 0 to 0.3 over 0 to 0.25 s, then from 0.3 to 0.1
		// over 0.25 to 0.5 s, with expiry at 0.5 s.
		addParticleModifier(new ScaleModifier(0.0f, 0.3f, 0.0f, 0.5f
				* ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(0.3f, 0.1f, 0.5f
				* ANIMATION_TIME_SPARK, 1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(1.0f * ANIMATION_TIME_SPARK));
	}

}
