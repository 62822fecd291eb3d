/*
 * A score bar with a coin icon and coin count at the bottom left, and the score title and score
 * number right-aligned at the bottom right. Both counters are ScoreText subclasses that compare
 * getScoreShown each frame with the last value they laid out and move their parts when it changes,
 * since a change in digit count changes the width. The layout methods are also called once in the
 * constructor, because the watchers start at 0 and would not fire while nothing has changed.
 */
package com.valberia.jewelsmaniac.jewels;

import com.valberia.appext.font.ScoreText;
import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class ScoreBoard extends EntityContainer implements ResConst {
	private final Sprite mTitle = new Sprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_SCORE));
	private final Sprite mCoin;
	private final ScoreText mCoinCount;
	private final ScoreText mScore;

	public ScoreBoard(final float width) {
		super(0, 0);

		this.mWidth = width;
		// The bar is 1.3 title heights tall, and every part is aligned to its bottom edge.
		this.mHeight = mTitle.getHeightScaled() * 1.3f; // leave some vertical space

		mCoin = new Sprite(0, 0, BradeTor.instance.getTextureRegin(TEX_COIN_COST));
		mCoin.setScaleCenter(0, 0);
		mCoin.setScale(0.8f);
		addEntity(mCoin);

		mCoinCount = new ScoreText(ResLib.instance.getDarkScoreFont(), "x") {
			private int mLastScoreShown = 0;
			
			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				// The check is on the shown value, which can differ from getScore while the text
				// is still counting toward it, so the layout follows the digits on screen.
				if (mLastScoreShown != this.getScoreShown()) {
					this.mLastScoreShown = this.getScoreShown();
					updateCoinPosition();
				}
			}			
		};
		mCoinCount.setScaleCenter(0, 0);
		mCoinCount.setScale(0.5f);
		mCoinCount.setPosition(0, 0);
		addEntity(mCoinCount);

		updateCoinPosition();

		addEntity(mTitle);

		mScore = new ScoreText(ResLib.instance.getJewelScoreFont()) {
			private int mLastScoreShown = 0;

			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);
				if (mLastScoreShown != this.getScoreShown()) {
					this.mLastScoreShown = this.getScoreShown();
					updateScorePosition();
				}
			}
		};
		
		mScore.setScaleCenter(0, 0);
		mScore.setScale(0.5f);
		addEntity(mScore);

		updateScorePosition();
	}

	public final void addScore(final int score) {
		mScore.addScore(score);
	}

	public final void setScore(final int score) {
		mScore.setScore(score);
	}

	public final int getScore() {
		return mScore.getScore();
	}

	public final void addCoin() {
		mCoinCount.addScore(1);
	}

	public final void setCoin(final int count) {
		mCoinCount.setScore(count);
	}

	public final int getCoinCount() {
		return mCoinCount.getScore();
	}

	public final float getCoinPosX() {
		// Adds the bar's own position, so the coin's place is given in the bar's parent space.
		return this.mX + mCoin.getX();
	}

	public final float getCoinPosY() {
		return this.mY + mCoin.getY();
	}
	
	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
	}

	public final void resetScore() {
		mScore.setScore(0);
	}

	private final void updateCoinPosition() {
		mCoin.setPosition(0, mHeight - mCoin.getHeightScaled());
		// The count starts right after the scaled coin and is centred on it vertically.
		mCoinCount.setPosition(
				mCoin.getX() + mCoin.getWidthScaled(),
				mCoin.getY() + (mCoin.getHeightScaled() - mCoinCount.getHeightScaled()) / 2);
	}

	private final void updateScorePosition() {
		final float totalLen = mTitle.getWidthScaled() + mScore.getWidthScaled();
		mTitle.setPosition(mWidth - totalLen, mHeight - mTitle.getHeightScaled());
		// Example: with width 400, title 100 and score 60, the title goes to x 240 and the score
		// to x 340, so the score ends at the right edge with the title just before it.
		mScore.setPosition(mWidth - mScore.getWidthScaled(), mHeight - mScore.getHeightScaled());
	}
}
