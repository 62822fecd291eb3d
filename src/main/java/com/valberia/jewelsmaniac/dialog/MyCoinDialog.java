/*
 * Shows the player's coin balance and three ways to spend or earn coins: buying ad removal for
 * AD_FREE_COIN_COST coins, and one-time share and rate rewards. onCreate builds every sprite and
 * button once on the dialog's top layer. onAttach refreshes the balance and each button's state
 * from the app's CoinBox every time the dialog opens, and updatePositions lays everything out
 * relative to the background and title. Each handler writes to the CoinBox first and then redraws
 * the count from it, so the shown figure is always read back from the box. Close resumes the game,
 * while the back key detaches the dialog and pauses it.
 */
package com.valberia.jewelsmaniac.dialog;

import android.view.KeyEvent;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.font.ScoreText;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.appext.util.AppHelper;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.control.JewelButton;
import com.valberia.jewelsmaniac.control.JewelCheckButton;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;
import com.mobclick.android.MobclickAgent;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

public class MyCoinDialog extends BaseGameDialog implements ResConst {
	/**
	 * Holds the most recently constructed dialog; it is set in the constructor and never cleared
	 * here.
	 */
	public static MyCoinDialog instance = null;

	private static final float SCORE_FONT_SCALE_FACTOR = 0.7f;

	public static final int GAIN_COIN_COUNT_BY_RATE = 50;
	public static final int GAIN_COIN_COUNT_BY_SHATE = 50;
	/**
	 * Price of ad removal; the ad-free handler only deducts it when the balance already covers it.
	 */
	public static final int AD_FREE_COIN_COST = 2000;

	private Sprite mBackground;
	private Sprite mTitle;
	private Sprite mCoin;
	private ScoreText mCoinCount;

	private JewelButton mBtClose;

	private Sprite mTextGainCoinVia;

	private JewelCheckButton mBtADFree;
	private JewelCheckButton mBtShare;
	private JewelCheckButton mBtRate;

	/**
	 * The success and failure texts share one spot under the ad-free button; both start fully
	 * transparent and are faded in only on demand.
	 */
	private Sprite mTextAdRemoved;
	private Sprite mTextBuyItemFailed;

	public MyCoinDialog(IGameScene pGameScene, Camera pCamera) {
		super(pGameScene, pCamera);

		instance = this;
	}

	@Override
	public void onCreate() {
		// background
		mBackground = new ScaledSprite(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_MY_COIN_DLG_BG));
		// Centred horizontally in the camera and vertically within the dialog height.
		mBackground
				.setPosition(
						(mCamera.getWidth() - mBackground.getWidthScaled()) / 2,
						(getDialogHeight() - mBackground.getHeightScaled()) / 2);
		mMenuScene.getTopLayer().addEntity(mBackground);

