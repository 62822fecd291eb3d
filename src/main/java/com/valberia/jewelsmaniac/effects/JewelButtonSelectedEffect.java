/*
 * Produces a denser, faster sparkle over a rectangle than JewelButtonEffect: the per-area factor
 * is 36 times larger and particles live only 0.5 s.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class JewelButtonSelectedEffect extends BaseParticleEffect implements
		ResConst {
	private static final float ANIMATION_TIME_SPARK = 0.5f;
	private static final float PARTICLE_COUNT_PER_UNIT = 0.018f;

	public JewelButtonSelectedEffect(float sparkX, float sparkY,
			float sparkWidth, float sparkHeight, int colorType) {
		// The first two counts are area times 0.018, and the third is half that, truncated; e.g.
		// 200 by 100 gives 360, 360 and 180. An area below about 111 gives 0 for the third count.
		super(new RectangleParticleEmitter(sparkX, sparkY, sparkWidth,
				sparkHeight), sparkWidth * sparkHeight
				* PARTICLE_COUNT_PER_UNIT, sparkWidth * sparkHeight
				* PARTICLE_COUNT_PER_UNIT, (int) (sparkWidth * sparkHeight
				* PARTICLE_COUNT_PER_UNIT * 0.5f),
				BradeTor.instance.getTextureRegin(colorType + TEX_SPARK_STAR_BLUE));

		// All timings are halved: scale 0.5 to 1 over 0 to 0.375 s, scale 1 to 0 over 0.125 to 0.5
		// s, and half a turn over 0.5 s.
		addParticleModifier(new ScaleModifier(0.5f, 1.0f, 0.0f, 0.75f
				* ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.0f, 0.25f
				* ANIMATION_TIME_SPARK, 1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(1.0f * ANIMATION_TIME_SPARK));
	}
}
