/*
 * Builds a looping animated coin sprite, scaled by the game's global scale factor.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;

public class Coin extends AnimatedSprite implements ResConst {
	public Coin() {
		super(0, 0, BradeTor.instance.getTiledTextureRegin(TEX_COIN),
				BradeTor.instance.getVertexBuffer(BradeTor.instance
						.getTiledTextureRegin(TEX_COIN).getTileWidth(),
						BradeTor.instance.getTiledTextureRegin(TEX_COIN).getTileHeight()));
		// Scaling about the top-left corner keeps any position set by callers as the sprite's
		// top-left corner after scaling.
		setScaleCenter(0, 0);
		setScale(GameApp.sScaleFactor);

		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		animate(75L);
	}
}
