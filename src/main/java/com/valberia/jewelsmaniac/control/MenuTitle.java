/*
 * Title sprite with a particle sparkle drawn over it in its own coordinates, advanced each frame
 * along with the sprite.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.jewelsmaniac.effects.MenuTitleEffect;
import com.valberia.jewelsmaniac.utils.ResConst;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class MenuTitle extends ScaledSprite implements ResConst {

	private final BaseParticleEffect mSelectedSparks;

	public MenuTitle(float pX, float pY, TextureRegion pTextureRegion) {
		// The effect's four values come from the title size; a 300 by 80 title gives 135, 20, 270
		// and 48.
		super(pX, pY, pTextureRegion);
		

		// Create background effects
		this.mSelectedSparks = new MenuTitleEffect(this.getWidth() * 0.45f,
							this.getHeight() * 0.25f,
							this.getWidth() * 0.9f,
							this.getHeight() * 0.6f);
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);

		pGL.glPushMatrix();

		// Drawing inside the title's transformation and after it makes the sparkle follow its
		// position and scale and lie on top.
		this.onApplyTransformations(pGL);
		{
			this.mSelectedSparks.onDraw(pGL, pCamera);
		}
		pGL.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		this.mSelectedSparks.onUpdate(pSecondsElapsed);
	}
}
