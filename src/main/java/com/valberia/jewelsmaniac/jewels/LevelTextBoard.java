/*
 * A header that shows the level title sprite followed by a half-scale level number. Its width is
 * one and a half title widths, and its height is the title height. The number is placed just right
 * of the title and aligned to the bottom.
 */
package com.valberia.jewelsmaniac.jewels;

import com.valberia.appext.font.TexText;
import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class LevelTextBoard extends EntityContainer implements ResConst {
	private final Sprite mTitle = new Sprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_LEVEL));
	private final TexText mLevel;

	public LevelTextBoard() {
		super(0, 0);

		addEntity(mTitle);

		mLevel = new TexText(ResLib.instance.getDarkScoreFont(), "1");
		mLevel.setScaleCenter(0, 0);
		mLevel.setScale(0.5f);
		addEntity(mLevel);

		// The width is fixed from the title, not from the digits, so a longer number can spill
		// past it.
		mWidth = mTitle.getWidthScaled() * 1.5f;
		mHeight = mTitle.getHeightScaled();

		mTitle.setPosition(0, (mHeight - mTitle.getHeightScaled()) / 2);
		// Because the scale centre is 0,0, getHeightScaled gives the number's shown height and the
		// number sits flush with the bottom.
		mLevel.setPosition(mTitle.getWidthScaled(), mHeight - mLevel.getHeightScaled());
	}

	public final void setLevel(final int levelID) {
		mLevel.setText(String.format("%d", levelID));
	}

	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
	}
}
