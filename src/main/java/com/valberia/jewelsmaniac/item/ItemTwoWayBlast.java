/*
 * A two-way blast item builds a TwoWayBlastEffect from its jewel and an item type. On fire, it
 * passes the block and that effect to GameBoardHelper.fireTwoWayBlast.
 */
package com.valberia.jewelsmaniac.item;

import com.valberia.jewelsmaniac.effects.TwoWayBlastEffect;
import com.valberia.jewelsmaniac.jewels.GameBoardHelper;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.jewels.Jewel;

public class ItemTwoWayBlast extends BaseItem {

	/**
	 * aItemType is only passed into the effect, so any orientation or variant choice lives there.
	 */
	public ItemTwoWayBlast(Jewel aJewel, int aItemType) {
		super(new TwoWayBlastEffect(aJewel, aItemType), aJewel);
	}

	@Override
	public void onFire(HexagonBlock pHexBlock) {
		// The cast is valid because the constructor stores a TwoWayBlastEffect.
		TwoWayBlastEffect e = (TwoWayBlastEffect) mItemEffect;
		GameBoardHelper.instance.fireTwoWayBlast(pHexBlock, e);
	}
}
