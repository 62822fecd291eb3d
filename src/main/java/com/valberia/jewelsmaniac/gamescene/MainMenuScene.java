/*
 * Builds and runs the main menu: a background, a title, a show-case sprite, four stacked menu
 * buttons, a bottom row of rate, share, sound and music buttons, and, when ads are on, a
 * more-games banner along the bottom edge. The constructor creates the level-list and game-list
 * child scenes, and the load, unload and clear hooks pass on to them. onLoadScene must run before
 * onAttach, because onAttach reads the sound and music buttons. A per-frame counter in the scene
 * sets off one-time work a few frames after the menu first renders. Key presses go first to the
 * coin dialog, then to the child scenes, then to the base class.
 */
package com.valberia.jewelsmaniac.gamescene;

import android.content.Context;
import android.view.KeyEvent;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.scene.BaseGameScene;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.appext.update.AppCase;
import com.valberia.appext.update.GameUpdate;
import com.valberia.appext.update.ShowCaseSprite;
import com.valberia.appext.util.AppHelper;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.control.JewelButton;
import com.valberia.jewelsmaniac.control.JewelCheckButton;
import com.valberia.jewelsmaniac.control.MenuTitle;
import com.valberia.jewelsmaniac.control.MoreGamesBanner;
import com.valberia.jewelsmaniac.dialog.MyCoinDialog;
import com.valberia.jewelsmaniac.moregames.GameListScene;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;
import com.mobclick.android.MobclickAgent;
import com.openfeint.api.ui.Dashboard;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;

public class MainMenuScene extends BaseGameScene implements ResConst {

	/**
	 * Set by every constructor call, so it points at the most recently built menu; the
	 * update-check callback reaches this menu through it.
	 */
	public static MainMenuScene instance = null;

	private Scene mMainScene;

	private Sprite mBackground;
	private Sprite mAdMoreGame;
	private MenuTitle mMenuTitle;
	private ShowCaseSprite mShowCaseSprite;
	private JewelButton mBtPlay;
	private JewelButton mBtCoins;
	private JewelCheckButton mBtSound;
	private JewelButton mBtRate;
	private JewelButton mBtShare;
	private JewelCheckButton mBtMusic;
	private JewelButton mBtOpenFeint;
	private JewelButton mBtMore;

	private final LevelListScene mLevelListScene;
	private final GameListScene mGameListScene;
	final GameUpdate mGameUpdate;

	// //////////////////////////////////////////////////////////////////////////
	// 对话框
	// //////////////////////////////////////////////////////////////////////////
	private MyCoinDialog mMyCoinDialog;

	// //////////////////////////////////////////////////////////////////////////
	// 构造函数
	// //////////////////////////////////////////////////////////////////////////
	public MainMenuScene(IGameScene parentGameScene, Context context,
			Engine engine) {
		super(parentGameScene, context, engine);

		instance = this;

		mLevelListScene = new LevelListScene(this, context, mEngine);
		mGameListScene = new GameListScene(this, context, mEngine);

		// The update checker is built once here; onManagedUpdate asks it whether it has already
		// checked before starting a check.
		mGameUpdate = new GameUpdate("com.valberia.jewelsmaniac", 8, 0);
	}

	public final ShowCaseSprite getShowCaseSprite() {
		return mShowCaseSprite;
	}

	// //////////////////////////////////////////////////////////////////////////
	// 重载函数
	// //////////////////////////////////////////////////////////////////////////

	@Override
	protected void onAttach() {
		// mMainScene is null until onLoadScene runs, so attaching before loading would hand the
		// engine a null scene.
		mEngine.setScene(mMainScene);

		// 更新声音和音乐按钮的状态
		mBtSound
				.setButtonStatus(ResLib.instance.isSoundOn() ? 0
						: 1);
		mBtMusic
				.setButtonStatus(ResLib.instance.isMusicOn() ? 0
						: 1);
	}

	@Override
	protected void onClearScene() {
		// The child scenes are cleared along with this one because they were loaded in onLoadScene
		// and are not cleared elsewhere in this file.
		mLevelListScene.clearScene();
		mGameListScene.clearScene();

		mMainScene = null;

	}

