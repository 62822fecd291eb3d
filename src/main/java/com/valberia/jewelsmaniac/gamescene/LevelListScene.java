/*
 * Runs the level-selection screen: a vertically scrollable level list framed by top and bottom
 * bars, a coin counter, a coin-rank readout, a back button and an optional games banner, with a
 * child GameLevelScene that plays the chosen level. Touches go through an Android GestureDetector
 * whose callbacks drag, fling or snap mLevelList back inside its margins, or tap a level. A tap on
 * an open level sets mSelectedLevel, which blocks further input, then either loads the level or
 * first flies one animated coin per coin of cost before spending them. Coins and pop-up text live
 * in mEntitiesManaged, whose additions and removals are queued and applied once per scene update.
 * loadLevels must have created mLevelList before touches, onDetach or onChildSceneFinished use it.
 */
package com.valberia.jewelsmaniac.gamescene;

import android.content.Context;
import android.opengl.GLES11;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.valberia.appext.coin.CoinBox;
import com.valberia.appext.font.ScoreText;
import com.valberia.appext.scene.BaseGameScene;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.appext.update.ShowCaseSprite;
import com.valberia.appext.util.VelocityYModifier;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.control.Coin;
import com.valberia.jewelsmaniac.control.JewelButton;
import com.valberia.jewelsmaniac.control.LevelList;
import com.valberia.jewelsmaniac.control.LevelNail;
import com.valberia.jewelsmaniac.control.MoreGamesBanner;
import com.valberia.jewelsmaniac.leveldef.Level;
import com.valberia.jewelsmaniac.leveldef.Levels;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.ILayer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveXModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.IModifier;

public class LevelListScene extends BaseGameScene implements Scene.IOnSceneTouchListener, ResConst 
{
	/**
	 * Set by the constructor to the most recently built scene so other code can reach it
	 * statically.
	 */
	public static LevelListScene instance = null;
	
	/**
	 * Child scene that plays a level; it is created in the constructor and its resources and scene
	 * are loaded and cleared alongside this one.
	 */
	private GameLevelScene mGameLevelScene;
	
	private Scene mMainScene;
	
	/**
	 * Layers 0, 1 and 2 of the three-layer scene: background, scrolling level list, and fixed
	 * frame UI drawn above the list.
	 */
	private ILayer mLayerBg;
	private ILayer mLayerLevels;
	private ILayer mLayerFrame;
	
	private Sprite mBackground;
	
	private Sprite mTopFade;
	
	private Sprite mTextNoMoreCoins;
	
	private ShowCaseSprite mShowCaseSprite;
	
	private Sprite mCoin;   // top circle ball
	private ScoreText mCoinCount;

	private Sprite mTextCoinRank;
	
	private ScoreText mCoinRank;
	/**
	 * Reusable coins for the payment animation, filled with RESERVED_COIN_CAPACITY entries when
	 * the scene loads and refilled as each animation finishes.
	 */
	private final Queue<Coin> mCoinPool = new LinkedList<Coin>();
	
	private JewelButton mBackButton;
	private Sprite mBottomFade;
	private Sprite mAdMoreGame;

	private final Levels mLevels;
	private LevelList mLevelList;
	private boolean mSelectedLevel = false;  // flag for selected level, prevent from multiple selection
	/**
	 * Distance from the screen bottom that the list's lower edge must reach:
	 * LEVEL_LIST_BOTTOM_MARGIN scaled, plus the banner height when ads are shown.
	 */
	private float mLevelListBottomMargin;
	
	// Scrolling animation
	private static final float SWIPE_MIN_DISTANCE_DEFAULT = 50.0f;
	/**
	 * Despite the name, this is the lowest vertical fling speed that onFling acts on; slower
	 * flings are ignored.
	 */
	private static final float SCROLL_VELOCITY_MAX_LIMIT = 500.0f;
	/**
	 * Fling speeds are clamped between these two limits when computing distance, duration and
	 * velocity.
	 */
	private static final float FLINE_VELOCITY_MIN_LIMIT = 1000.0f;
	private static final float FLINE_VELOCITY_MAX_LIMIT = 4000.0f;
	/**
	 * Seconds of animation per 50 pixels of travel, multiplied by a duration factor in
	 * runMoveYModifierOnUpdateThread and mMoveListener.
	 */
	private static final float DURATION_PER_DISTANCE_DEFAULT = 0.08f;
	/**
	 * Duration factor used when snapping the list back to a margin.
	 */
	private static final float CIRCLE_ROUND_DURATION_FACTOR = 0.32f;
	
	/**
	 * Turns raw MotionEvents from onSceneTouchEvent into the tap, scroll and fling callbacks of
	 * InnerOnGestureDetectorListener.
	 */
	private final GestureDetector mGestureDetector;
	/**
	 * mIsScrolling is true once a drag has moved the list; mTouchDown is true from onDown until a
	 * tap, fling or touch-up consumes the gesture.
	 */
	private boolean mIsScrolling = false;
	private boolean mTouchDown = false;
	
	// Animation for selecting level
	private static final float PAY_COIN_DELAY = 0.15f;
	
	/**
	 * Unscaled top limit for the list's Y; multiplied by GameApp.sScaleFactor wherever it is
	 * compared.
	 */
	private static final float LEVEL_LIST_TOP_MARGIN = 80.0f;
	private static final float SCORE_FONT_SCALE_FACTOR = 0.7f;
	/**
	 * Unscaled part of the bottom margin; see mLevelListBottomMargin.
	 */
	private static final float LEVEL_LIST_BOTTOM_MARGIN = 65.0f;
	
