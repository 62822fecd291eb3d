/*
 * Runs one level of a jewel-matching game. onLoadScene builds the scene: a background, an optional
 * ad banner, a pause button, a GameBoard sized to leave room for the banner, and four modal
 * dialogs. setLevels and onLoadScene must run before loadLevel. loadLevel maps the 1-based level
 * ID to a 0-based Levels index, hands the parsed map to the board and sets up the dialogs'
 * buttons. The board's passed and failed callbacks drive the ending: a pass plays a final-star
 * animation, saves score and stars on the UI thread, then shows the passed dialog; a fail waits
 * for the board's move-out animation, then shows the failed dialog.
 */
package com.valberia.jewelsmaniac.gamescene;

import android.content.Context;
import android.opengl.GLES11;
import android.view.KeyEvent;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.gamescore.LocalScoreHelper;
import com.valberia.appext.gamescore.ScoreValue;
import com.valberia.appext.scene.BaseGameScene;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.appext.update.AppCase;
import com.valberia.appext.update.GameItem;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.control.JewelButton;
import com.valberia.jewelsmaniac.control.MoreGamesBanner;
import com.valberia.jewelsmaniac.dialog.InstructionDialog;
import com.valberia.jewelsmaniac.dialog.LevelFailedDialog;
import com.valberia.jewelsmaniac.dialog.LevelPassedDialog;
import com.valberia.jewelsmaniac.dialog.PauseGameDialog;
import com.valberia.jewelsmaniac.jewels.GameBoard;
import com.valberia.jewelsmaniac.jewels.JewelFinalStar;
import com.valberia.jewelsmaniac.jewels.JewelsBoard;
import com.valberia.jewelsmaniac.leveldef.Level;
import com.valberia.jewelsmaniac.leveldef.Levels;
import com.valberia.jewelsmaniac.map.LevelLoader;
import com.valberia.jewelsmaniac.map.LevelMap;
import com.valberia.jewelsmaniac.utils.Preference;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;
import com.mobclick.android.MobclickAgent;
import com.openfeint.api.resource.Achievement;

import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.entity.layer.tiled.tmx.util.exception.TMXLoadException;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.buffer.BufferObjectManager;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;

public class GameLevelScene extends BaseGameScene implements Scene.IOnSceneTouchListener, ResConst {
	
	// singleton
	public static GameLevelScene instance = null;
	
	// the current level ID
	private int mLevelID;
	
	// Levels
	private Levels mLevels;
	
	// Level map
	private LevelMap mLevelMap;
	
	// Main scene
	private Scene mMainScene;
	
	// Pause button
	private JewelButton mBtPause;
	
	// Ad more games
	private Sprite mAdMoreGame;
	
	// Game Board
	private GameBoard mGameBoard = null;
	
	// Final star
	private JewelFinalStar mFinalStar = null;
	
	// Time logger
	private FPSLogger mTimeLoger = new FPSLogger(0.5f) {
		
		// Toggled on every tick call, so with the 0.5 s interval the tick plays about once a
		// second while 10 to 29 seconds remain, and every half second below 10.
		private boolean mEvenFlag = false;
		
		@Override
		protected void onLogFPS() {
			// Ticks only while the board is still running, no dialog is attached and fewer than 30
			// seconds remain; outside that the flag is left untouched.
			if(!mGameBoard.isGameOver() && !GameLevelScene.this.isInDialogMode() && mGameBoard.getSecondsLeft()<30) {
				if(mGameBoard.getSecondsLeft()<10) {
					ResLib.instance.playSound(SOUND_TICK);
				} else {
					if(mEvenFlag) {
						ResLib.instance.playSound(SOUND_TICK);
					}
				}
				mEvenFlag = !mEvenFlag;
			}
		}
	};
	
	// the modal dialogs
	private InstructionDialog mInstructionDialog;
	private PauseGameDialog mPauseGameDialog;
	private LevelFailedDialog mLevelFailedDialog;
	private LevelPassedDialog mLevelPassedDialog;
	
