/*
 * Sends a short 0.3 s star burst over a circle, tinted by jewel type; each particle gets a move
 * target at the emitter centre and a random spin.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.appext.util.MoveTargetInitializer;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.CircleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationInitializer;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class JewelSymbolEffect extends BaseParticleEffect implements ResConst {
	private static final float ANIMATION_TIME_SPARK = 0.3f;

	public JewelSymbolEffect(float sparkX, float sparkY, float sparkSize,
			int type) {
		// type % TYPE_JEWEL_COUNT wraps a non-negative type, so TYPE_JEWEL_COUNT + 2 picks the
		// same star as 2. Java's remainder keeps a negative type negative.
		super(new CircleParticleEmitter(sparkX, sparkY, sparkSize), 100, 100,
				100, BradeTor.instance.getTextureRegin(type % TYPE_JEWEL_COUNT + TEX_SPARK_STAR_BLUE));

		// The initializer receives the emitter centre and the 0.3 s lifetime.
		addParticleInitializer(new MoveTargetInitializer(sparkX, sparkY,
				ANIMATION_TIME_SPARK));
		addParticleInitializer(new RotationInitializer(0, 360));

		// Scale 0 to 1 over 0 to 0.15 s, then 1 to 0.5 until expiry at 0.3 s.
		addParticleModifier(new ScaleModifier(0.0f, 1.0f, 0.0f, 0.5f
				* ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(1.0f, 0.5f, 0.5f
				* ANIMATION_TIME_SPARK, 1.0f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ExpireModifier(1.0f * ANIMATION_TIME_SPARK));
	}
}