	// Animation for failing select level
	private static final float ANIMATION_TEXT_SCALE = 0.3f;
	/**
	 * The pop-up message fully shows until ANIMATION_TEXT_SHOW_TIME minus 0.5 s, then fades for
	 * ANIMATION_TEXT_FADEOUT_TIME, so it is invisible exactly when it is removed at
	 * ANIMATION_TEXT_SHOW_TIME.
	 */
	private static final float ANIMATION_TEXT_SHOW_TIME = 2.0f;
	private static final float ANIMATION_TEXT_FADEOUT_TIME = 0.5f;
	
	/**
	 * Number of coins pre-built into mCoinPool; more are created on demand when the pool runs dry.
	 */
	private static final int RESERVED_COIN_CAPACITY = 10;
	private static final int DEFAULT_ENTITY_CAPACITY = 10;
	
	/**
	 * Entities drawn and updated by the scene on top of all layers; they are changed only through
	 * the two pending lists below while an update is running.
	 */
	private final List<IEntity> mEntitiesManaged = new ArrayList<IEntity>(DEFAULT_ENTITY_CAPACITY);
	private final List<IEntity> mEntitiesToBeAdded = new ArrayList<IEntity>();
	private final List<IEntity> mEntitiesToBeRemoved = new ArrayList<IEntity>();
	
	/**
	 * Builds the child level scene and the gesture detector, then reads the level definitions from
	 * the asset file before applying stored progress from the database.
	 */
	public LevelListScene(IGameScene parentGameScene, Context context, Engine pEngine) {
		super(parentGameScene, context, pEngine);
		
		// Set before GameLevelScene is built, so the static reference is already in place while
		// that constructor runs.
		instance = this;
		
		// Create the game level scene
		mGameLevelScene = new GameLevelScene(this, GameApp.instance, mEngine);
		
		mGestureDetector = new GestureDetector(new InnerOnGestureDetectorListener(SWIPE_MIN_DISTANCE_DEFAULT));
		
		mLevels = new Levels();
		mLevels.loadFromAsset(GameApp.instance, "levels/level_list.def");
		mLevels.updateLevelsFromDatabase();
	}
	
	public final ShowCaseSprite getShowCaseSprite() {
		return mShowCaseSprite;
	}
	
	@Override
	protected void onAttach() {
		// Makes this scene the engine's active scene and refreshes the counter from the CoinBox,
		// since coins may have changed while the child scene ran.
		mEngine.setScene(mMainScene);
		
		updateCoinCount();
		
		mSelectedLevel = false;  // reset flag so user can do actions on level list
		
		// Reusable entities, so remove it
		mEntitiesManaged.remove(mTextNoMoreCoins);
	}
	
	@Override
	protected void onClearScene() {
		// Releases the list so the next loadLevels builds a fresh one.
		if (mLevelList != null) {
			mLevelList.release();
			mLevelList = null;
		}
		
		mGameLevelScene.clearScene();
		
		mMainScene = null;
	}

	@Override
	protected void onDetach() {
		// Stores the current scroll offset so loadLevels can restore it; this needs mLevelList to
		// exist.
		GameApp.instance.setLastLevelListY(mLevelList.getY());
	}
	
	/**
	 * Called after the played level ends: scrolls that level into view, refreshes level lock
	 * states, and unblocks input.
	 */
	@Override
	public void onChildSceneFinished() {
		// Check the lastSelectedLevel whether visible on screen, 
		ensureLastLevelVisible(mGameLevelScene.getLevelID());
		
		// Make sure we are updating limit flag if it changed
		mLevelList.updateLevelStatus();
		
		mSelectedLevel = false;
	}

	@Override
	protected void onLoadResources() {
		mGameLevelScene.loadResources();
	}

