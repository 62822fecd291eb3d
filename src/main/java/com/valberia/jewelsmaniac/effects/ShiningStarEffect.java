/*
 * Produces slow-twinkling star particles from a circle. Each one fades and grows in over 1.5 s,
 * then fades and shrinks out over the next 1.5 s, turning 180 degrees across its 3 s life.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class ShiningStarEffect extends BaseParticleEffect implements ResConst {

	private static final float ANIMATION_TIME_SPARK = 3.0f;

	public ShiningStarEffect(final float pXMin, final float pYMin,
			final float pRadius, final int pStarType) {
		super(new CircleParticleEmitter(pXMin, pYMin, pRadius), 1.0f, 1.0f, 2,
				BradeTor.instance.getTextureRegin(pStarType + TEX_SPARK_STAR_BLUE));

		addParticleModifier(new ScaleModifier(0.0f, 1.0f, 0.0f,
				0.5f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.0f,
				0.5f * ANIMATION_TIME_SPARK, ANIMATION_TIME_SPARK));
		addParticleModifier(new AlphaModifier(0.0f, 1.0f, 0.0f,
				0.5f * ANIMATION_TIME_SPARK));
		addParticleModifier(new AlphaModifier(1.0f, 0.0f,
				0.5f * ANIMATION_TIME_SPARK, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				ANIMATION_TIME_SPARK));

		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}
}