	/**
	 * The static instance always points at the most recently constructed scene.
	 */
	public GameLevelScene(IGameScene parentGameScene, Context context, Engine engine) {
		super(parentGameScene, context, engine);
		instance = this;
	}
	
	////////////////////////////////////////////////////////////
	// GETTERS / SETTERS
	////////////////////////////////////////////////////////////
	public final int getLevelID() {
		return mLevelID;
	}
	
	public final void setLevels(Levels levels) {
		mLevels = levels;
	}
	
	public final boolean isInDialogMode() {
		// Needs onLoadScene to have run first, because the dialog fields are only assigned there.
		return mInstructionDialog.isAttached()||mPauseGameDialog.isAttached()||mLevelFailedDialog.isAttached()||mLevelPassedDialog.isAttached();
	}
	
	/////////////////////////////////////////////////////////////
	// Implementation of Base Game Scene
	/////////////////////////////////////////////////////////////
	@Override
	protected void onLoadResources() {
	}
	
	@Override
	protected void onLoadScene() {
		// Two layers: the bottom one holds the background, pause button and board; the top one
		// holds the ad banner and the final star, so those draw above the board.
		mMainScene = new Scene(2);
		
		// add BK image
		ScaledSprite bkImage = new ScaledSprite(0, 0, BradeTor.instance.getTextureRegin(TEX_LEVEL_BG));
		bkImage.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		mMainScene.getBottomLayer().addEntity(bkImage);
		
        // The banner is always created so its height can be read below, but it is only positioned,
        // shown and made touchable when ads are enabled.
        mAdMoreGame = new MoreGamesBanner(this);
        if(GameApp.instance.isShowAD()) {
	        // Anchors the banner to the bottom edge of the camera.
	        mAdMoreGame.setPosition(0, mCamera.getHeight() - mAdMoreGame.getHeightScaled());
	        mMainScene.getTopLayer().addEntity(mAdMoreGame);
	        mMainScene.registerTouchArea(mAdMoreGame);
        }
        
		// add buttons
		this.mBtPause = new JewelButton(0, 0, BradeTor.instance.getTextureRegin(TEX_BT_PAUSE), 0, false, new Runnable() {
			@Override
			public void run() {
				// Attaching the dialog is posted to the update thread rather than done inside the
				// button callback.
				GameApp.instance.runOnUpdateThread(new Runnable() {
					@Override
					public void run() {
						mPauseGameDialog.attach();
					}
				});
			}
		});
		// Keeps a 5-unit margin from the top-left corner, scaled to the screen.
		mBtPause.setPosition(5 * GameApp.sScaleFactor, 5 * GameApp.sScaleFactor);
		mMainScene.getBottomLayer().addEntity(mBtPause);
		mMainScene.registerTouchArea(mBtPause);

		// create game board
		mGameBoard = new GameBoard(mCamera.getWidth(), mCamera.getHeight() - ((GameApp.instance.isShowAD())?mAdMoreGame.getHeightScaled():0));
		mGameBoard.setOnLevelPassedHandle(new Runnable() {
			@Override
			public void run() {
				// The star animation saves the score and later shows the passed dialog; unlike the
				// failure path, the move-out here needs no completion callback.
				showFinalStarAnimation();
				
				mGameBoard.showMoveOutAnimation(null);
				MobclickAgent.onEvent( GameApp.instance, "level_pass", "level-"+GameLevelScene.this.mLevelID );
			}
		});
		mGameBoard.setOnLevelFailedHandle(new Runnable() {
			@Override
			public void run() {
				// The failed dialog, the coin sync and the achievement check all wait until the
				// board has finished moving out.
				mGameBoard.showMoveOutAnimation(new Runnable() {
					@Override
					public void run() {
						mLevelFailedDialog.attach();
						updateCoinBox();
						updateJewelsEliminatedNumAchievements();
					}
				});
				MobclickAgent.onEvent( GameApp.instance, "level_fail", "level-"+GameLevelScene.this.mLevelID );
			}
		});
		mMainScene.getBottomLayer().addEntity(mGameBoard);
		// Every scene touch is routed to onSceneTouchEvent, which forwards it to the board.
		mMainScene.setOnSceneTouchListener(this);
		
		// create modal dialogs
		mInstructionDialog = new InstructionDialog(this, mCamera);
		// Each dialog is created once here and released in onUnloadResources; in between, attach
		// and isAttached toggle and test its visibility.
		mInstructionDialog.create();

		mPauseGameDialog = new PauseGameDialog(this, mCamera);
		mPauseGameDialog.create();
		
		mLevelFailedDialog = new LevelFailedDialog(this, mCamera);
		mLevelFailedDialog.create();

		mLevelPassedDialog = new LevelPassedDialog(this, mCamera);
		mLevelPassedDialog.create();
	}