		// title
		mTitle = new ScaledSprite(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_TEXT_MY_COINS));
		mMenuScene.getTopLayer().addEntity(mTitle);

		mCoin = new ScaledSprite(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_COIN_COST));
		mMenuScene.getTopLayer().addEntity(mCoin);

		// Starts with placeholder text; the real balance is written in onAttach.
		mCoinCount = new ScoreText(ResLib.instance.getDarkScoreFont(), "x",
				0.5f);
		// Scaling from the top-left corner makes the scaled text grow right and down from the
		// position set in updatePositions.
		mCoinCount.setScaleCenter(0, 0);
		mCoinCount.setScale(GameApp.sScaleFactor * SCORE_FONT_SCALE_FACTOR);
		mMenuScene.getTopLayer().addEntity(mCoinCount);

		mTextGainCoinVia = new ScaledSprite(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_TEXT_GAIN_COINS_VIA));
		mMenuScene.getTopLayer().addEntity(mTextGainCoinVia);

		// text remove ad
		mTextAdRemoved = new ScaledSprite(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_TEXT_AD_REMOVED));
		mTextAdRemoved.setAlpha(0.0F);
		mMenuScene.getTopLayer().addEntity(mTextAdRemoved);

		// text buy item failed
		mTextBuyItemFailed = new ScaledSprite(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_TEXT_BUY_ITEM_FAILED));
		mTextBuyItemFailed.setAlpha(0.0F);
		mMenuScene.getTopLayer().addEntity(mTextBuyItemFailed);

		// ad free
		mBtADFree = new JewelCheckButton(0.0f, 0.0f, BradeTor.instance
				.getTiledTextureRegin(TEX_BT_AD_FREE), 1, 5,
				new Runnable() {
					public void run() {
						CoinBox coinBox = GameApp.instance.getCoinBox();
						// A purchase needs the button still unchecked and at least 2000 coins. For
						// example, 2500 coins become 500, while 1500 coins fall through to the
						// failure text.
						if (!mBtADFree.isChecked()
								&& coinBox.getCoinCount() >= AD_FREE_COIN_COST) {
							// The checked, disabled state lasts for the rest of this showing;
							// onAttach rebuilds it from isShowAD the next time the dialog opens.
							mBtADFree.setButtonStatus(1);
							mBtADFree.disable();

							coinBox.addCoin(-AD_FREE_COIN_COST);
							coinBox.removeAd();

							// The count is reset and refilled from the box after the change rather
							// than adjusted locally.
							mCoinCount.setScore(0);
							mCoinCount.addScore(coinBox.getCoinCount());

							// hide failed, show succ text
							mTextBuyItemFailed.setAlpha(0.0F);
							// Both texts go back to transparent so the fade-in starts from zero
							// and the two messages never show together.
							mTextAdRemoved.setAlpha(0.0F);

							// Clearing stops a sequence still running from an earlier tap, so two
							// fades never compete over the alpha.
							mTextAdRemoved.clearShapeModifiers();
							// Fades in over 0.5 s and holds for 10 s, then the listener appends a
							// 0.5 s fade-out. The failure text below uses the same pattern with a
							// 1 s hold.
							mTextAdRemoved
									.addShapeModifier(new SequenceShapeModifier(
											new IShapeModifier.IShapeModifierListener() {
												public void onModifierFinished(
														IModifier<IShape> pModifier,
														IShape pItem) {
													mTextAdRemoved
															.addShapeModifier(new FadeOutModifier(
																	0.5f));
												}
											}, new FadeInModifier(0.5f),
											new DelayModifier(10.0f)));
							// report ad removed
							MobclickAgent.onEvent(GameApp.instance, "ad_remove");
						} else {
							// hide succ, show failed text
							mTextAdRemoved.setAlpha(0.0F);
							mTextBuyItemFailed.setAlpha(0.0F);

							mTextBuyItemFailed.clearShapeModifiers();
							mTextBuyItemFailed
									.addShapeModifier(new SequenceShapeModifier(
											new IShapeModifier.IShapeModifierListener() {
												public void onModifierFinished(
														IModifier<IShape> pModifier,
														IShape pItem) {
													mTextBuyItemFailed
															.addShapeModifier(new FadeOutModifier(
																	0.5f));
												}
											}, new FadeInModifier(0.5f),
											new DelayModifier(1.0f)));
						}
					}
				});
		mMenuScene.getTopLayer().addEntity(mBtADFree);
		mMenuScene.registerTouchArea(mBtADFree);

		// share
		mBtShare = new JewelCheckButton(0.0f, 0.0f, BradeTor.instance
				.getTiledTextureRegin(TEX_BT_SHARE_FOR_COIN), 5, 5,
				new Runnable() {
					public void run() {
						// share
						if (!mBtShare.isChecked()) {
							mBtShare.setButtonStatus(1);
							mBtShare.disable();

							CoinBox coinBox = GameApp.instance.getCoinBox();
							// The coins and the shared flag are stored before AppHelper.share is
							// called.
							coinBox.addCoin(GAIN_COIN_COUNT_BY_SHATE);
							coinBox.setShared();

							mCoinCount.setScore(0);
							mCoinCount.addScore(coinBox.getCoinCount());

							AppHelper
									.share(
											"Jewels Maniac!",
											"market://details?id=com.valberia.jewelsmaniac");
						}
					}
				});
		mMenuScene.getTopLayer().addEntity(mBtShare);
		mMenuScene.getTopLayer().registerTouchArea(mBtShare);

		// rate
		mBtRate = new JewelCheckButton(0.0f, 0.0f, BradeTor.instance
				.getTiledTextureRegin(TEX_BT_RATE_FOR_COIN), 5, 5,
				new Runnable() {
					public void run() {
						// rate
						if (!mBtRate.isChecked()) {
							mBtRate.setButtonStatus(1);
							mBtRate.disable();

							CoinBox coinBox = GameApp.instance.getCoinBox();
							coinBox.addCoin(GAIN_COIN_COUNT_BY_RATE);
							coinBox.setRated();

							mCoinCount.setScore(0);
							mCoinCount.addScore(coinBox.getCoinCount());

							AppHelper
									.rate("market://details?id=com.valberia.jewelsmaniac");
						}
					}
				});
		mMenuScene.getTopLayer().addEntity(mBtRate);
		mMenuScene.getTopLayer().registerTouchArea(mBtRate);

		// close
		mBtClose = new JewelButton(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_BT_CLOSE), 3, new Runnable() {
			public void run() {
				// The detach and the resume are deferred to the engine's update thread instead of
				// running inside the touch callback.
				GameApp.instance.runOnUpdateThread(new Runnable() {
					public void run() {
						detach();

						mGameScene.resumeGame();
					}
				});
			}
		});
		mMenuScene.getTopLayer().addEntity(mBtClose);
		mMenuScene.registerTouchArea(mBtClose);

		// Runs once everything exists, because the layout reads the scaled sizes of every sprite.
		updatePositions();
	}

	@Override
	protected void onRelease() {
		// nothing to do
	}

	@Override
	protected void onAttach() {
		super.onAttach();

		// Reloads the balance each time the dialog opens, since coins may have changed while it
		// was hidden.
		mCoinCount.setScore(0);
		mCoinCount.addScore(GameApp.instance.getCoinBox().getCoinCount());

		// The ad-free status is inverted relative to the other two buttons: 1 once ads are no
		// longer shown, 0 while they still are.
		mBtADFree.setButtonStatus(GameApp.instance.getCoinBox().isShowAD() ? 0
				: 1);
		if (mBtADFree.isChecked())
			mBtADFree.disable();

		mBtShare
				.setButtonStatus(GameApp.instance.getCoinBox().isShared() ? 1
						: 0);
		if (mBtShare.isChecked())
			mBtShare.disable();

		mBtRate.setButtonStatus(GameApp.instance.getCoinBox().isRated() ? 1
				: 0);
		if (mBtRate.isChecked())
			mBtRate.disable();

		// clear text
		mTextAdRemoved.setAlpha(0.0F);
		mTextBuyItemFailed.setAlpha(0.0F);

		updatePositions();
	}

	@Override
	protected void onDetach() {
		super.onDetach();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			handled = true;
			// The back key detaches the dialog and pauses the scene, unlike Close, which resumes
			// it.
			GameApp.instance.runOnUpdateThread(new Runnable() {
				public void run() {
					detach();

					mGameScene.pauseGame();
				}
			});
			break;

		default:
			break;
		}

		// Any key other than back is passed to the base dialog.
		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * Every position is derived from scaled sizes and from the background's position, so this
	 * method must run after onCreate has built all the sprites.
	 */
	private void updatePositions() {
		// title
		final float titleRightMargin = mTitle.getHeightScaled() * 0.5f;
		final float titleRightStartX = mBackground.getX() + titleRightMargin;
		mTitle.setPosition(titleRightStartX, mBackground.getY()
				+ titleRightMargin);

		// Leaves a gap one coin-width wide between the title and the coin icon, then centres the
		// coin vertically on the title.
		final float coinTextX = mTitle.getX() + mTitle.getWidthScaled() + 1.0f
				* mCoin.getWidthScaled();
		mCoin.setPosition(coinTextX, mTitle.getY()
				+ (mTitle.getHeightScaled() - mCoin.getHeightScaled()) / 2);

		// The count sits just right of the coin, with the bottoms of the two aligned.
		mCoinCount.setPosition(mCoin.getX() + mCoin.getWidthScaled(), mCoin
				.getY()
				+ mCoin.getHeightScaled()
				- mCoinCount.getHeightScaled());

		final float lineSpace = 1.5f;

		// button - ad free
		final float adLineY = mTitle.getY() + mTitle.getHeightScaled()
				* lineSpace;
		mBtADFree.setPosition(
				(mCamera.getWidth() - mBtADFree.getWidthScaled()) / 2, adLineY);

		// text - ad removed / buy failed
		final float textLineY = mBtADFree.getY() + mBtADFree.getHeightScaled();
		mTextAdRemoved.setPosition((mCamera.getWidth() - mTextAdRemoved
				.getWidthScaled()) / 2, textLineY);
		mTextBuyItemFailed
				.setPosition(
						(mCamera.getWidth() - mTextBuyItemFailed
								.getWidthScaled()) / 2, textLineY);

		// gain coins via
		final float descLineY = mTextAdRemoved.getY()
				+ mTextAdRemoved.getHeightScaled();
		mTextGainCoinVia.setPosition(titleRightStartX, descLineY);

		// share, rate
		final float gainLineY = mTextGainCoinVia.getY()
				+ 1.1f * mTextGainCoinVia.getHeightScaled();
		// Centres the share and rate pair inside the background, using the share button's width
		// for both. With a 400 px background and 120 px buttons, share starts at bgX + 80 and rate
		// at bgX + 200.
		final float gainX = mBackground.getX()
				+ (mBackground.getWidthScaled() - 2.0f
						* mBtShare.getWidthScaled()) / 2;
		mBtShare.setPosition(gainX, gainLineY);
		mBtRate.setPosition(mBtShare.getWidthScaled() + gainX, gainLineY);

		// close
		final float margin = mBtClose.getWidthScaled() * 0.1f;
		mBtClose.setPosition(mBackground.getX()
				+ mBackground.getWidthScaled() - margin
				- mBtClose.getWidthScaled(), mBackground.getY()
				+ mBackground.getHeightScaled() - margin
				- mBtClose.getHeightScaled());
	}

}
