/*
 * Spawns white star sparkles across a circle. No velocity is set here; each particle scales, turns
 * half a turn and expires within 0.5 s.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class ChainThunderParticleEffect extends BaseParticleEffect implements
		ResConst {
	private static final float ANIMATION_TIME_SPARK = 0.5f;

	public ChainThunderParticleEffect(float sparkX, float sparkY,
			float sparkSize) {
		super(new CircleParticleEmitter(sparkX, sparkY, sparkSize), 10, 10, 5,
				BradeTor.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));

		// Over the 0.5 s life: scale 0.3 to 0.8 over 0 to 0.375 s, scale 0.8 to 0 over 0.125 to
		// 0.5 s, and rotation 0 to 180 degrees over the whole life.
		addParticleModifier(new ScaleModifier(0.3f, 0.8f, 0.0f, 0.75f
				* ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(0.8f, 0.0f, 0.25f
				* ANIMATION_TIME_SPARK, 1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(1.0f * ANIMATION_TIME_SPARK));
	}
}
