/*
 * Animated blast graphic bound to a jewel that points along one of three fixed lines or keeps
 * spinning, with the type either given or picked at random. getType() reports a fixed line even
 * for the spinning kind by reading its current angle.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.jewels.Jewel;
import com.valberia.jewelsmaniac.utils.BradeTor;

import java.util.Random;

import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;

public class TwoWayBlastEffect extends BaseItemEffect {

	public final static int TYPE_RIGHT_UP = 1;
	public final static int TYPE_RIGHT_DOWN = 2;
	public final static int TYPE_VERTICAL = 0;
	public final static int TYPE_ROUND = 3;
	public final static int TYPE_COUNT = 4;

	private final int mType;

	public TwoWayBlastEffect(final Jewel pHost, final int pType) {
		super(BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_TWO_WAY_BLAST),
				BradeTor.instance.getVertexBuffer(BradeTor.instance
						.getTiledTextureRegin(TEX_EFFECT_TWO_WAY_BLAST).getTileWidth(),
						BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_TWO_WAY_BLAST)
								.getTileHeight()), pHost);

		mType = pType;
		setScale(GameApp.sScaleFactor * 0.6f);

		// Vertical needs no rotation and each diagonal is set once. The round kind spins from 360
		// down to 0 degrees every 3 s, endlessly.
		switch (mType) {
		case TYPE_RIGHT_UP:
			setRotation(60.0f);
			break;
		case TYPE_RIGHT_DOWN:
			setRotation(120.0f);
			break;
		case TYPE_ROUND:
			addShapeModifier(new LoopShapeModifier(new RotationModifier(3.0f,
					360.0f, 0.0f)));
			break;
		default:
			break;
		}

		animate(100);
	}

	public TwoWayBlastEffect(final Jewel pHost) {
		// Any of the four types, round included, is equally likely.
		this(pHost, new Random().nextInt(TYPE_COUNT));
	}

	public final int getType() {
		if (mType == TYPE_ROUND) {
			// The angle is folded to 0..179 and mapped to the nearest fixed line: rotation 250
			// gives 70 and TYPE_RIGHT_UP, while 160 gives TYPE_VERTICAL.
			final int angle = (int) mRotation % 180;
			if (angle < 30 || angle > 150) {
				return TYPE_VERTICAL;
			}
			if (angle < 90) {
				return TYPE_RIGHT_UP;
			}
			return TYPE_RIGHT_DOWN;
		}
		return mType;
	}
}
