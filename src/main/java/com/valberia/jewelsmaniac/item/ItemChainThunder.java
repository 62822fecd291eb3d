/*
 * A chain-thunder item builds a ChainThunderEffect for its jewel. When fired, it passes the target
 * block to GameBoardHelper.fireChainThunder.
 */
package com.valberia.jewelsmaniac.item;

import com.valberia.jewelsmaniac.effects.ChainThunderEffect;
import com.valberia.jewelsmaniac.jewels.GameBoardHelper;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.jewels.Jewel;

public class ItemChainThunder extends BaseItem {

	public ItemChainThunder(Jewel aJewel) {
		super(new ChainThunderEffect(aJewel), aJewel);
	}

	@Override
	public void onFire(HexagonBlock pHexBlock) {
		// Like the bomb, it forwards only the block and does not pass its effect.
		GameBoardHelper.instance.fireChainThunder(pHexBlock);
	}
}