	@Override
	protected void onDetach() {

	}

	@Override
	protected void onLoadResources() {
		mLevelListScene.loadResources();
		mGameListScene.loadResources();
	}

	@Override
	protected void onLoadScene() {
		// mRenderTime counts updates to time one-time work. Trace: the first update raises it from
		// 0 to 1, the second sees 1 and posts the dashboard setup to the UI thread, then it climbs
		// to 20. At 20 the update check and ad banner run once, and the count becomes 21, so
		// neither branch runs again.
		mMainScene = new Scene(1) {
			final int RENDER_TIMES = 20;
			private int mRenderTime = 0;

			@Override
			protected void onManagedUpdate(final float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);

				if (mRenderTime == 1) {
					// The setup is posted to the Android UI thread instead of running on the
					// engine update thread that calls onManagedUpdate.
					GameApp.instance.runOnUiThread(new Runnable() {

						public void run() {
							GameApp.instance.initOpenFeint();
						}

					});
				}

				// Increments stop at RENDER_TIMES + 1, so the counter cannot overflow however long
				// the menu stays open.
				if (mRenderTime < RENDER_TIMES) {
					++mRenderTime;
				} else if (mRenderTime == RENDER_TIMES) {
					// 更新检测
					if (!mGameUpdate.isChecked()) {
						// The callback reaches the menu, the level list, the game list and the
						// level scene through their static instance fields, so all four must exist
						// by the time the check finishes.
						mGameUpdate.checkUpdate(new Runnable() {

							public void run() {
								MainMenuScene.instance.getShowCaseSprite()
										.show();
								LevelListScene.instance.getShowCaseSprite()
										.show();

								GameListScene.instance
										.loadGames(AppCase.instance);

								GameLevelScene.instance
										.loadNewGameSuggestionDialog(AppCase.instance);
							}

						});
					}

					GameApp.instance.runOnUiThread(new Runnable() {
						public void run() {
							if (GameApp.instance.getCoinBox().isShowAD()) {
								GameApp.instance.getAdPresenter()
										.showBottom();
							}
						}
					});

					// Moving the counter past RENDER_TIMES makes this block run only once per
					// Scene object.
					++mRenderTime;
				}
			}
		};

		mBackground = new ScaledSprite(0, 0, BradeTor.instance
				.getTextureRegin(TEX_LEVEL_BG));

		mMainScene
				.setBackground(new SpriteBackground(mBackground));

		mAdMoreGame = new MoreGamesBanner(this);

		// The banner is only placed and made touchable when ads are on; updatePositions subtracts
		// its height under the same condition.
		if (GameApp.instance.isShowAD()) {
			mAdMoreGame.setPosition(0, mCamera.getHeight()
					- mAdMoreGame.getHeightScaled());
			mMainScene.getTopLayer().addEntity(mAdMoreGame);
			mMainScene.registerTouchArea(mAdMoreGame);
		}

		mMenuTitle = new MenuTitle(0, 0, BradeTor.instance
				.getTextureRegin(TEX_MENU_TITLE));
		mMainScene.getTopLayer().addEntity(mMenuTitle);

		mShowCaseSprite = new ShowCaseSprite(BradeTor.instance
				.getTextureRegin(TEX_GAME_ICON_BG)) {

			@Override
			public void onPressed() {
				ResLib.instance.playSound(SOUND_BUTTON_PRESSED);
			}

		};
		mMainScene.getTopLayer().addEntity(mShowCaseSprite);
		mMainScene.registerTouchArea(mShowCaseSprite);

		// Each button is created at (0, 0) and placed later by updatePositions, which must run
		// after every button exists.
		mBtPlay = new JewelButton(0, 0, BradeTor.instance
				.getTextureRegin(TEX_BT_PLAY),
				1, new Runnable() {
					public void run() {
						// Ranks are refreshed only when the dashboard library reports it is
						// initialized, which happens on the UI thread after the second frame.
						mLevelListScene.attachToEngine();
						if (GameApp.instance.isOpenFeintInitialized()) {
							mLevelListScene.updateRanks(true);
						}
					}
				});
		mMainScene.getTopLayer().addEntity(mBtPlay);
		mMainScene.registerTouchArea(mBtPlay);

