/*
 * Base for animated sprites that sit on a jewel: it keeps the jewel, turns on standard alpha
 * blending and centres itself on the jewel, which subclasses may override.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.jewelsmaniac.jewels.Jewel;
import com.valberia.jewelsmaniac.utils.ResConst;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class BaseItemEffect extends AnimatedSprite implements ResConst {
	protected Jewel mJewel;

	public BaseItemEffect(TiledTextureRegion pTextureRegion,
			RectangleVertexBuffer vertex, Jewel jewel) {
		super(0, 0, pTextureRegion, vertex);
		mJewel = jewel;
		setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Only sizes are used, not the jewel's position, so the coordinates are in the jewel's own
		// space; e.g. jewel 64 wide and sprite 32 wide gives x = (64 - 32) / 2 = 16.
		setPosition((mJewel.getWidth() - getWidth()) / 2,
				(mJewel.getHeight() - getHeight()) / 2);
	}
}