	@Override
	protected void onLoadScene() {
		// Scene with three layers whose draw and update also run the managed entities after the
		// layers, so coins and messages appear above the frame.
		mMainScene = new Scene(3) {
			@Override
			protected void onManagedDraw(GL10 pGL, Camera pCamera) {
				super.onManagedDraw(pGL, pCamera);

				for (int i = 0, size = mEntitiesManaged.size(); i < size; i++)
					mEntitiesManaged.get(i).onDraw(pGL, pCamera);
			}

			@Override
			protected void onManagedUpdate(float pSecondsElapsed) {
				super.onManagedUpdate(pSecondsElapsed);

				// The size is read once before the loop; modifier listeners fired during onUpdate
				// only queue changes, and those are applied after the loop so the list does not
				// change while it is walked.
				for (int i = 0, size = mEntitiesManaged.size(); i < size; i++)
					mEntitiesManaged.get(i).onUpdate(pSecondsElapsed);
				// Removals are applied before additions, so an entity queued for both in one
				// frame, such as a coin returned to the pool and reused at once, stays in the
				// list.
				if (mEntitiesToBeRemoved.size() > 0) {
					mEntitiesManaged.removeAll(mEntitiesToBeRemoved);
					mEntitiesToBeRemoved.clear();
				}
				if (mEntitiesToBeAdded.size() > 0) {
					mEntitiesManaged.addAll(mEntitiesToBeAdded);
					mEntitiesToBeAdded.clear();
				}
			}
		};
		
		mLayerBg = mMainScene.getLayer(0);
		mLayerLevels = mMainScene.getLayer(1);
		mLayerFrame = mMainScene.getLayer(2);
				
		mBackground = new ScaledSprite(0.0f, 0.0f, BradeTor.instance.getTextureRegin(TEX_LEVEL_BG));
		
		mLayerBg.addEntity(mBackground);
		
		mAdMoreGame = new MoreGamesBanner(this);
		
		// The banner is placed and made touchable only when ads are shown; otherwise it is created
		// but never added.
		if (GameApp.instance.isShowAD())
		{
			mAdMoreGame.setPosition(0, mCamera.getHeight() - mAdMoreGame.getHeightScaled());
			
			mLayerFrame.addEntity(mAdMoreGame);
			mLayerFrame.registerTouchArea(mAdMoreGame);
		}
		
		// Example: scale 1.5 with a 75-pixel banner gives 65 × 1.5 + 75 = 172.5 pixels.
		mLevelListBottomMargin = LEVEL_LIST_BOTTOM_MARGIN* GameApp.sScaleFactor +  
		         ((GameApp.instance.isShowAD()) ? mAdMoreGame.getHeightScaled() : 0.0f); 
		
		mTopFade = new ScaledSprite(0.0f, 0.0f, BradeTor.instance.getTextureRegin(TEX_LEVEL_FADE_TOP)) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
				// Do Nothing when touched on Top bar
				// But disable underline LevelList has touch event(holding touch and move)
                return true;
            }
		};
		
		// Each frame sprite is centred horizontally as (camera width − scaled width) × 0.5.
		mTopFade.setPosition((mCamera.getWidth() - mTopFade.getWidthScaled()) * 0.5f, 0.0f);
		
		mLayerFrame.addEntity(mTopFade);

		// Create bottom background UI frames
		mBottomFade = new ScaledSprite(0.0f,0.0f, BradeTor.instance.getTextureRegin(TEX_LEVEL_FADE_BOTTOM));
		
		// The bottom bar sits directly above the banner when ads are shown, or at the screen
		// bottom otherwise.
		mBottomFade.setPosition((mCamera.getWidth() - mBottomFade.getWidthScaled())* 0.5f, 
				mCamera.getHeight() - (GameApp.instance.isShowAD() ? mAdMoreGame.getHeightScaled() : 0) 
				- mBottomFade.getHeightScaled());
		
		mLayerFrame.addEntity(mBottomFade);
		
		mShowCaseSprite = new ShowCaseSprite(BradeTor.instance.getTextureRegin(TEX_GAME_ICON_BG)) {
			@Override
			public void onPressed() {
				ResLib.instance.playSound(SOUND_BUTTON_PRESSED);
			}
		};
		
		mMainScene.getTopLayer().addEntity(mShowCaseSprite);
		mMainScene.registerTouchArea(mShowCaseSprite);
		
		// Add top level image
		ScaledSprite title = new ScaledSprite(0.0f, 0.0f,
				BradeTor.instance.getTextureRegin(TEX_TEXT_SELECT_LEVEL));
		
		// Vertical factor 0.45 puts the title slightly above the centre of the top bar.
		title.setPosition((mCamera.getWidth() - title.getWidthScaled()) * 0.5f, 
				(mTopFade.getHeightScaled() - title.getHeightScaled())*0.45f);
		
		mLayerFrame.addEntity(title);
		
		mCoin = new ScaledSprite(0.0f, 0.0f, 
				BradeTor.instance.getTextureRegin(TEX_COIN_COST));
		
		mLayerFrame.addEntity(mCoin); 
		
		mCoinCount = new ScoreText(ResLib.instance.getDarkScoreFont(), "x", 0.5f);
		mCoinCount.setScaleCenter(0f, 0f);
		mCoinCount.setScale(SCORE_FONT_SCALE_FACTOR * GameApp.sScaleFactor);
		
		mLayerFrame.addEntity(mCoinCount);
		
		// The coin icon sits inside the bottom bar, half its width from the left edge; the counter
		// is placed to its right with matching bottom edges.
		mCoin.setPosition(mCoin.getWidthScaled() * 0.5f,  mBottomFade.getY() + mCoin.getHeightScaled() * 0.5f);
		mCoinCount.setPosition(mCoin.getX() + mCoin.getWidthScaled(),  mCoin.getY() + mCoin.getHeightScaled() - mCoinCount.getHeightScaled());

		mTextCoinRank = new ScaledSprite(0.0f, 0.0f, BradeTor.instance.getTextureRegin(TEX_TEXT_COIN_RANK));
		// The rank caption starts 1.1 coin heights below the coin's top, and the rank text is
		// placed to its right.
		mTextCoinRank.setPosition(mCoin.getWidthScaled() * 0.5f,  mCoin.getY() + mCoin.getHeightScaled() * 1.1f);		
		mLayerFrame.addEntity(mTextCoinRank);

		mCoinRank = new ScoreText(ResLib.instance.getDarkScoreFont());
		mCoinRank.setScaleCenter(0f, 0f);
		mCoinRank.setScale(0.45f*GameApp.sScaleFactor);
		mCoinRank.setPosition(mTextCoinRank.getX() + mTextCoinRank.getWidthScaled()
				,  mTextCoinRank.getY() + mTextCoinRank.getHeightScaled() - mCoinRank.getHeightScaled());
		// Shows "*" until updateRanks receives a coin rank.
		mCoinRank.setText("*");
		mLayerFrame.addEntity(mCoinRank);

		// Every pooled coin uses standard alpha blending so that its fade-in and fade-out
		// modifiers show.
		for (int i = 0; i < RESERVED_COIN_CAPACITY; i++) {
			Coin coin = new Coin();
			coin.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
			mCoinPool.offer(coin);
		}
		
		// The back button posts finishGameScene to the update thread instead of calling it
		// directly from the touch callback.
		mBackButton = new JewelButton(0f, 0f, BradeTor.instance.getTextureRegin(TEX_BT_MAINMENUE), 5, 
				new Runnable() {
 			        @Override
			        public void run() {
			        	GameApp.instance.runOnUpdateThread(new Runnable() {
			                   @Override
			                   public void run() {
				                       finishGameScene();
			                   }
			        	});
			        }	
		        }){
			// Ends any drag first, so a finger lifted over the button still snaps the list back
			// into its margins.
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
	        {
				// Make sure we are not scrolling
				afterScrollMovement();
				
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	        }
		};
		
		mBackButton.setPosition(mCamera.getWidth() - mBackButton.getWidthScaled() * 1.05f,  
				mBottomFade.getY() + mBottomFade.getHeightScaled() * 0.60f - mBackButton.getHeightScaled());
		
		mLayerFrame.addEntity(mBackButton);
		
		// Created here but shown only through showTextMsg when a level costs more coins than are
		// available.
		mTextNoMoreCoins = new Sprite(0f, 0f, BradeTor.instance.getTextureRegin(TEX_TEXT_NO_MORE_COINS));
		
		mLayerFrame.registerTouchArea(mBackButton);
		
		// The scene-wide listener receives touches that no registered touch area consumes.
		mMainScene.setOnSceneTouchListener(this);
		
		mGameLevelScene.loadScene();
	}
	
	@Override
	protected void onUnloadResources() {
		mGameLevelScene.unloadResources();
	}
	
	@Override
	public Scene getScene() {
		return mMainScene;
	}
	
	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		if (mSelectedLevel) {
			return true;
		} else {
			// Detect scroll and fling with the GestureDetector
			boolean bRet = mGestureDetector.onTouchEvent(pSceneTouchEvent.getMotionEvent());

			if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_UP) {
				// Make sure we are not scrolling
				afterScrollMovement();
				
				if (mTouchDown) {
					// on scrolling movement or no scrolling
					mTouchDown = false;

					circleRoundMovement();
				}
			}

			return bRet;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bHandled = false;

		  // An attached level scene gets the key first; only when it does not handle the key does
		  // Back here return to the main menu.
		  if ((mGameLevelScene != null) && mGameLevelScene.isAttached() && mGameLevelScene.onKeyDown(keyCode, event)) {
			  bHandled = true;  // Handled by GameLevelScene
		  }
		  else if (isAttached() && (keyCode == KeyEvent.KEYCODE_BACK)) {
			  // mSelectedLevel is also set before leaving, so a second Back press or a tap cannot
			  // act while finishGameScene is pending.
			  if (mSelectedLevel) {
				  // We are in level loading stage, dont do anything here
				  bHandled = true;
			  } else {
				  // Return to Main Menu
				  mSelectedLevel = true;
				  GameApp.instance.runOnUpdateThread(new Runnable() {
					  @Override
					  public void run() {
						  // Goto Main Menu
						  finishGameScene();
				      }
				  });
				  
					bHandled = true;
			  }
		  } else {
			 bHandled = super.onKeyDown(keyCode, event);
		  }

		  return bHandled;
	  }
	
	/**
	 * Removing first and clearing old modifiers lets the same sprite be shown again while a
	 * previous showing is still running, without adding a duplicate. Scaling is centred on the
	 * sprite, so centring by its unscaled width keeps it centred while it grows from 0.2 to 1
	 * times the scale factor over 0.3 s.
	 */
	private void showTextMsg(final Sprite text) {
		mEntitiesManaged.remove(text);
		
		text.clearShapeModifiers();
		
		text.setScaleCenter(text.getWidth() / 2.0f, text.getHeight() / 2.0f);
		text.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		text.setScale(GameApp.sScaleFactor);
		text.setAlpha(1f);
		text.setPosition((mCamera.getWidth() - text.getWidth())/2.0f, mCamera.getHeight()/2.0f);

		text.addShapeModifier(new ParallelShapeModifier ( 
				new SequenceShapeModifier(new DelayModifier(ANIMATION_TEXT_SHOW_TIME - 0.5f), new FadeOutModifier(ANIMATION_TEXT_FADEOUT_TIME)),
				new ScaleAtModifier(ANIMATION_TEXT_SCALE, 0.2f * GameApp.sScaleFactor, 1f* GameApp.sScaleFactor, 
						text.getWidth()/2.0f, text.getHeight()/2.0f)
				));

		// A separate timer queues removal at 2.0 s, when the fade-out has just ended.
		text.addShapeModifier(new DelayModifier(ANIMATION_TEXT_SHOW_TIME, new IShapeModifier.IShapeModifierListener() {
			 @Override
	            public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
				 mEntitiesToBeRemoved.add(text);
			 }
		}));

		mEntitiesToBeAdded.add(text);
	}
	
	// Create level list
	public final void loadLevels() {
		mLevelList = new LevelList(ResLib.instance.getJewelScoreFont(), mCamera, mLevels);
	
		float topMargin = LEVEL_LIST_TOP_MARGIN *  GameApp.sScaleFactor;
		
		// Restores the saved offset only when it is above the top margin. Example at scale 1: a
		// saved −400 gives −400, while a saved 200 is limited to 80.
		float Y = (GameApp.instance.getLastLevelListY() < topMargin) ?
				           GameApp.instance.getLastLevelListY() : topMargin;

		mLevelList.setPosition((mCamera.getWidth() - mLevelList.getWidth()) * 0.5f, Y);

		mLayerLevels.addEntity(mLevelList);
		
		//Set levels to GameLevelScene for restoring level info after loading from game level 
		mGameLevelScene.setLevels(mLevelList.getLevels());
	}
	
	/**
	 * Works only when the tap lands inside the list and no level is already selected. The list is
	 * locked before the list's own selection handling runs, and the final step is posted to the
	 * update thread. It always returns false.
	 */
	private boolean onSingleTap(MotionEvent pMotionEvent) {
		if ((pMotionEvent != null) && mLevelList.contains(pMotionEvent.getX(), pMotionEvent.getY())) {
			// Disable any action on Level List when level already selected !
			if (mSelectedLevel) 
				return false;
			
			final int levelIndex = mLevelList.selectLevel(pMotionEvent.getY());
			// Logs the 1-based level number; levelIndex itself is 0-based.
			Debug.d("Level = " + (levelIndex+1));
			
			if (mLevelList.isLevelOpen(levelIndex)) {
				//Prevent from selecting level multiple
				mSelectedLevel = true; 

				ResLib.instance.playSound(SOUND_BUTTON_PRESSED);
				
				// Handle the selected level on the update thread
				mLevelList.onLevelSelected(levelIndex,new Runnable() {
				   @Override
			       public void run() {
				     GameApp.instance.runOnUpdateThread(new Runnable() {
				         @Override
				         public void run() {
					         onLevelSelected(levelIndex);
                          	}
				         });
				     }
			    }); 

			}
		}

		return false;
	}
	
	/**
	 * Free levels load at once. Paid levels need a counter value of at least the cost; otherwise
	 * the message is shown and input is unlocked. For a cost of 3, coins launch after delays of 0,
	 * 0.15 and 0.30 s, and only the third, with order 2, carries isLoadLevel, so spending and
	 * loading happen once, when the last coin lands.
	 */
	private void onLevelSelected(final int levelIndex) {
		final Level level = mLevelList.getLevels().getLevel(levelIndex);

		if (level.getCoinCount() > 0) {
			if (mCoinCount.getScore() >= level.getCoinCount()) {
				for (int i = 0; i < level.getCoinCount(); i++) {
					final int order = i;
					// Modifiers on the background sprite serve only as timers for staggered
					// launches.
					mBackground.addShapeModifier(new DelayModifier(PAY_COIN_DELAY * i, new IShapeModifier.IShapeModifierListener() {
						@Override
						public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
							// The target is computed when each coin launches, using the list
							// position at that moment, near the left of the chosen level's row.
							final float targetX = mLevelList.getX() + 38.0f * GameApp.sScaleFactor;
							final float targetY = mLevelList.getY() + levelIndex * mLevelList.getLevelNailHeight() + 20.0f * GameApp.sScaleFactor;

							showCoinAnimation(targetX, targetY, order == level.getCoinCount() - 1, levelIndex, level.getCoinCount());
						}
					}));
				}
			} else {
				showTextMsg(mTextNoMoreCoins);

				mSelectedLevel = false;
			}
		} else {
			loadLevel(levelIndex);
		}
	}
	
	/**
	 * Converts the 0-based index to a 1-based level ID and attaches the child scene only if
	 * loading succeeded. Level 1 also shows instructions. The return value tells showCoinAnimation
	 * whether to refund the coins.
	 */
	private boolean loadLevel(final int levelIndex) {
		// Load and show the selected level
		final int levelID = levelIndex + 1;

		if (mGameLevelScene.loadLevel(levelID)) {
			mGameLevelScene.attachToEngine();
			
			if (levelID == 1)
			   mGameLevelScene.showInstructions();
			return true;
		}

		// A level that failed to load leaves the list usable again.
		mSelectedLevel = false;
		return false;
	}
	
	/**
	 * Takes a pooled coin or builds a new one. Alpha 0 keeps it invisible until its fade-in
	 * starts.
	 */
	private Coin getPooledCoin() {
		Coin coin;
		if (!mCoinPool.isEmpty()) {
			coin = mCoinPool.poll();
		} else {
			coin = new Coin();
			coin.setBlendFunction(GLES11.GL_SRC_ALPHA, GLES11.GL_ONE_MINUS_SRC_ALPHA);
		}

		coin.setAlpha(0.0f);

		return coin;
	}
	
	/**
	 * Flies one coin from beside the counter icon to the target at 500 × scale pixels per second.
	 * Example at scale 1: a 250-pixel path moves in 0.5 s, or 0.9 s with both 0.2 s fades.
	 */
	private void showCoinAnimation(final float targetX, final float targetY, final boolean isLoadLevel, final int levelIndex,
			final int coinSpent) {
		final Coin coin = getPooledCoin();

		float coinFromX = mCoin.getX() - mCoin.getWidthScaled() * 0.6f;
		float coinFromY = mCoin.getY() - mCoin.getHeightScaled() * 0.1f;

		coin.setPosition(coinFromX, coinFromY);

		final float dx = targetX - coinFromX;
		final float dy = targetY - coinFromY;
		final float distance = (float) Math.sqrt(dx * dx + dy * dy);
		final float VELOCITY = 500.0f * GameApp.sScaleFactor; // velocity
		final float duration = distance / VELOCITY;

		coin.addShapeModifier(new SequenceShapeModifier(new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
				// On finishing, the coin is queued for removal from drawing and returned to the
				// pool.
				mEntitiesToBeRemoved.add(coin);
				mCoinPool.offer(coin);
    
				ResLib.instance.playSound(SOUND_PAY_COIN);

				if (isLoadLevel) {
					final CoinBox coinbox = GameApp.instance.getCoinBox();

					// The CoinBox is charged the full cost only once, by the last coin; if loading
					// then fails, the coins are returned and the counter is reset from the box.
					coinbox.spendCoin(coinSpent);

					// Now, load the level; a level that failed to load gives its coins back
					if (!loadLevel(levelIndex)) {
						coinbox.addCoin(coinSpent);
						updateCoinCount();
					}
				}
			}
		}, new FadeInModifier(0.2f), new ParallelShapeModifier(new MoveXModifier(duration, coinFromX, targetX), new MoveYModifier(
				duration, coinFromY, targetY)), new FadeOutModifier(0.2f)));

		// The on-screen counter drops by one per coin launched, ahead of the single CoinBox
		// charge.
		mCoinCount.addScore(-1);
		
		mEntitiesToBeAdded.add(coin);
	}
	
	/**
	 * Converts fling speed into a travel distance measured in level-row heights, taken from the
	 * row texture's height times the scale factor. Below 1000 it gives 4 rows, above 4000 it gives
	 * 10 rows, and in between 4 plus one row per 500: a speed of 2000 gives 6 rows. It returns 0
	 * when the texture is missing, and callers then skip the move.
	 */
	private float getFlingDistance(final float pVelocityY) {
		final TextureRegion levelNailTextureRegion = BradeTor.instance.getTextureRegin(TEX_LEVEL_NAIL_BG);

		if (levelNailTextureRegion == null)
			return 0.0f;
		
		final float flingHeightUnit = levelNailTextureRegion.getHeight() * GameApp.sScaleFactor;

		final float absPVelocityY = Math.abs(pVelocityY);
		final float distance = 
				(absPVelocityY < FLINE_VELOCITY_MIN_LIMIT) ? 4.0f*flingHeightUnit :
					(absPVelocityY > FLINE_VELOCITY_MAX_LIMIT) ? 10.0f * flingHeightUnit :
						(4.0f + (absPVelocityY-FLINE_VELOCITY_MIN_LIMIT) / 500.0f) * flingHeightUnit; 

		return distance;
	}
	
	/**
	 * Duration factor shrinks from 0.4 at speed 0 to 0.3 at 4000. A speed of 2000 gives 0.35, and
	 * faster flings go below 0.3.
	 */
	private float getAdjustDuration(final float pVelocityY) {
	
		return 0.3f + 0.1f * (1.0f - (Math.abs(pVelocityY) / FLINE_VELOCITY_MAX_LIMIT));
	}
	