	@Override
	protected void onClearScene() {
		// Only the scene reference is dropped here; the dialogs are released separately in
		// onUnloadResources.
		mMainScene = null;
	}

	@Override
	protected void onUnloadResources() {
		mInstructionDialog.release();
		mPauseGameDialog.release();
		mLevelFailedDialog.release();
		mLevelPassedDialog.release();
	}

	@Override
	public Scene getScene() {
		return mMainScene;
	}

	@Override
	protected void onAttach() {
		// Shows this scene and starts the tick logger; onDetach undoes both, pauses the music and
		// checks the running-time achievements.
		mEngine.setScene(mMainScene);
		mEngine.registerUpdateHandler(mTimeLoger);
	}

	@Override
	protected void onDetach() {
		mEngine.unregisterUpdateHandler(mTimeLoger);
		ResLib.instance.pauseMusic(MUSIC_LEVEL_BG);
		
		updateTotalRunningTimeAchievements();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Dialogs get the key first, in a fixed order, and the first attached dialog that consumes
		// it ends the chain; the null checks allow key events to arrive before onLoadScene.
		if(mInstructionDialog != null && mInstructionDialog.isAttached() && mInstructionDialog.onKeyDown(keyCode, event)) 
		{
			return true;
		}
		else if(mPauseGameDialog != null && mPauseGameDialog.isAttached() && mPauseGameDialog.onKeyDown(keyCode, event)) 
		{
			return true;
		}
		else if(mLevelFailedDialog != null && mLevelFailedDialog.isAttached() && mLevelFailedDialog.onKeyDown(keyCode, event)) 
		{
			return true;
		}
		else if(mLevelPassedDialog != null && mLevelPassedDialog.isAttached() && mLevelPassedDialog.onKeyDown(keyCode, event)) 
		{
			return true;
		}
		else if(isAttached() && keyCode == KeyEvent.KEYCODE_BACK)
		{
			// When no dialog took it, Back opens the pause dialog instead of leaving the level.
			GameApp.instance.runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					mPauseGameDialog.attach();
				}
			});
			
			return true;
		} 
		else 
		{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) 
	{
		// Touches are reported as unhandled until the board exists.
		if(mGameBoard!=null) {
			return mGameBoard.onSceneTouchEvent(pScene, pSceneTouchEvent);
		} else {
			return false;
		}
	}

	@Override
	public void pauseGame() {
		ResLib.instance.pauseMusic(MUSIC_LEVEL_BG);
	}

	@Override
	public void resumeGame() {
		ResLib.instance.continueMusic(MUSIC_LEVEL_BG);
	}

	private void showFinalStarAnimation() {
		mFinalStar = mGameBoard.getFinalStar();
		if(mFinalStar != null) {
			// Level IDs start at 1 while Levels is indexed from 0, so level 1 is entry 0.
			final Level level = mLevels.getLevel(mLevelID-1);
			
			final int bestScore = level.getBestScore();
			final int yourScore = mGameBoard.getScore();
			final int timeLeft = mGameBoard.getTimeLeft();
			final int timeBonus = mGameBoard.getTimeBonus();
			// The time bonus counts toward stars and the saved score, for example 1200 points plus
			// a 300 bonus gives 1500.
			final int totalScore = yourScore+timeBonus;
			final int starCount = this.decideStarAwarded(totalScore);
			
			// Score persistence and achievement updates are posted to the UI thread; the animation
			// below starts without waiting for them.
			GameApp.instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					LocalScoreHelper helper = GameApp.instance.getLocalScoreHelper();
					ScoreValue score = helper.getLevelScore(GameLevelScene.this.mLevelID);
					if(score != null) {
						// The latest total is always saved, while best score and stars only grow:
						// with a stored 2000 and 3 stars, a new 1500 with 2 stars saves 1500, 2000
						// and 3.
						helper.updateLevel(GameLevelScene.this.mLevelID, totalScore, 
										(totalScore>score.bestscore?totalScore:score.bestscore),
										(starCount>score.stars?starCount:score.stars));
					} else {
						helper.passedLevel(GameLevelScene.this.mLevelID, totalScore, totalScore, starCount);
					}
					
					GameLevelScene.this.updateLevelAchievements();
					GameLevelScene.this.updateCoinBox();
					GameLevelScene.this.updateJewelsEliminatedNumAchievements();
				}
			});
			
			JewelsBoard jewelsBoard = mGameBoard.getJewelsBoard();
			// The star is added to the scene's top layer rather than the jewels board, so its
			// position is shifted by the board's offset to stay where it appeared.
			mFinalStar.setPosition(mFinalStar.getX()+jewelsBoard.getX(), mFinalStar.getY()+jewelsBoard.getY());
			// Scaling around the centre keeps the star centred while it grows.
			mFinalStar.setScaleCenter(mFinalStar.getWidth()/2, mFinalStar.getHeight()/2);
			mFinalStar.setScale(GameApp.sScaleFactor);
			mMainScene.getTopLayer().addEntity(mFinalStar);
			
			// Targets the unscaled star centred on the camera.
			float toX = (mCamera.getWidth()-mFinalStar.getWidth())/2;
			float toY = (mCamera.getHeight()-mFinalStar.getHeight())/2;
			
			mFinalStar.clearShapeModifiers();
			// The sequence moves the star to the centre in 0.5 s, then over 0.6 s grows it sixfold
			// while it fades out between 0.4 s and 0.6 s; only when that ends does the listener
			// hide it and show the passed dialog.
			mFinalStar.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
					mFinalStar.setVisible(false);
					
					mLevelPassedDialog
						.setResult(level.getOPID(), yourScore, timeLeft, timeBonus, starCount, bestScore);
					mLevelPassedDialog.attach();
					
					// Uses the same bonus-inclusive total that was saved locally.
					mLevelPassedDialog.sendLevelScore(level, totalScore);
				}
			}, new MoveModifier(0.5f, mFinalStar.getX(), toX, mFinalStar.getY(), toY),
				
					new ParallelShapeModifier(new ScaleModifier(0.6f, 1.0f*GameApp.sScaleFactor, 6.0f*GameApp.sScaleFactor),
							new SequenceShapeModifier(new DelayModifier(0.4f), new FadeOutModifier(0.2f))
							)));
		}
	}

	public final boolean loadLevel(int levelID) {
		try {
			LevelLoader levelLoader = new LevelLoader();
			Level level = mLevels.getLevel(levelID-1);
			// The level's file path is a format pattern that receives the level ID.
			mLevelMap = levelLoader.load(mContext, String.format(level.getFilePath(), levelID));
		} catch (final TMXLoadException tmxle) {
			// If loading fails, nothing after this runs, so the level ID and the board stay as
			// they were.
			Debug.e(tmxle);
			return false;
		}
		
		this.mLevelID = levelID;
		this.loadLevelMap();
		return true;
	}
	
	/**
	 * Also serves reloadLevel, which replays the current map without reading the file again.
	 */
	private void loadLevelMap() {
		if(mLevelMap != null) {
			this.mGameBoard.load(mLevelMap, this.mLevelID);
			this.mGameBoard.showMoveInAnimation();
			
			Level level = mLevels.getLevel(mLevelID-1);
			// restart is only offered for levels that need no coins
			this.mPauseGameDialog.setShowRestartButton(!isNeedCoin());
			this.mPauseGameDialog.setLevelOPID(level.getOPID());
			
			mLevelFailedDialog.setShowRestartButton(!isNeedCoin());
			
			mLevelPassedDialog.setShowRestartButton(!isNeedCoin());
			// Continue is offered only when a following level exists and costs no coins.
			mLevelPassedDialog.setShowContinueButton(this.hasNexLevel());
			
			// Removes a star left over from a previous pass, so a replay starts without it.
			if(mFinalStar != null) {
				mMainScene.getTopLayer().removeEntity(mFinalStar);
				mFinalStar = null;
			}
			
			ResLib.instance.continueMusic(MUSIC_LEVEL_BG);

	        // For debug purpose
	        Debug.d("[BEFORE GAME] Loaded Texture Count : " + mEngine.getTextureManager().getLoadedTextureCount());
	        Debug.d("[BEFORE GAME] Loaded Buffer Object Count : " + BufferObjectManager.getActiveInstance().getLoadedBufferObjectCount());
	        
	        MobclickAgent.onEvent( GameApp.instance, "level_start", "level-"+this.mLevelID );
		}
	}
	
	public final void loadNextLevel() {
		this.loadLevel(this.mLevelID+1);
	}
	
	public final boolean hasNexLevel() {
		if(mLevelID<mLevels.getLevelCount()) {
			// The current 1-based ID used as a 0-based index is the next level; on level 20 of 20
			// the bound check returns false.
			Level nextLevel = mLevels.getLevel(mLevelID);
			return nextLevel.getCoinCount()<=0;
		}
		return false;
	}
	
	public final boolean isNeedCoin() {
		Level level = mLevels.getLevel(mLevelID-1);
		// Any positive coin count marks the level as needing coins, which hides the restart
		// buttons.
		return level.getCoinCount()>0;
	}
	
	public final void reloadLevel() {
		this.loadLevelMap();
	}
	
	public final void showInstructions() {
		mInstructionDialog.attach();
	}
	
	private void updateCoinBox() {
		int coinElimated = mGameBoard.getCoinCount();
		CoinBox coinBox = GameApp.instance.getCoinBox();
		// Adds the difference between the board's coin count and the box's count: with 12 on the
		// board and 10 in the box it adds 2, with 8 it adds -2, so when addCoin adds its argument
		// the box ends up matching the board.
		int netGain = coinElimated - coinBox.getCoinCount();
		coinBox.addCoin(netGain);
	}
	
	private final int decideStarAwarded(int score) {
		// Thresholds are checked in rising order; with 1000, 2000 and 3000, a score of 2500 earns
		// 2 stars and 999 earns none.
		if(mLevelMap == null) return 0;
		if(score >= mLevelMap.getScoreThreshold1()) {
			if(score >= mLevelMap.getScoreThreshold2()) {
				if(score >= mLevelMap.getScoreThreshold3()) {
					return 3;
				} else {
					return 2;
				}
			} else {
				return 1;
			}
		} else {
			return 0;
		}
	}
	
	private void updateLevelAchievements() {
		// Every branch reports progress as a percentage of its tier's last level: level 7 gives
		// 70, level 15 gives 75, level 35 gives 70; the last level of a tier also seeds the next
		// tier with its own share, for example level 10 sets the 20-level tier to 50.
		if(GameApp.instance.isOpenFeintInitialized()) {
			if(mLevelID==1) {
				// passed the first level
				new Achievement("1238602").unlock(null);
				new Achievement("1238612").updateProgression(10.0f, null);
			} else if(mLevelID >1 && mLevelID<=10) {
				// updated progress: first 10 levels passed
				float ratio = mLevelID/10.0f*100.0f;
				new Achievement("1238612").updateProgression(ratio, null);
				if(mLevelID==10) {
					new Achievement("1238622").updateProgression(50.0f, null);;
				}
			} else if(mLevelID>10 && mLevelID<=20) {
				// updated progress: first 20 levels passed
				float ratio = mLevelID/20.0f*100.0f;
				new Achievement("1238622").updateProgression(ratio, null);
				if(mLevelID==20) {
					new Achievement("1238642").updateProgression(40.0f, null);
				}
			} else if(mLevelID>20 && mLevelID<=50) {
				// updated progress: first 50 levels passed
				float ratio = mLevelID/50.0f*100.0f;
				new Achievement("1238642").updateProgression(ratio, null);
				if(mLevelID==50) {
					new Achievement("1238662").updateProgression(50.0f, null);
				}
			} else {
				// updated progress: first 100 levels passed.
				float ratio = mLevelID/100.0f*100.0f;
				// Past level 100 the ratio would exceed 100, so it is capped.
				ratio = Math.min(ratio, 100.0f);
				
				new Achievement("1238662").updateProgression(ratio, null);
			}
		}
	}

	private void updateJewelsEliminatedNumAchievements() {
		if(GameApp.instance.isOpenFeintInitialized()) {
			int eliminatedJewelCount = Preference.getJewelsEliminatedNum();
			// Only the achievement for the band the total falls in is unlocked, for example 7000
			// jewels unlocks only the second; below 1000 nothing happens.
			if(eliminatedJewelCount >= 1000) {
				if(eliminatedJewelCount<5000) {
					// unlock the 1st
					new Achievement("1238682").unlock(null);;
				} else if(eliminatedJewelCount<10000) {
					// unlock the 2nd
					new Achievement("1238702").unlock(null);;
				} else if(eliminatedJewelCount<50000) {
					// unlock the 3rd
					new Achievement("1238722").unlock(null);;
				} else if(eliminatedJewelCount<100000) {
					// unlock the 4th
					new Achievement("1238732").unlock(null);;
				} else {
					// unlock the 5th
					new Achievement("1238742").unlock(null);;
				}
			}
		}
	}

	private void updateTotalRunningTimeAchievements() {
		if(GameApp.instance.isOpenFeintInitialized()) {
			int totalReunningTimeInSeconds = GameApp.instance.getAppTotalRunningTime();
			// Bands run from 10 minutes up to under 1, 3, 6, 12 and 24 hours; 2 hours, for
			// example, unlocks only the second achievement.
			if(totalReunningTimeInSeconds >= 10*60) {
				if(totalReunningTimeInSeconds<60*60) {
					// unlock the 1st achievement
					new Achievement("1238752").unlock(null);;
				} else if(totalReunningTimeInSeconds<3*60*60) {
					// unlock the 2nd achievement
					new Achievement("1238762").unlock(null);;
				} else if(totalReunningTimeInSeconds<6*60*60) {
					// unlock the 3rd achievement
					new Achievement("1238772").unlock(null);;
				} else if(totalReunningTimeInSeconds<12*60*60) {
					// unlock the 4th achievement
					new Achievement("1238782").unlock(null);;
				} else if(totalReunningTimeInSeconds<24*60*60) {
					// unlock the 5th achievement
					new Achievement("1238792").unlock(null);;
				}
			}
		}
	}
	
	public final void loadNewGameSuggestionDialog(AppCase appCase) {
		// Items are read from the shared AppCase instance.
		List<GameItem> lstItems = AppCase.instance.getGameItems();
		
		// pick the item with the highest suggestion value, skipping app 8 and items with a non-zero status
		GameItem someItem = null;
		for(int i=0; i<lstItems.size(); ++i) {
			GameItem gameItem = lstItems.get(i);
			if(gameItem.appDef.gameSuggestion>0 && 
				gameItem.appDef.appID != 8 &&
				gameItem.gameStatus == 0) {
				// The comparison is strict, so on equal suggestion values the earlier item in the
				// list is kept.
				if(someItem == null || gameItem.appDef.gameSuggestion>someItem.appDef.gameSuggestion) {
					someItem = gameItem;
				}
			}
		}

		// When no item qualifies, the passed dialog gets no suggestion.
		if(someItem != null) {
			// load the sub UI 
			mLevelPassedDialog.loadNewGameSuggestionSubDialog(someItem);
		}
	}
}
