/*
 * Builds, scales and lays out the play screen, which holds the level label, timer clock, jewel
 * board and score board. The constructor publishes itself and a new GameBoardHelper as static
 * instances. load resets state for a level, and each update calls checkGameStatus. That method
 * latches the game-over state and posts the pass or fail handler. Touches are converted into
 * jewel-board coordinates. The move-in and move-out methods slide the four parts on or off screen
 * with one-second eased modifiers.
 */
package com.valberia.jewelsmaniac.jewels;

import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.control.TimerClock;
import com.valberia.jewelsmaniac.map.LevelMap;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveXModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseCubicIn;
import org.anddev.andengine.util.modifier.ease.EaseCubicOut;

public class GameBoard extends EntityContainer implements Scene.IOnSceneTouchListener, ResConst {
	
	/**
	 * Duration of every slide-in and slide-out modifier below.
	 */
	private static final float ANIMATION_MOVE_IN_OUT_TIME = 1.0f;
	private static final float TIMER_CLOCK_SCALE = 0.85f;
		
	/**
	 * Each new GameBoard overwrites this static handle in its constructor.
	 */
	public static GameBoard instance = null;
	
	/**
	 * Latches the end of a level, so checkGameStatus reacts only once. clear() resets it when a
	 * level loads.
	 */
	private boolean mIsGameOver = false;
	private Runnable mOnLevelPassedHandle = null;
	private Runnable mOnLevelFailedHandle = null;
	
	/**
	 * Holds entities added through addEntityOnTopLayer, so clear() can remove all of them when the
	 * next level loads.
	 */
	private final List<IEntity> mEntitiesOnTopLayer = new ArrayList<IEntity>();
	
	/**
	 * The GameBoard is scaled to fit the mLogicWidth and mLogicHeight. 
	 * No matter what size of the screen is, the actual size of the GameBoard
	 * is always mLogicWidth * mScaleFactor * mLogicHeight * mScaleFactor.
	 */
	private final float mScaleFactor;
	private final float mLogicWidth; 
	private final float mLogicHeight;
	
	private final LevelTextBoard mLevelTextBoard;
	private final JewelsBoard mJewelsBoard;
	private final ScoreBoard mScoreBoard;
	private final TimerClock mTimerClock;

	/* Margin of the Jewels Board to the GameBoard */
	private final float mMarginLeft;
	private final float mMarginTop;
	
	/* It is calculated by left/top margin and the TimerClock height.  */
	private final float mJewelsBoardLeft;
	private final float mJewelsBoardTop;
	
	/* The positions of three elements: LevelTextBoard, TimerClock and ScoreBoard. */
	private final float mTimerClockPosX;
	private final float mLevelTextPosX;
	private final float mLevelTextPosY;
	private final float mScoreBoardPosY;
	
