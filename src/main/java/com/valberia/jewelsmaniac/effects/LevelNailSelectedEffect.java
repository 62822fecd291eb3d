/*
 * Produces a heavy white-star sparkle over a rectangle; the particles spread sideways only, spin,
 * and fade out over 1 s.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;

public class LevelNailSelectedEffect extends BaseParticleEffect implements
		ResConst {
	private static final float ANIMATION_TIME_SPARK = 1.0f;

	public LevelNailSelectedEffect(float sparkX, float sparkY,
			float sparkWidth, float sparkHeight, int colorType) {
		// The counts are fixed at 200, and the texture is always the white star.
		super(new RectangleParticleEmitter(sparkX, sparkY, sparkWidth,
				sparkHeight), 200, 200, 200,
				BradeTor.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));

		// The horizontal speed range is five times the rectangle width; e.g. width 40 gives x
		// velocity in [-200, 200], with y always 0.
		float velocity = sparkWidth * 5.0f;
		addParticleInitializer(new VelocityInitializer(-velocity, velocity,
				0.0f, 0.0f));
		addParticleInitializer(new RotationInitializer(0, 360));

		// Over the 1 s life: scale 0.5 to 1 over 0 to 0.75 s, scale 1 to 0 over 0.25 to 1 s, half
		// a turn across the whole second, and expiry at 1 s.
		addParticleModifier(new ScaleModifier(0.5f, 1.0f, 0.0f, 0.75f
				* ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.0f, 0.25f
				* ANIMATION_TIME_SPARK, 1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(1.0f * ANIMATION_TIME_SPARK));
	}
}
