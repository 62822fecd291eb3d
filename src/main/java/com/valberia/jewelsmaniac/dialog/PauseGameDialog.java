/*
 * Pause menu shown over a running level. It has a centred column with resume, an optional restart,
 * a leaderboard entry shown only when OpenFeint is usable, and quit, plus sound and music toggles
 * in the top-right corner. setShowRestartButton and setLevelOPID must be called before the dialog
 * is attached, because onAttach recomputes the layout from them and from the live OpenFeint state
 * on each showing. Actions that leave the menu run on the engine's update thread, detach first,
 * and then resume, reload or finish the game scene.
 */
package com.valberia.jewelsmaniac.dialog;

import android.view.KeyEvent;

import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.control.JewelButton;
import com.valberia.jewelsmaniac.control.JewelCheckButton;
import com.valberia.jewelsmaniac.gamescene.GameLevelScene;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.ui.Dashboard;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.sprite.Sprite;

public class PauseGameDialog extends BaseGameDialog implements ResConst {
	/**
	 * Counts the column buttons (resume, restart, leaderboard, quit); the sound and music icons
	 * sit outside the column and are not counted.
	 */
	private static final int BUTTON_COUNT = 4;

	private Sprite mTitle;

	private JewelButton mBtResume;
	private JewelButton mBtRestart;
	private JewelButton mBtLeadboard;
	private JewelCheckButton mBtSound;
	private JewelCheckButton mBtMusic;
	private JewelButton mBtQuit;

	private boolean mIsShowRestartButton = true;
	/**
	 * Leaderboard id passed to Dashboard.openLeaderboard; it stays null until setLevelOPID is
	 * called.
	 */
	private String mCurrentLevelOPID = null;

	public PauseGameDialog(IGameScene pGameScene, Camera pCamera) {
		super(pGameScene, pCamera);
	}

	public final void setShowRestartButton(boolean pIsShowRestartButton) {
		mIsShowRestartButton = pIsShowRestartButton;
	}

	public void setLevelOPID(final String pLevelOPID) {
		mCurrentLevelOPID = pLevelOPID;
	}

	@Override
	public void onCreate() {
		// title
		mTitle = new ScaledSprite(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_TEXT_LEVEL_PAUSED));
		mMenuScene.getTopLayer().addEntity(mTitle);