		mBtCoins = new JewelButton(0, 0, BradeTor.instance
				.getTextureRegin(TEX_BT_COINS),
				3, new Runnable() {

					public void run() {
						// mMyCoinDialog is created at the end of onLoadScene, so the dialog exists
						// before any press can reach this button.
						mMyCoinDialog.attach();
					}

				});
		mMainScene.getTopLayer().addEntity(mBtCoins);
		mMainScene.registerTouchArea(mBtCoins);

		mBtOpenFeint = new JewelButton(0, 0, BradeTor.instance
				.getTextureRegin(TEX_BT_OPEN_FEINT),
				1, new Runnable() {

					public void run() {
						Dashboard.open();
						MobclickAgent.onEvent(GameApp.instance, "op_show");
					}

				});
		mMainScene.getTopLayer().addEntity(mBtOpenFeint);
		mMainScene.registerTouchArea(mBtOpenFeint);

		mBtSound = new JewelCheckButton(0, 0, BradeTor.instance
				.getTiledTextureRegin(TEX_BT_SOUND_ICON),
				0,
				3, new Runnable() {

					public void run() {
						ResLib.instance.toggleSound();
						// Re-reading isSoundOn after toggling keeps the icon matched to the stored
						// setting rather than flipping it blindly.
						mBtSound
								.setButtonStatus(ResLib.instance.isSoundOn() ? 0
										: 1);
					}

				});
		mMainScene.getTopLayer().addEntity(mBtSound);
		mMainScene.registerTouchArea(mBtSound);

		mBtMusic = new JewelCheckButton(0, 0, BradeTor.instance
				.getTiledTextureRegin(TEX_BT_MUSIC_ICON),
				1,
				2, new Runnable() {

					public void run() {
						ResLib.instance.toggleMusic();
						mBtMusic
								.setButtonStatus(ResLib.instance.isMusicOn() ? 0
										: 1);
					}

				});
		mMainScene.getTopLayer().addEntity(mBtMusic);
		mMainScene.registerTouchArea(mBtMusic);

		mBtRate = new JewelButton(0, 0, BradeTor.instance
				.getTextureRegin(TEX_BT_RATE),
				5, new Runnable() {

					public void run() {
						CoinBox coinBox = GameApp.instance.getCoinBox();
						// The rated flag is set before the 50 coins are added, so repeated presses
						// give the reward only once; the store page still opens on every press.
						if (!coinBox.isRated()) {
							coinBox.setRated();
							coinBox.addCoin(50);
						}
						AppHelper.rate("market://details?id=com.valberia.jewelsmaniac");
					}

				});
		mMainScene.getTopLayer().addEntity(mBtRate);
		mMainScene.registerTouchArea(mBtRate);

		mBtShare = new JewelButton(0, 0, BradeTor.instance
				.getTextureRegin(TEX_BT_SHARE_ICON),
				5, new Runnable() {

					public void run() {
						CoinBox coinBox = GameApp.instance.getCoinBox();
						// Same one-time reward rule as the rate button, kept with a separate
						// shared flag.
						if (!coinBox.isShared()) {
							coinBox.setShared();
							coinBox.addCoin(50);
						}
						AppHelper.share("Jewels Maniac!", "market://details?id=com.valberia.jewelsmaniac");
					}

				});
		mMainScene.getTopLayer().addEntity(mBtShare);
		mMainScene.registerTouchArea(mBtShare);

		mBtMore = new JewelButton(0, 0, BradeTor.instance
				.getTextureRegin(TEX_BT_MORE),
				2, new Runnable() {
					public void run() {
						// Passing this menu lets the game list know which scene it was opened
						// from.
						mGameListScene.attachToEngine(MainMenuScene.this);
					}
				});
		mMainScene.getTopLayer().addEntity(mBtMore);
		mMainScene.registerTouchArea(mBtMore);

		// Positions are computed only after every button and the banner exist, since the layout
		// reads their scaled sizes.
		updatePositions();

