/*
 * Produces a light sparkle over a rectangle with a small, fixed particle count; the star colour is
 * chosen by colorType, and particles live 0.5 s.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class LevelNailEffect extends BaseParticleEffect implements ResConst {
	private static final float ANIMATION_TIME_SPARK = 0.5f;

	public LevelNailEffect(float sparkX, float sparkY, float sparkWidth,
			float sparkHeight, int colorType) {
		// The counts are fixed at 20, 20 and 10 whatever the rectangle's size, unlike the
		// area-based button effects. The texture is colorType offset from TEX_SPARK_STAR_BLUE.
		super(new RectangleParticleEmitter(sparkX, sparkY, sparkWidth,
				sparkHeight), 20, 20, 10, BradeTor.instance
				.getTextureRegin(colorType + TEX_SPARK_STAR_BLUE));

		// Scale 0.5 to 1 over 0 to 0.375 s, scale 1 to 0 over 0.125 to 0.5 s, half a turn, and
		// expiry at 0.5 s.
		addParticleModifier(new ScaleModifier(0.5f, 1.0f, 0.0f, 0.75f
				* ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.0f, 0.25f
				* ANIMATION_TIME_SPARK, 1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(1.0f * ANIMATION_TIME_SPARK));
	}
}
