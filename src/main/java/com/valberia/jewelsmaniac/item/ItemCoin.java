/*
 * A coin item creates a CoinEffect for its jewel. On fire, it gives the block and that same effect
 * to GameBoardHelper.fireCoin.
 */
package com.valberia.jewelsmaniac.item;

import com.valberia.jewelsmaniac.effects.CoinEffect;
import com.valberia.jewelsmaniac.jewels.GameBoardHelper;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.jewels.Jewel;

public class ItemCoin extends BaseItem {
	
	public ItemCoin(Jewel aJewel) {
		super(new CoinEffect(aJewel), aJewel);
	}

	@Override
	public void onFire(HexagonBlock pHexBlock) {
		// The cast relies on the constructor having stored a CoinEffect in mItemEffect.
		GameBoardHelper.instance.fireCoin(pHexBlock, (CoinEffect)mItemEffect);
	}
}