	/**
	 * pWidth and pHeight are screen-space sizes. Every position set on the children is in unscaled
	 * logic units.
	 */
	public GameBoard(final float pWidth, final float pHeight) {
		super(0, 0, pWidth, pHeight);
		
		GameBoard.instance = this;
		
		final TiledTextureRegion texBlock = BradeTor.instance.getTiledTextureRegin(TEX_BLOCK);
		final float width = texBlock.getTileWidth();
		final float height = texBlock.getTileHeight();
		
		// Shrink the board when its full height does not fit into the available height.
		final float scale = GameApp.sScaleFactor * 0.5f;
		// Example: with sScaleFactor 1 and a tile height of 80, h = 0.5 × 80 × 18.5 = 740. A
		// 640-high board gives factor 640/740 ≈ 0.865. Any height of 740 or more keeps the factor
		// at 1, so the board never grows.
		final float h = scale * height * 18.5f;
		final float factor = Math.min(mHeight / h, 1.0f);
		
		// This value is also used to divide touch coordinates, so drawing and hit testing stay
		// consistent.
		mScaleFactor = GameApp.sScaleFactor * factor;
		
		setScale(mScaleFactor);
		
		// The jewel board spans 5.5 tile widths by 8 tile heights.
		final float jewelBoardWidth = width * 5.5f;
		final float jewelBoardHeight = height * 8.0f;
		
		// Example: pWidth 480 with mScaleFactor 0.8 gives a logic width of 600.
		mLogicWidth = pWidth / mScaleFactor;
		mLogicHeight = pHeight / mScaleFactor;

		mLevelTextBoard = new LevelTextBoard();
		
		mJewelsBoard = new JewelsBoard(jewelBoardWidth, jewelBoardHeight);
		mScoreBoard = new ScoreBoard(jewelBoardWidth);
		mTimerClock = new TimerClock(TIMER_CLOCK_SCALE);
		
		// The children must exist before the margins below are computed, since those use the clock
		// and score board heights.
		this.addEntity(mTimerClock);
		this.addEntity(mScoreBoard);
		this.addEntity(mLevelTextBoard);
		this.addEntity(mJewelsBoard);
		
		/* Set each entity's position. */
		mMarginLeft = (mLogicWidth - jewelBoardWidth) / 2;
		// The vertical space left after the board, clock and score board is split evenly above and
		// below. It goes negative if they don't fit.
		mMarginTop = ((mLogicHeight - jewelBoardHeight) - mTimerClock.getHeightScaled() - mScoreBoard.getHeightScaled()) / 2;
		
		mJewelsBoardLeft = mMarginLeft;
		mJewelsBoardTop = mMarginTop + mTimerClock.getHeightScaled();

		// Right-aligns the clock with the jewel board's right edge.
		mTimerClockPosX = mLogicWidth - mMarginLeft - mTimerClock.getWidthScaled();
		mLevelTextPosX = mMarginLeft + (jewelBoardWidth - mLevelTextBoard.getWidth()) / 2;
		// Places the label 1.3 label heights above the board top, which is the band the clock
		// occupies.
		mLevelTextPosY = mJewelsBoardTop - mLevelTextBoard.getHeight() * 1.3f;
		
		mScoreBoardPosY = mJewelsBoardTop + jewelBoardHeight;
		
		mLevelTextBoard.setPosition(mLevelTextPosX, mLevelTextPosY);
		mTimerClock.setPosition(mTimerClockPosX, mMarginTop);
		mJewelsBoard.setPosition(mJewelsBoardLeft, mJewelsBoardTop);
		mScoreBoard.setPosition(mMarginLeft, mScoreBoardPosY);
		
		// Items reach the board through this helper, so it must be created after every child
		// exists.
		GameBoardHelper.instance = new GameBoardHelper(this, mJewelsBoard, mScoreBoard, mTimerClock);
	}
	
	public final JewelsBoard getJewelsBoard() {
		return mJewelsBoard;
	}
	
	public final boolean isGameOver() {
		return mIsGameOver;
	}
	
	public final void setOnLevelPassedHandle(final Runnable pOnLevelPassedHandle) {
		mOnLevelPassedHandle = pOnLevelPassedHandle;
	}
	
	public final void setOnLevelFailedHandle(final Runnable pOnLevelFailedHandle) {
		mOnLevelFailedHandle = pOnLevelFailedHandle;
	}
	
	public final boolean isTimeUp() {
		return mTimerClock.isTimeUp();
	}

	public final int getScore() {
		return mScoreBoard.getScore();
	}
	
	public final int getTimeLeft() {
		// Converts the elapsed fraction to a remaining percentage. Example: 0.25 elapsed gives 75.
		// The cast truncates toward zero.
		return (int)(100.0f - mTimerClock.getElapsedPercent() * 100.0f);
	}

	public final int getSecondsLeft() {
		return mTimerClock.getSecondsLeft();
	}

	public final int getTimeBonus() {
		// Example: 12 seconds left gives a bonus of 12000.
		return mTimerClock.getSecondsLeft() * 1000;
	}
	