/**
 * Keeps the fling's sign and maps its size into 1000..2000. Speeds below 1000 become 1000, speeds
 * above 4000 become 2000, and in between the value is 1000 plus a third of the excess: 2500
 * becomes 1500.
 */
private float getAdjustVelocity(final float pVelocityY) {
		
		final int direction = (pVelocityY < 0) ? -1 : 1;
		final float absVelocity = Math.abs(pVelocityY);
		final float vel = 
			(absVelocity<FLINE_VELOCITY_MIN_LIMIT) ? direction * FLINE_VELOCITY_MIN_LIMIT : 
				(absVelocity>FLINE_VELOCITY_MAX_LIMIT) ? direction * FLINE_VELOCITY_MIN_LIMIT * 2.0f :
					direction * (FLINE_VELOCITY_MIN_LIMIT + (absVelocity - FLINE_VELOCITY_MIN_LIMIT) / 3.0f);
				
		return vel;
	}
	
	/**
	 * When the list's top is already at or below the top limit, the fling only snaps it back
	 * instead of moving it further down.
	 */
	private boolean onSwipeDown(final MotionEvent pMotionEventStart, final MotionEvent pMotionEventEnd, final float pVelocityX, final float pVelocityY) {
		if (mLevelList.getY() >= LEVEL_LIST_TOP_MARGIN * GameApp.sScaleFactor)
		    circleRoundMovement();
		else
			downMovement(pVelocityY);

		return false;
	}
	
	/**
	 * The fling path passes a non-zero velocity, so runMoveYModifierOnUpdateThread uses the
	 * velocity modifier. The distance sets only the duration, and mMoveListener corrects any
	 * overshoot afterwards.
	 */
	private void downMovement(final float pVelocityY) {
		float distance = getFlingDistance(pVelocityY);
		
		if (distance == 0.0f)
			return;
		
		float durFactor = getAdjustDuration(pVelocityY);
		
		runMoveYModifierOnUpdateThread(distance, durFactor, true, pVelocityY, mMoveListener);
	}
	
	/**
	 * When the list's bottom is already at or above the bottom limit, the fling only snaps it back
	 * instead of moving it further up.
	 */
	private boolean onSwipeUp(final MotionEvent pMotionEventStart, final MotionEvent pMotionEventEnd, final float pVelocityX, final float pVelocityY) {
		if (mLevelList.getY() + mLevelList.getHeight() <= mCamera.getHeight() - mLevelListBottomMargin)
		    circleRoundMovement();
		else
		    UpMovement(pVelocityY);
		
		return false;
	}
	
	private void UpMovement(final float pVelocityY) {
		float distance = getFlingDistance(pVelocityY);
		
		if (distance == 0.0f)
			return;
		
		float durFactor = getAdjustDuration(pVelocityY);
		
		runMoveYModifierOnUpdateThread(distance, durFactor, false, pVelocityY, mMoveListener);
	}
	
	/**
	 * Reached for a fast vertical fling whose start and end points are no more than the swipe
	 * distance apart.
	 */
	private boolean onInvalidSwip(final MotionEvent pMotionEventStart, final MotionEvent pMotionEventEnd, final float pVelocityX, final float pVelocityY) {
		circleRoundMovement();

		return false;
	}
	
	// Move the level list back into its margins after a fling
	private IShapeModifier.IShapeModifierListener mMoveListener = new IShapeModifier.IShapeModifierListener() { 
		@Override
		public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem) {
			// Adjust the level positioning;
			float distance = mLevelList.getY() - LEVEL_LIST_TOP_MARGIN * GameApp.sScaleFactor;
			
			if (distance > 0.0f) {
				final float circleDuration = 
					Math.abs(distance) / 50.0f * DURATION_PER_DISTANCE_DEFAULT * CIRCLE_ROUND_DURATION_FACTOR;
		
				mLevelList.addShapeModifier(
						new MoveYModifier(circleDuration, mLevelList.getY(), mLevelList.getY() - distance));
			} else {
				distance = mCamera.getHeight() - mLevelListBottomMargin - (mLevelList.getY() + mLevelList.getHeight());
				
				if (distance > 0.0f) {
					final float circleDuration = 
						Math.abs(distance) / 50.0f * DURATION_PER_DISTANCE_DEFAULT * CIRCLE_ROUND_DURATION_FACTOR;
			
					mLevelList.addShapeModifier(
							new MoveYModifier(circleDuration, mLevelList.getY(), mLevelList.getY() + distance));
				}
			}
		
		}
	};

	/**
	 * Snaps the list to the violated margin using a signed distance, where positive moves down. At
	 * scale 1 with Y = 130, distance is −50 and the list moves up in 50 / 50 × 0.08 × 0.32 =
	 * 0.0256 s. When neither margin is violated, distance stays 0 and the zero-duration check
	 * skips the move.
	 */
	private void circleRoundMovement() {
		float distance = 0.0f;

		if (mLevelList.getY() >= LEVEL_LIST_TOP_MARGIN * GameApp.sScaleFactor) {
			distance = LEVEL_LIST_TOP_MARGIN * GameApp.sScaleFactor - mLevelList.getY();
			
			if (distance == 0.0f)
				return;
		} else if (mLevelList.getY() + mLevelList.getHeight() <= mCamera.getHeight() - mLevelListBottomMargin) {
			distance = mCamera.getHeight() - mLevelListBottomMargin - (mLevelList.getY() + mLevelList.getHeight());
			
			if (distance == 0.0f)
				return;
		}

		runMoveYModifierOnUpdateThread(distance, CIRCLE_ROUND_DURATION_FACTOR, true, 0.0f, null);
	}
	
	/**
	 * Ends an active drag and snaps back. Doing nothing when no drag moved the list leaves a
	 * running fling untouched.
	 */
	private void afterScrollMovement() {
    	if (mIsScrolling) {
    		mTouchDown = false;
		    mIsScrolling = false;
		    
		    circleRoundMovement();
    	}
	}
	
	// Menu Y moving animation
	private void runMoveYModifierOnUpdateThread(final float distance, final float durationFactor, final boolean bAddDistance,
			final float velocityY, final IShapeModifier.IShapeModifierListener moveListener) {
		GameApp.instance.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				final float duration = 
					Math.abs(distance) / 50.0f * DURATION_PER_DISTANCE_DEFAULT * durationFactor;
		
				if (duration <= 0.0f) return;
				
				if (velocityY != 0.0f) {
					if (moveListener != null)
						mLevelList.addShapeModifier(new VelocityYModifier(duration, getAdjustVelocity(velocityY), 0.0f, moveListener));
					else  //No Listener
						mLevelList.addShapeModifier(new VelocityYModifier(duration, getAdjustVelocity(velocityY), 0.0f));				
				} else {
					if (bAddDistance) {
						if (moveListener != null)
						mLevelList.addShapeModifier(new MoveYModifier(duration, mLevelList.getY(), mLevelList.getY() + distance,
								moveListener));
						else
							mLevelList.addShapeModifier(new MoveYModifier(duration, mLevelList.getY(), mLevelList.getY() + distance));
							
					} else {
						if (moveListener != null)
						mLevelList.addShapeModifier(new MoveYModifier(duration, mLevelList.getY(), mLevelList.getY() - distance,
								moveListener));
						else
							  mLevelList.addShapeModifier(new MoveYModifier(duration, mLevelList.getY(), mLevelList.getY() - distance));
					}
				}
			}
		});
	}
	
	/**
	 * Adapts GestureDetector callbacks to the list's tap, drag and fling handling, sharing
	 * mTouchDown and mIsScrolling with the enclosing scene.
	 */
	private class InnerOnGestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
		private final float mSwipeMinDistance;

		public InnerOnGestureDetectorListener(final float pSwipeMinDistance) {
			mSwipeMinDistance = pSwipeMinDistance;
		}

		/**
		 * Cancels the pending touch state so touch-up handling does not also snap the list.
		 */
		@Override
		public boolean onSingleTapConfirmed(final MotionEvent pMotionEvent) {
			mTouchDown = false;
			
			return onSingleTap(pMotionEvent);
		}

		/**
		 * Flings arrive while the detector processes the lift, before onSceneTouchEvent checks
		 * ACTION_UP. Clearing mTouchDown and, for vertical flings, mIsScrolling here makes that
		 * check skip its snap-back so it does not compete with the fling animation.
		 */
		@Override
		public boolean onFling(final MotionEvent pMotionEventStart, final MotionEvent pMotionEventEnd, final float pVelocityX,
				final float pVelocityY) {
			
			// Ignore slow flings
			if (Math.abs(pVelocityY) < SCROLL_VELOCITY_MAX_LIMIT || mSelectedLevel)
				return false;

			mTouchDown = false; // Pending state for touchUp

			final float swipeMinDistance = mSwipeMinDistance;

			final boolean isVerticalFling = (Math.abs(pVelocityY) > Math.abs(pVelocityX));
			
			if (!isVerticalFling || pMotionEventStart == null || pMotionEventEnd == null) {
			} else {
				if (mIsScrolling)
				   mIsScrolling = false;

				// Screen Y grows downward, so a start point lower than the end point means an
				// upward swipe.
				if (pMotionEventStart.getY() - pMotionEventEnd.getY() > swipeMinDistance) { 
					//Bottom to up
					return onSwipeUp(pMotionEventStart, pMotionEventEnd, pVelocityX, pVelocityY);
				} else if (pMotionEventEnd.getY() - pMotionEventStart.getY() > swipeMinDistance) { 
					//Up to Bottom
					return onSwipeDown(pMotionEventStart, pMotionEventEnd, pVelocityX, pVelocityY);
				} else //fling too short
					return onInvalidSwip(pMotionEventStart, pMotionEventEnd, pVelocityX, pVelocityY);
			}

			return false;
		}

		@Override
		public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
			// Only drags that began with onDown and happen while no level is selected move the
			// list, and mostly-horizontal drags are ignored.
			if (mTouchDown && !mSelectedLevel && (e1 != null) && (e2 != null)) {
				// Filter the X scroll
				if (Math.abs(e2.getX() - e1.getX()) > Math.abs(e2.getY() - e1.getY())) {
					// We are more tend to x scrolling
				} else {
					// The detector's distanceY is the previous Y minus the current Y, so
					// subtracting it makes the list follow the finger.
					mLevelList.setPosition(mLevelList.getX(), mLevelList.getY() - distanceY);

					mIsScrolling = true;
				}
			}

			return false;
		}

		@Override
		public boolean onDown(final MotionEvent e) {
			// Returning true here reports the touch as handled from onSceneTouchEvent.
			mTouchDown = true;
			
			return true;
		}
	}
	
	/**
	 * Scrolls the list instantly so the row for the given 1-based level ID is between the margins.
	 * levelID × nail height is the offset at which the next row starts. Example at scale 1: with
	 * nail height 60, ID 12, list Y −100, camera height 800 and bottom margin 65, the screen Y is
	 * 620, which is inside the 80..735 band, so nothing moves.
	 */
	public final void ensureLastLevelVisible(int levelID) { 		
		final float levelNailHeight = mLevelList.getLevelNailHeight();   // Fixed height for level nails
		
		final float levelPosY = levelNailHeight * levelID;
	
		final float levelScreenY = mLevelList.getY() + levelPosY;   //get Screen Y
		
		final float levelListTopMargin = LEVEL_LIST_TOP_MARGIN * GameApp.sScaleFactor;
		final float levelListBottomMargin = mCamera.getHeight() - mLevelListBottomMargin;

		if (levelScreenY < levelListTopMargin) { 
			final float dist = levelListTopMargin - levelScreenY;
	
			mLevelList.setPosition(mLevelList.getX(), mLevelList.getY() + dist);
		} else if (levelScreenY > levelListBottomMargin) {
			// Note: Here, +levelNailHeight to let next locked level(jewel) low to actually screen bottom
			final float dist = levelScreenY - levelListBottomMargin + levelNailHeight;
		
			// Adding a nail height lifts the list one extra row beyond the bottom limit.
			mLevelList.setPosition(mLevelList.getX(), mLevelList.getY() - dist);
		}
	}
	
	
	/**
	 * Resets the counter to zero, then adds the CoinBox's current count.
	 */
	private void updateCoinCount() {
		mCoinCount.setScore(0);
		mCoinCount.addScore(GameApp.instance.getCoinBox().getCoinCount());
	}
	
	// Get ranks from network
	// forceUpdate: update all even if those exist ranks
	public void updateRanks(final boolean isForceUpdate) {
		// Queries leaderboards only when OpenFeint is initialised, the network is connected and a
		// user is logged in; otherwise it returns without changes.
		if (! GameApp.instance.isOpenFeintInitialized() ||
				!OpenFeint.isNetworkConnected() || !OpenFeint.isUserLoggedIn())
			return;
		
		// Get the coin box rank
		Leaderboard coinLeadboard = new Leaderboard(GameApp.instance.getCoinBox().getOpid());
		coinLeadboard.getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {		
			@Override
			public void onSuccess(Score score) {
			   if (score != null) {
				   //prepare the show rank
				   mCoinRank.setScore(score.rank);
			   }
			}
		});
		
		// Fetch all levels ranks for unlocked levels
		for (int i=0; i<mLevels.getLevelCount(); i++) {
			// Stops at the first locked level, so levels after it are never queried even if they
			// are open.
			final Level level = mLevels.getLevel(i);
			
			if (!level.isLevelOpen())
				break;
			
			//Skip if we already got the rank from rank box service
			if (!isForceUpdate && (level.getRank() != -1))
				continue;
			
			final LevelNail levelNail = mLevelList.getLevelNail(i);
			
			Leaderboard levelLeadboard = new Leaderboard(level.getOPID());
			levelLeadboard.getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB() {		
				@Override
				public void onSuccess(Score score) {
				   // A returned score updates both the level data and its row in the list.
				   if (score != null) {
					   level.setBestScore((int) score.score);
					   level.setRank(score.rank);
					   levelNail.setRankAndHighScore(score.rank, (int)score.score);
				   }
				}
			});
		}
	}
}
