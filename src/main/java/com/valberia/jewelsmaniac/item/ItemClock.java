/*
 * A clock item owns a ClockEffect bound to its jewel. On fire, it resets that effect and then
 * passes both the block and the effect to GameBoardHelper.fireClock.
 */
package com.valberia.jewelsmaniac.item;

import com.valberia.jewelsmaniac.effects.ClockEffect;
import com.valberia.jewelsmaniac.jewels.GameBoardHelper;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.jewels.Jewel;

public class ItemClock extends BaseItem {
	
	public ItemClock(Jewel aJewel) {
		super(new ClockEffect(aJewel), aJewel);
	}
	
	@Override
	public void onFire(HexagonBlock pHexBlock) {
		// The cast holds because the constructor always installs a ClockEffect. A subclass that
		// replaced the protected field with another effect type would get a ClassCastException
		// here.
		ClockEffect clockEffect = (ClockEffect)mItemEffect; 
		clockEffect.onRemovedFromJewel(); // reset current status
		// The reset comes first, so the helper receives the effect already detached from its
		// jewel.
		GameBoardHelper.instance.fireClock(pHexBlock, clockEffect);
	}
}