	public final int getCoinCount() {
		return mScoreBoard.getCoinCount();
	}
	
	public final JewelFinalStar getFinalStar() {
		return mJewelsBoard.getFinalStar();
	}
	
	/**
	 * Adds the entity to the container and also records it, so it is removed automatically on the
	 * next load.
	 */
	public final void addEntityOnTopLayer(final IEntity pEntity) {
		mEntitiesOnTopLayer.add(pEntity);
		this.addEntity(pEntity);
	}

	public final void removeEntityOnTopLayer(final IEntity pEntity) {
		mEntitiesOnTopLayer.remove(pEntity);
		this.removeEntity(pEntity);
	}

	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) 
	{
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed)
	{
		// Runs every frame, so win and loss are detected without any callback from the boards.
		checkGameStatus();
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		// Undoes the board scale and then subtracts the jewel board's offset. Example: scale 0.8,
		// x = 200 → 250 logic → 250 − 80 = 170.
		final float xRelative = x / mScaleFactor - mJewelsBoardLeft;
		final float yRelative = y / mScaleFactor - mJewelsBoardTop;
		mJewelsBoard.onTouchEvent(pSceneTouchEvent, xRelative, yRelative);
		// Always reports the touch as handled.
		return true;
	}

	public final void showMoveInAnimation() {
		/* JewelsBoard comes in from the right */
		mJewelsBoard.clearShapeModifiers();
		// Old modifiers are cleared first, so an unfinished slide cannot fight the new one. Each
		// part then jumps to its off-screen start.
		mJewelsBoard.setPosition(mWidth, mJewelsBoard.getY());
		mJewelsBoard.addShapeModifier(new MoveXModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mWidth, mMarginLeft, 
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						// Snaps to the exact target in case easing leaves a fractional remainder.
						// The board is attached only after it arrives.
						mJewelsBoard.setPosition(mMarginLeft, mJewelsBoard.getY());
						mJewelsBoard.onAttached();
					}}, 
					EaseCubicOut.getInstance()));
		
		/* LevelTextBoard comes in from the right */
		/* It's initial y position is mLevelTextPosY. */
		mLevelTextBoard.clearShapeModifiers();
		// Starting at mWidth plus the final x keeps the label's distance from the other parts
		// during the slide.
		mLevelTextBoard.setPosition(mWidth + mLevelTextPosX, mLevelTextBoard.getY());
		mLevelTextBoard.addShapeModifier(new MoveXModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mWidth + mLevelTextPosX, mLevelTextPosX, 
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						mLevelTextBoard.setPosition(mLevelTextPosX, mLevelTextBoard.getY());
					}}, 
					EaseCubicOut.getInstance()));
		
		/* ScoreBoard comes in from the bottom */
		mScoreBoard.clearShapeModifiers();
		// The score board slides up from the bottom logic edge to its resting y.
		mScoreBoard.setPosition(mScoreBoard.getX(), mLogicHeight);
		mScoreBoard.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mLogicHeight, mScoreBoardPosY, 
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						mScoreBoard.setPosition(mScoreBoard.getX(), mScoreBoardPosY);
					}}, 
					EaseCubicOut.getInstance()));
		
		/* TimerClock comes in from the right */
		mTimerClock.clearShapeModifiers();
		mTimerClock.setPosition(mWidth + mTimerClockPosX, mTimerClock.getY());
		mTimerClock.addShapeModifier(new MoveXModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mWidth + mTimerClockPosX, mTimerClockPosX, 
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						mTimerClock.setPosition(mTimerClockPosX, mTimerClock.getY());
					}}, 
					EaseCubicOut.getInstance()));
	}
	
	
	public final void showMoveOutAnimation(final Runnable pRunnable) {
		/* JewelsBoard goes out to the right */
		mJewelsBoard.clearShapeModifiers();
		// Each slide starts from the current position, so it works even if a move-in is still
		// running.
		mJewelsBoard.addShapeModifier(new MoveXModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mJewelsBoard.getX(), mWidth,
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						mJewelsBoard.setPosition(mWidth, mJewelsBoard.getY());
						mJewelsBoard.onDetached();
						// Only the jewel board's listener runs pRunnable, after onDetached. The
						// other three parts end at the same time but trigger nothing.
						if (pRunnable != null) {
							pRunnable.run();
						}
					}}, 
					EaseCubicIn.getInstance()));
		
		/* LevelTextBoard goes out to the right */
		mLevelTextBoard.clearShapeModifiers();
		mLevelTextBoard.addShapeModifier(new MoveXModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mLevelTextBoard.getX(), mWidth + mLevelTextPosX,
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						mLevelTextBoard.setPosition(mWidth + mLevelTextPosX, mLevelTextBoard.getY());
					}}, 
					EaseCubicIn.getInstance()));
		
		/* ScoreBoard goes out to the bottom */
		mScoreBoard.clearShapeModifiers();
		mScoreBoard.addShapeModifier(new MoveYModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mScoreBoard.getY(), mLogicHeight,
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						mScoreBoard.setPosition(mScoreBoard.getX(), mLogicHeight);
					}}, 
					EaseCubicIn.getInstance()));
		
		/* TimerClock goes out to the right */
		mTimerClock.clearShapeModifiers();
		mTimerClock.addShapeModifier(new MoveXModifier(ANIMATION_MOVE_IN_OUT_TIME, 
				mTimerClock.getX(), mWidth + mTimerClockPosX,
				new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(IModifier<IShape> pShapeModifier, IShape pShape) {
						mTimerClock.setPosition(mWidth + mTimerClockPosX, mTimerClock.getY());
					}}, 
					EaseCubicIn.getInstance()));
	}

	private void clear() {
		mIsGameOver = false;
		mScoreBoard.resetScore();

		// Removes the tracked entities from the container before the list itself is emptied.
		for (int i = 0; i < mEntitiesOnTopLayer.size(); i++) {
			this.removeEntity(mEntitiesOnTopLayer.get(i));
		}
		mEntitiesOnTopLayer.clear();
	}
	
	public final void load(final LevelMap pLevelMap, final int pLevelID) {
		// Clearing first resets the latch and score before the new level's boards are loaded.
		clear();

		mLevelTextBoard.setLevel(pLevelID);
		mJewelsBoard.load(pLevelMap);
		
		/* Set the timer properties for this level */
		mTimerClock.setTotalSeconds(pLevelMap.getTime());
		
		// The score board starts from the stored coin count instead of zero.
		mScoreBoard.setCoin(GameApp.instance.getCoinBox().getCoinCount());
		
		// The helper is reset last, after the jewel board, timer and score board have their new
		// level state.
		GameBoardHelper.instance.reset();
	}
	
	public final void checkGameStatus() {
		// The level-up check comes first, so a level finished in the same frame the timer expires
		// counts as passed.
		if (mJewelsBoard.isLevelUp() && !mIsGameOver) {
			mIsGameOver = true;
			this.onGameOver();
			if (mOnLevelPassedHandle != null) {
				// Handlers are queued on the update thread instead of run inline during this
				// update.
				GameApp.instance.runOnUpdateThread(mOnLevelPassedHandle);
			}
		} else if (this.isTimeUp() && !mIsGameOver) {
			mIsGameOver = true;
			this.onGameOver();
			if (mOnLevelFailedHandle != null) {
				GameApp.instance.runOnUpdateThread(mOnLevelFailedHandle);
			}
		}
	}

	private void onGameOver() {
		// Two seconds after game over, a listener requests a garbage collection.
		this.addShapeModifier(new DelayModifier(2.0f, new IShapeModifier.IShapeModifierListener() {
			@Override
			public void onModifierFinished(
					IModifier<IShape> pShapeModifier, IShape pShape) {
				System.gc();
			}
		}));
	}
}
