/*
 * Makes a burst of white star sparks from a circle set by the given position and diameter, with no
 * velocity initializer added here. Each spark lives 0.5 s: it grows from 0.5 to 1 over the first
 * 0.375 s, shrinks from 1 to 0 from 0.125 s on, and turns 180 degrees.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class RoundJewelEffect extends BaseParticleEffect implements ResConst {

	private static final float ANIMATION_TIME_SPARK = 0.5f;

	public RoundJewelEffect(final float pXMin, final float pYMin,
			final float pDiameter) {
		super(new CircleParticleEmitter(pXMin, pYMin, pDiameter), 20.0f, 20.0f,
				15, BradeTor.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));

		addParticleModifier(new ScaleModifier(0.5f, 1.0f, 0.0f,
				0.75f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.0f,
				0.25f * ANIMATION_TIME_SPARK, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				ANIMATION_TIME_SPARK));

		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}
}
