/*
 * Spawns white star sparkles at points in a rectangle for the menu title. Each lives 2 s: it grows
 * from 0.5 to 0.8 over the first 1.5 s, shrinks from 0.8 to 0 from 0.5 s on, and turns 180 degrees
 * over its life.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;

public class MenuTitleEffect extends BaseParticleEffect implements ResConst {

	private static final float ANIMATION_TIME_SPARK = 2.0f;

	public MenuTitleEffect(final float pXMin, final float pYMin,
			final float pWidth, final float pHeight) {
		super(new RectangleParticleEmitter(pXMin, pYMin, pWidth, pHeight),
				10.0f, 15.0f, 30, BradeTor.instance.getTextureRegin(TEX_SPARK_STAR_WHITE));

		addParticleModifier(new ScaleModifier(0.5f, 0.8f, 0.0f,
				0.75f * ANIMATION_TIME_SPARK));
		addParticleModifier(new ScaleModifier(0.8f, 0.0f,
				0.25f * ANIMATION_TIME_SPARK, ANIMATION_TIME_SPARK));
		addParticleModifier(new RotationModifier(0.0f, 180.0f, 0.0f,
				ANIMATION_TIME_SPARK));

		// Removes each particle once its 2 s are up, matching the end of the shrink.
		addParticleModifier(new ExpireModifier(ANIMATION_TIME_SPARK));
	}
}