		// resume
		mBtResume = new JewelButton(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_BT_RESUME), 1, new Runnable() {
			public void run() {
				GameApp.instance.runOnUpdateThread(new Runnable() {
					public void run() {
						detach();

						mGameScene.resumeGame();
					}
				});
			}
		});
		mMenuScene.getTopLayer().addEntity(mBtResume);
		mMenuScene.registerTouchArea(mBtResume);

		// restart
		mBtRestart = new JewelButton(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_BT_RESTART), 3, new Runnable() {
			public void run() {
				GameApp.instance.runOnUpdateThread(new Runnable() {
					public void run() {
						detach();

						// The scene must be a GameLevelScene, or this cast throws
						// ClassCastException.
						GameLevelScene gls = (GameLevelScene) mGameScene;
						gls.reloadLevel();
					}
				});
			}
		});
		mMenuScene.getTopLayer().addEntity(mBtRestart);
		mMenuScene.registerTouchArea(mBtRestart);

		// leadboard
		mBtLeadboard = new JewelButton(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_BT_LEAD_BOARD), 1, new Runnable() {
			public void run() {
				// Unlike the other actions, this neither detaches the dialog nor changes the game
				// state.
				Dashboard.openLeaderboard(mCurrentLevelOPID);
			}
		});
		mMenuScene.getTopLayer().addEntity(mBtLeadboard);
		mMenuScene.registerTouchArea(mBtLeadboard);

		// sound
		mBtSound = new JewelCheckButton(0.0f, 0.0f, BradeTor.instance
				.getTiledTextureRegin(TEX_BT_SOUND_ICON), 0, 3,
				new Runnable() {
					public void run() {
						// Toggles first and then reads the setting back, so the icon shows 0 for
						// on and 1 for off.
						ResLib.instance.toggleSound();
						mBtSound.setButtonStatus(ResLib.instance.isSoundOn() ? 0
								: 1);
					}
				});
		mMenuScene.getTopLayer().addEntity(mBtSound);
		mMenuScene.registerTouchArea(mBtSound);

		// music
		mBtMusic = new JewelCheckButton(0.0f, 0.0f, BradeTor.instance
				.getTiledTextureRegin(TEX_BT_MUSIC_ICON), 1, 2,
				new Runnable() {
					public void run() {
						ResLib.instance.toggleMusic();
						mBtMusic.setButtonStatus(ResLib.instance.isMusicOn() ? 0
								: 1);
					}
				});
		mMenuScene.getTopLayer().addEntity(mBtMusic);
		mMenuScene.registerTouchArea(mBtMusic);

		// quit
		mBtQuit = new JewelButton(0.0f, 0.0f, BradeTor.instance
				.getTextureRegin(TEX_BT_QUIT), 2, new Runnable() {
			public void run() {
				GameApp.instance.runOnUpdateThread(new Runnable() {
					public void run() {
						detach();

						mGameScene.pauseGame();
						mGameScene.finishGameScene();
					}
				});
			}
		});
		mMenuScene.getTopLayer().addEntity(mBtQuit);
		mMenuScene.registerTouchArea(mBtQuit);
	}

	@Override
	protected void onRelease() {
		// nothing to do
	}

	@Override
	protected void onAttach() {
		super.onAttach();

		// Layout is redone on every attach because the restart flag and OpenFeint availability can
		// differ between showings.
		updatePositions();

		// Makes the icons match the current ResLib settings each time the menu opens.
		mBtSound.setButtonStatus(ResLib.instance.isSoundOn() ? 0 : 1);
		mBtMusic.setButtonStatus(ResLib.instance.isMusicOn() ? 0 : 1);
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
			// Back acts like Resume here.
			GameApp.instance.runOnUpdateThread(new Runnable() {
				public void run() {
					detach();

					mGameScene.resumeGame();
				}
			});
			break;

		default:
			break;
		}

		if (!handled) {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	private void updatePositions() {
		// The leaderboard row needs all three conditions: OpenFeint initialised, network connected
		// and user logged in.
		final boolean isOpenFeintAvailable = GameApp.instance
				.isOpenFeintInitialized()
				&& OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn();

		// This gives 4 rows with both optional rows, 3 with either one missing, and 2 with only
		// resume and quit.
		int buttonCnt = mIsShowRestartButton ? BUTTON_COUNT
				: BUTTON_COUNT - 1;
		if (!isOpenFeintAvailable)
			buttonCnt--;

		final float titleSpace = mTitle.getHeightScaled() * 1.2f;
		final float buttonSpace = mBtResume.getHeightScaled() * 0.36f;
		// vertically centre title and buttons, biased towards the top
		final float topMargin = (getDialogHeight() - mTitle.getHeightScaled()
				- titleSpace - mBtResume.getHeightScaled() * buttonCnt
				- (buttonCnt - 1) * buttonSpace) * 0.36f;
		// The first button's top lies below the title and its gap; rows then step down by one
		// button height plus the spacing.
		final float top = mTitle.getHeightScaled() + topMargin + titleSpace;
		final float rowHeight = mBtResume.getHeightScaled() + buttonSpace;

		// title
		mTitle.setPosition((mCamera.getWidth() - mTitle.getWidthScaled()) / 2,
				topMargin);

		int btIdx = 0;

		// resume
		mBtResume.setPosition((mCamera.getWidth() - mBtResume.getWidthScaled())
				/ 2, rowHeight * btIdx + top);
		btIdx++;

		// restart
		if (mIsShowRestartButton) {
			mBtRestart.setPosition(
					(mCamera.getWidth() - mBtResume.getWidthScaled()) / 2,
					rowHeight * btIdx + top);
			mBtRestart.setVisible(true);
			btIdx++;
		} else {
			// A hidden button is moved to the camera's right edge as well as made invisible.
			mBtRestart.setPosition(mCamera.getWidth(), 0);
			mBtRestart.setVisible(false);
		}

		// leadboard
		if (isOpenFeintAvailable) {
			mBtLeadboard
					.setPosition(
							(mCamera.getWidth() - mBtLeadboard.getWidthScaled()) / 2,
							rowHeight * btIdx + top);
			mBtLeadboard.setVisible(true);
			btIdx++;
		} else {
			mBtLeadboard.setPosition(mCamera.getWidth(), 0);
			mBtLeadboard.setVisible(false);
		}

		// quit
		mBtQuit.setPosition((mCamera.getWidth() - mBtResume.getWidthScaled())
				/ 2, rowHeight * btIdx + top);

		// sound, music
		final float iconBtSpace = 0.15f * mBtSound.getHeightScaled();
		// Music sits flush against the top-right corner, and sound sits to its left with a gap of
		// 15% of the sound icon's height.
		mBtMusic.setPosition(mCamera.getWidth() - mBtMusic.getWidthScaled(),
				0);
		mBtSound.setPosition(mBtMusic.getX() - mBtSound.getWidthScaled()
				- iconBtSpace, 0);
	}

}
