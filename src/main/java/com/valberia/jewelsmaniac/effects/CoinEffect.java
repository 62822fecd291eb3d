/*
 * Places an animated coin in a jewel's bottom-right corner, e.g. jewel 64 and coin 24 gives (40,
 * 40), with frames changing every 75 ms.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.jewelsmaniac.jewels.Jewel;
import com.valberia.jewelsmaniac.utils.BradeTor;

public class CoinEffect extends BaseItemEffect {

	public CoinEffect(Jewel jewel) {
		super(BradeTor.instance.getTiledTextureRegin(TEX_COIN),
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance.getTiledTextureRegin(TEX_COIN)
								.getTileWidth(),
						BradeTor.instance.getTiledTextureRegin(TEX_COIN)
								.getTileHeight()), jewel);
		setPosition(mJewel.getWidth() - getWidth(), mJewel.getHeight()
				- getHeight());
		animate(75L);
	}
}
