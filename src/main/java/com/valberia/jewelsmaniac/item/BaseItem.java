/*
 * Defines the common shape of a board item that sits on a jewel. Each item holds a visual effect
 * and the jewel it belongs to, and it forwards drawing and per-frame updates to that effect.
 * Subclasses decide what happens when the item is fired on a hexagon block.
 */
package com.valberia.jewelsmaniac.item;

import com.valberia.jewelsmaniac.effects.BaseItemEffect;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.jewels.Jewel;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;

public abstract class BaseItem {
	protected BaseItemEffect mItemEffect = null;
	protected Jewel mJewel = null; // attached to which jewel 

	/**
	 * Either argument may be null. A null effect makes onDraw and onUpdate do nothing.
	 */
	public BaseItem(BaseItemEffect aItemEffect, Jewel aJewel) {
		mItemEffect = aItemEffect;
		mJewel = aJewel;
	}
	
	/**
	 * Each subclass passes the block on to the shared GameBoardHelper.instance, which the
	 * GameBoard constructor assigns. A GameBoard must therefore be built before any item fires.
	 */
	public abstract void onFire(HexagonBlock pHexBlock);
	
	public void onDraw(final GL10 pGL, final Camera pCamera) {
		if (mItemEffect != null) {
			mItemEffect.onDraw(pGL, pCamera);
		}
	}
	
	public void onUpdate(final float pSecondsElapsed) {
		if (mItemEffect != null) {
			mItemEffect.onUpdate(pSecondsElapsed);
		}
	}
}
