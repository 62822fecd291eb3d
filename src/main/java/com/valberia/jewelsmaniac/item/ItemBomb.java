/*
 * A bomb item builds a BombEffect for its jewel and, when fired, hands the block to
 * GameBoardHelper.fireBomb.
 */
package com.valberia.jewelsmaniac.item;

import com.valberia.jewelsmaniac.effects.BombEffect;
import com.valberia.jewelsmaniac.jewels.GameBoardHelper;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.jewels.Jewel;

public class ItemBomb extends BaseItem {

	public ItemBomb(Jewel aJewel) {
		super(new BombEffect(aJewel), aJewel);
	}

	@Override
	public void onFire(HexagonBlock pHexBlock) {
		// Only the block is passed here; the bomb's effect object does not reach the helper.
		GameBoardHelper.instance.fireBomb(pHexBlock);
	}
}
