/*
 * Produces a slow sparkle over a rectangle. The particle counts scale with the rectangle's area,
 * and the star texture is picked by colour.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class JewelButtonEffect extends BaseParticleEffect implements ResConst {
	private static final float ANIMATION_TIME_SPARK = 1.0f;
	private static final float PARTICLE_COUNT_PER_UNIT = 0.0005f;

	public JewelButtonEffect(float sparkX, float sparkY, float sparkWidth,
			float sparkHeight, int colorType) {
		// The counts passed to the base are area times 0.0005; e.g. 200 by 100 gives 10, 10 and
		// (int) 20 = 20. The cast truncates, so an area under 1000 gives 0 for the last count. The
		// texture is colorType offset from TEX_SPARK_STAR_BLUE.
		super(new RectangleParticleEmitter(sparkX, sparkY, sparkWidth,
				sparkHeight), sparkWidth * sparkHeight * PARTICLE_COUNT_PER_UNIT,
				sparkWidth * sparkHeight * PARTICLE_COUNT_PER_UNIT,
				(int) (sparkWidth * sparkHeight * PARTICLE_COUNT_PER_UNIT * 2f),
				BradeTor.instance.getTextureRegin(colorType + TEX_SPARK_STAR_BLUE));

		// Over the 1 s life: scale 0.5 to 1 over 0 to 0.75 s, scale 1 to 0 over 0.25 to 1 s, and
		// half a turn across the whole second.
		addParticleModifier(new ScaleModifier(0.5f, 1.0f, 0.0f, 0.75f
				* ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.0f, 0.25f
				* ANIMATION_TIME_SPARK, 1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(1.0f * ANIMATION_TIME_SPARK));
	}
}
