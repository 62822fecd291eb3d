/*
 * Sends a burst of white stars out from one point in random directions; each star grows, shrinks
 * and vanishes within 0.5 s.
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

public class FireworkEffect extends BaseParticleEffect implements ResConst {
	private static final float ANIMATION_TIME_SPARK = 0.5f;

	public FireworkEffect(float sparkX, float sparkY, float sparkSize) {
		super(new PointParticleEmitter(sparkX, sparkY), 100, 100, 100,
				BradeTor.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));

		// The speed range is five times sparkSize on each axis; e.g. size 10 gives x and y
		// velocities in [-50, 50].
		float velocity = sparkSize * 5.0f;
		addParticleInitializer(new VelocityInitializer(-velocity, velocity,
				-velocity, velocity));
		addParticleInitializer(new RotationInitializer(0, 360));

		// Scale goes from 0 to 1 over the first 0.25 s, then from 1 to 0.5 until expiry at 0.5 s;
		// rotation is set once at spawn, somewhere between 0 and 360.
		addParticleModifier(new ScaleModifier(0.0f, 1.0f, 0.0f, 0.5f
				* ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.5f, 0.5f
				* ANIMATION_TIME_SPARK, 1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(1.0f * ANIMATION_TIME_SPARK));
	}

}