		mLevelListScene.loadScene();
		mLevelListScene.loadLevels();

		mGameListScene.loadScene();

		mMyCoinDialog = new MyCoinDialog(this, mCamera);
		mMyCoinDialog.create();
	}

	@Override
	protected void onUnloadResources() {
		mLevelListScene.unloadResources();
		mGameListScene.unloadResources();

		// The dialog is released here but created in onLoadScene, so unloading assumes the scene
		// was loaded.
		mMyCoinDialog.release();
	}

	@Override
	public Scene getScene() {
		return mMainScene;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The coin dialog gets first chance because it draws over the menu; each handler is tried
		// only while it is attached, and an unhandled key falls through to the next.
		if (mMyCoinDialog != null && mMyCoinDialog.isAttached()) {
			if (mMyCoinDialog.onKeyDown(keyCode, event)) {
				return true;
			}
		}

		if (mLevelListScene != null && mLevelListScene.isAttached()) {
			if (mLevelListScene.onKeyDown(keyCode, event)) {
				return true;
			}
		}

		if (mGameListScene != null && mGameListScene.isAttached()) {
			if (mGameListScene.onKeyDown(keyCode, event)) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	// //////////////////////////////////////////////////////////////////////////
	// 内部函数
	// //////////////////////////////////////////////////////////////////////////

	private void updatePositions() {
		// Without ads the full camera height is usable; with ads the banner height is taken off
		// the bottom.
		final float usableHeight = mCamera.getHeight()
				- (GameApp.instance.isShowAD() ? mAdMoreGame.getHeightScaled()
						: 0);

		final float miniSpace = mBtPlay.getHeightScaled() * 1.0f;
		final float space = mBtPlay.getHeightScaled() * 0.3f;

		// The space left after the title, one title gap, five button heights and four gaps is
		// split 45/55 above and below. With height 800, no ad, title 100 and buttons 60: miniSpace
		// 60, space 18, top = (800-100-60-300-72)*0.45 = 120.6.
		float top = (usableHeight - mMenuTitle.getHeightScaled()
				- miniSpace - mBtPlay.getHeightScaled() * 5 - space * 4) * 0.45f;

		mMenuTitle.setPosition(
				(mCamera.getWidth() - mMenuTitle.getWidthScaled()) / 2, top);
		mBtPlay.setPosition((mCamera.getWidth() - mBtPlay.getWidthScaled()) / 2,
				mMenuTitle.getY() + mMenuTitle.getHeightScaled() + miniSpace);
		mBtCoins.setPosition(
				(mCamera.getWidth() - mBtCoins.getWidthScaled()) / 2, mBtPlay
						.getY() + mBtPlay.getHeightScaled() + space);
		mBtOpenFeint.setPosition((mCamera.getWidth() - mBtOpenFeint
				.getWidthScaled()) / 2, mBtCoins.getY()
				+ mBtCoins.getHeightScaled() + space);
		mBtMore.setPosition(
				(mCamera.getWidth() - mBtMore.getWidthScaled()) / 2,
				mBtOpenFeint.getY() + mBtOpenFeint.getHeightScaled() + space);

		// 下面四个按钮
		float space1 = mBtSound.getHeightScaled() * 0.15f;
		float top1 = usableHeight - mBtSound.getHeightScaled() * 1.5f;
		// The row width counts the share width three times, so the row stays centred only while
		// share, sound and music have the same width.
		float allWidth = space1 * 3 + mBtRate.getWidthScaled()
				+ mBtShare.getWidthScaled() * 3;
		float left1 = (mCamera.getWidth() - allWidth) / 2;

		mBtRate.setPosition(left1,  top1);
		mBtShare.setPosition(left1 + mBtRate.getWidthScaled() + space1, top1);
		mBtSound.setPosition(mBtShare.getX() + mBtShare.getWidthScaled() + space1,
				top1);
		mBtMusic.setPosition(mBtSound.getX() + mBtSound.getWidthScaled() + space1, top1);
	}

	public final IGameScene getGameListScene() {
		return mGameListScene;
	}
}
