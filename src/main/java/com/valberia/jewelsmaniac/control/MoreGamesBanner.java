/*
 * A touchable sprite that, on a first-finger press, attaches the main menu's game list scene over
 * the given parent scene, unless that list is already attached.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.jewelsmaniac.gamescene.MainMenuScene;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import org.anddev.andengine.input.touch.TouchEvent;

/**
 * Banner that opens the game list.
 */
public class MoreGamesBanner extends ScaledSprite implements ResConst {

	/**
	 * Scene handed to attachToEngine as the game list's parent when the banner is pressed.
	 */
	private final IGameScene mParentScene;

	public MoreGamesBanner(IGameScene parent) {
		super(0, 0, BradeTor.instance.getTextureRegin(TEX_AD_MORE_GAMES),
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_AD_MORE_GAMES).getWidth(), BradeTor.instance.getTextureRegin(TEX_AD_MORE_GAMES).getHeight()));
		mParentScene = parent;
	}

	/**
	 * When the banner is touched, attach the game list scene unless it is already shown.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Ignores moves, releases and extra fingers; true is returned for every touch, so the
		// event is always consumed.
		if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN && pSceneTouchEvent.getPointerID() == 0) {
			if(!MainMenuScene.instance.getGameListScene().isAttached()) {
				MainMenuScene.instance.getGameListScene().attachToEngine(mParentScene);
			}
		}
		return true;
	}
}
