/*
 * Shows the level-complete dialog. It lays out labels for best score, score, time left, time
 * bonus, total and rank, three star slots and up to four buttons, then reveals them in a timed
 * chain of fades. onCreate builds every entity once at the origin. onAttach reads the button flags
 * and the values from setResult to position everything with updatePositions and restart
 * showAnimation, so callers set them before attaching; the last animation step runs
 * showStarAnimation and showSubDialogs. Button and back-key actions post scene changes to the
 * update thread, and a sub-dialog shown on top takes the buttons' touch areas away until
 * onSubDialogDetach returns them.
 */
package com.valberia.jewelsmaniac.dialog;

import android.view.KeyEvent;

import com.valberia.appext.font.ScoreText;
import com.valberia.appext.font.TexText;
import com.valberia.appext.scene.IGameScene;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.appext.ui.ScaledTiledSprite;
import com.valberia.appext.update.GameItem;
import com.valberia.appext.util.AppHelper;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.control.JewelButton;
import com.valberia.jewelsmaniac.gamescene.GameLevelScene;
import com.valberia.jewelsmaniac.leveldef.Level;
import com.valberia.jewelsmaniac.promotion.NewGameSuggestionSubDialog;
import com.valberia.jewelsmaniac.promotion.RateGameSubDialog;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;
import com.openfeint.api.ui.Dashboard;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.util.modifier.IModifier;

public class LevelPassedDialog extends BaseGameDialog implements ResConst
{
	/**
	 * Seconds for each awarded star's drop-in scale and fade; twice this value is also the gap
	 * between the start times of successive stars.
	 */
	protected static final float	STAR_ANIMATION_TIME	= 0.3f;

	private static final int		STAR_COUNT			= 3;

	/**
	 * Number of label rows (best, score, time left, time bonus, total, rank) that updatePositions
	 * reserves height for.
	 */
	private static final int		SUB_TITLE_COUNT		= 6;
	/**
	 * Full button count before updatePositions subtracts one for each hidden optional button; Quit
	 * is always counted.
	 */
	private static final int		BUTTON_COUNT		= 4;
	/**
	 * Fade-in seconds for each label and value in showAnimation.
	 */
	private static final float		ANIMATION_SCORE_FADEIN = 0.2f;
	private static final float		ANIMATION_SCORE_SHOW = 0.5f;
	/**
	 * Pause before each row after the first starts to fade in.
	 */
	private static final float		ANIMATION_SCORE_SHOW_DELAY = 0.3f;
	private static final float		SCORE_FONT_SIZE = 0.5f;

	private Sprite					mTitle;

	private Sprite					mTitleBestScore;
	private ScoreText				mBestScore;

	private Sprite					mTitleYourScore;
	private ScoreText				mYourScore;

	private Sprite					mTitleRankNo;
	private ScoreText				mRankNo;

	private Sprite					mTitleTimeLeft;
	private TexText				mTimeLeft;

	private Sprite					mTitleTimeBonus;
	private ScoreText				mTimeBonus;

	private Sprite					mTitleTotalScore;
	private ScoreText				mTotalScore;

	/**
	 * Awarded stars, drawn over mGrayStarts at the same positions; only the first mResultStarCount
	 * of them are animated in.
	 */
	private final TiledSprite[]		mStarts		= new TiledSprite[STAR_COUNT];
	/**
	 * Background star slots, shown with tile 1 of the big-star texture.
	 */
	private final TiledSprite[]		mGrayStarts	= new TiledSprite[STAR_COUNT];

	/**
	 * Results copied in by setResult and read by showAnimation on each attach.
	 */
	private int						mResultBestScore = 0;
	private int						mResultYourScore	= 0;
	private int						mResultTimeLeft		= 0;
	private int						mResultTimeBonus	= 0;
	/**
	 * Always yourScore plus timeBonus, as computed in setResult.
	 */
	private int						mResultTotalScore	= 0;
	private int						mResultStarCount	= 0;
	
	private JewelButton				mBtContinue;
	private JewelButton				mBtRestart;
	private JewelButton				mBtLeadboard;
	private JewelButton				mBtQuit;

	/**
	 * Leaderboard id passed to setResult; the leaderboard button opens it, and it stays null until
	 * setResult runs.
	 */
	private String					mCurrentLevelOPID	= null;

	/**
	 * Read by updatePositions on every attach, so changes take effect at the next showing.
	 */
	private boolean				mIsShowRestartButton	= true;
	private boolean				mIsShowContinueButton	= true;

	/**
	 * Stays null until loadNewGameSuggestionSubDialog runs, so every use checks for null first.
	 */
	private NewGameSuggestionSubDialog mNewGameSuggestionSubDialog = null;
	/**
	 * Created and loaded in onCreate, so later code uses it without a null check.
	 */
	private RateGameSubDialog mRateGameSubDialog = null;

	public LevelPassedDialog(IGameScene scene, Camera camera)
	{
		super(scene, camera);
	}

	public final void setShowRestartButton(final boolean isShown)
	{
		this.mIsShowRestartButton = isShown;
	}
	
	public final void setShowContinueButton(final boolean isShown)
	{
		this.mIsShowContinueButton = isShown;
	}

	@Override
	public void onCreate()
	{
		// Every entity is created at the origin; updatePositions assigns the real positions on
		// each attach.
		this.mTitle = new ScaledSprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_LEVEL_PASSED));
		this.mMenuScene.getTopLayer().addEntity(this.mTitle);

		this.mTitleBestScore = new ScaledSprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_BEST_SCORE));
		this.mMenuScene.getTopLayer().addEntity(this.mTitleBestScore);

		this.mTitleYourScore = new ScaledSprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_SCORE_COUNT));
		this.mMenuScene.getTopLayer().addEntity(this.mTitleYourScore);

		this.mTitleTimeLeft = new ScaledSprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_TIME_LEFT));
		this.mMenuScene.getTopLayer().addEntity(this.mTitleTimeLeft);

		this.mTitleTimeBonus = new ScaledSprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_TIME_BONUS));
		this.mMenuScene.getTopLayer().addEntity(this.mTitleTimeBonus);

		this.mTitleTotalScore = new ScaledSprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_TOTAL_SCORE));
		this.mMenuScene.getTopLayer().addEntity(this.mTitleTotalScore);

		this.mTitleRankNo = new ScaledSprite(0, 0, BradeTor.instance.getTextureRegin(TEX_TEXT_LEVEL_RANK_NO));	
		this.mMenuScene.getTopLayer().addEntity(this.mTitleRankNo);
		
		// The values scale about their top-left corner, so updatePositions can place each one by
		// its left edge.
		this.mBestScore = new ScoreText(ResLib.instance.getDarkScoreFont(), "", SCORE_FONT_SIZE);
		this.mBestScore.setScaleCenter(0, 0);
		this.mBestScore.setScale(SCORE_FONT_SIZE * GameApp.sScaleFactor);
		this.mMenuScene.getTopLayer().addEntity(this.mBestScore);
		
		this.mYourScore = new ScoreText(ResLib.instance.getDarkScoreFont(), "", SCORE_FONT_SIZE);
		this.mYourScore.setScaleCenter(0, 0);
		this.mYourScore.setScale(SCORE_FONT_SIZE * GameApp.sScaleFactor);
		this.mMenuScene.getTopLayer().addEntity(this.mYourScore);

		// Time left is plain text shown as a percentage, not a counted score; showAnimation
		// rewrites it from mResultTimeLeft.
		this.mTimeLeft = new TexText(ResLib.instance.getJewelScoreFont(), "0%");
		this.mTimeLeft.setScaleCenter(0, 0);
		this.mTimeLeft.setScale(SCORE_FONT_SIZE * GameApp.sScaleFactor);
		this.mMenuScene.getTopLayer().addEntity(this.mTimeLeft);

		this.mTimeBonus = new ScoreText(ResLib.instance.getJewelScoreFont(), "", SCORE_FONT_SIZE);
		this.mTimeBonus.setScaleCenter(0, 0);
		this.mTimeBonus.setScale(SCORE_FONT_SIZE * GameApp.sScaleFactor);
		this.mMenuScene.getTopLayer().addEntity(this.mTimeBonus);

		this.mTotalScore = new ScoreText(ResLib.instance.getHotScoreFont(), "", SCORE_FONT_SIZE);
		this.mTotalScore.setScaleCenter(0, 0);
		this.mTotalScore.setScale(SCORE_FONT_SIZE * GameApp.sScaleFactor);
		this.mMenuScene.getTopLayer().addEntity(this.mTotalScore);

		this.mRankNo = new ScoreText(ResLib.instance.getDarkScoreFont(), "", SCORE_FONT_SIZE);
		this.mRankNo.setScaleCenter(0, 0);
		this.mRankNo.setScale(SCORE_FONT_SIZE * GameApp.sScaleFactor);
		this.mMenuScene.getTopLayer().addEntity(this.mRankNo);
		
		this.mBtContinue = new JewelButton(0, 0, BradeTor.instance.getTextureRegin(TEX_BT_CONTINUE), 1,
		new Runnable()
		{
			@Override
			public void run()
			{
				// The scene change is posted to the update thread instead of running in the touch
				// callback; the cast requires this dialog's scene to be a GameLevelScene.
				GameApp.instance.runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						LevelPassedDialog.this.detach();
						GameLevelScene gameLevel = (GameLevelScene) LevelPassedDialog.this.mGameScene;
						gameLevel.loadNextLevel();
					}
				});
			}
		});
		this.mMenuScene.getTopLayer().addEntity(this.mBtContinue);
		this.mMenuScene.registerTouchArea(this.mBtContinue);

		// Restarting reloads the same level instead of loading the next one.
		this.mBtRestart = new JewelButton(0, 0, BradeTor.instance.getTextureRegin(TEX_BT_RESTART), 3, new Runnable()
		{
			@Override
			public void run()
			{
				GameApp.instance.runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						LevelPassedDialog.this.detach();
						GameLevelScene gameLevel = (GameLevelScene) LevelPassedDialog.this.mGameScene;
						gameLevel.reloadLevel();
					}
				});
			}
		});
		this.mMenuScene.getTopLayer().addEntity(this.mBtRestart);
		this.mMenuScene.registerTouchArea(this.mBtRestart);

		this.mBtLeadboard = new JewelButton(0, 0, BradeTor.instance.getTextureRegin(TEX_BT_LEAD_BOARD), 1, new Runnable()
		{
			@Override
			public void run()
			{
				Dashboard.openLeaderboard(LevelPassedDialog.this.mCurrentLevelOPID);
			}
		});
		this.mMenuScene.getTopLayer().addEntity(this.mBtLeadboard);
		this.mMenuScene.registerTouchArea(this.mBtLeadboard);

		// Quit detaches the dialog, pauses the game and finishes the scene; the back key does the
		// same when no sub-dialog is open.
		this.mBtQuit = new JewelButton(0, 0, BradeTor.instance.getTextureRegin(TEX_BT_QUIT), 2, new Runnable()
		{
			@Override
			public void run()
			{
				GameApp.instance.runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						LevelPassedDialog.this.detach();
						LevelPassedDialog.this.mGameScene.pauseGame();
						LevelPassedDialog.this.mGameScene.finishGameScene();
					}
				});
			}
		});
		this.mMenuScene.getTopLayer().addEntity(this.mBtQuit);
		this.mMenuScene.registerTouchArea(this.mBtQuit);

		// Centers the three stars in a row with a gap of 0.3 of the scaled star width. For
		// example, a camera width of 480 and a star width of 64 give a gap of 19.2, a row width of
		// 230.4 and x positions 124.8, 208 and 291.2. The y value is set later by updatePositions.
		for (int i = 0; i < this.mStarts.length; i++)
		{
			this.mGrayStarts[i] = new ScaledTiledSprite(0, 0, BradeTor.instance.getTiledTextureRegin(TEX_STAR_BIG));
			this.mGrayStarts[i].setScaleCenter(this.mGrayStarts[i].getWidth() / 2, this.mGrayStarts[i].getWidth() / 2);
			final float starSpace = this.mGrayStarts[i].getWidthScaled() * 0.3f;
			final float posX = this.mCamera.getWidth()/2 - 
				( this.mGrayStarts[i].getWidth() * this.mStarts.length + 2 * starSpace) / 2 +
				 ( this.mGrayStarts[i].getWidth() + starSpace) * i ;
			this.mGrayStarts[i].setPosition(posX, 0);
			// Gray slots use tile 1; the awarded stars keep the sprite's initial tile.
			this.mGrayStarts[i].setCurrentTileIndex(1);
			this.mMenuScene.getTopLayer().addEntity(this.mGrayStarts[i]);

			this.mStarts[i] = new ScaledTiledSprite(posX, 0, BradeTor.instance.getTiledTextureRegin(TEX_STAR_BIG));
			this.mStarts[i].setScaleCenter(this.mGrayStarts[i].getWidth() / 2, this.mGrayStarts[i].getWidth() / 2);
			// Alpha blending lets the awarded stars start fully transparent and later fade in over
			// the gray slots.
			this.mStarts[i].setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			this.mStarts[i].setAlpha(0);
			this.mMenuScene.getTopLayer().addEntity(this.mStarts[i]);
		}

		this.mRateGameSubDialog = new RateGameSubDialog(this);
		this.mRateGameSubDialog.load();
	}

	@Override
	protected void onRelease()
	{
	}
	
	@Override
	protected void onAttach()
	{
		super.onAttach();
		
		// Cancels any 2.5 s delay from an earlier showSubDialogs still pending on the title, so a
		// sub-dialog cannot pop up during the new animation.
		this.mTitle.clearShapeModifiers();
		
		// Sub-dialogs left open from an earlier showing are closed before the layout and animation
		// restart.
		if(mNewGameSuggestionSubDialog != null && this.mNewGameSuggestionSubDialog.isAttached())
		{
			this.mNewGameSuggestionSubDialog.detach();
		}
		
		if(this.mRateGameSubDialog.isAttached())
		{
			this.mRateGameSubDialog.detach();
		}
		
		// Layout runs first so each entity is in place before its fade-in begins.
		this.updatePositions();
		this.showAnimation();
	}

	@Override
	protected void onDetach()
	{	
		super.onDetach();
	}

	@Override
	public boolean onKeyDown(final int pKeyCode, final KeyEvent pEvent)
	{
		boolean ret = false;

		// Back closes the rate sub-dialog first, then the suggestion sub-dialog, and only when
		// neither is open leaves the level the way Quit does.
		if (pKeyCode == KeyEvent.KEYCODE_BACK)
		{
			if(this.mRateGameSubDialog.isAttached() == true)
			{
				this.mRateGameSubDialog.detach();
			}
			else if(this.mNewGameSuggestionSubDialog != null && this.mNewGameSuggestionSubDialog.isAttached() == true)
			{
				this.mNewGameSuggestionSubDialog.detach();
			}
			else
			{
				GameApp.instance.runOnUpdateThread(new Runnable()
				{
					@Override
					public void run()
					{
						LevelPassedDialog.this.detach();
						LevelPassedDialog.this.mGameScene.pauseGame();
						LevelPassedDialog.this.mGameScene.finishGameScene();
					}
				});
			}		
			
			// Back is always consumed here; other keys go to the base dialog.
			ret = true;
		}
		else
		{
			ret = super.onKeyDown(pKeyCode, pEvent);
		}

		return ret;
	}

	@Override
	public void onSubDialogDetach()
	{
		// Puts back the four touch areas that showSubDialogs removed before showing a sub-dialog.
		this.mMenuScene.registerTouchArea(this.mBtContinue);
		this.mMenuScene.registerTouchArea(this.mBtRestart);
		this.mMenuScene.registerTouchArea(this.mBtLeadboard);
		this.mMenuScene.registerTouchArea(this.mBtQuit);
	}

	private void updatePositions()
	{
		// The leaderboard button is shown only when the leaderboard service is initialized, the
		// network is connected and a user is logged in.
		final boolean isShowLeadboard = GameApp.instance.isOpenFeintInitialized()
				&& OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn();

		// Starts from four and drops one per hidden optional button; for example, hidden Restart
		// and no leaderboard leave 2 (Continue and Quit).
		int realButtonCount = this.mIsShowRestartButton ? BUTTON_COUNT : BUTTON_COUNT - 1;
		realButtonCount = this.mIsShowContinueButton? realButtonCount : realButtonCount - 1;
		realButtonCount = isShowLeadboard ? realButtonCount : (realButtonCount - 1);

		final float titleSpace = mTitle.getHeightScaled() * 0.18f;
		final float subTitleSpace = mTitleBestScore.getHeightScaled() * 0.5f;
		final float buttonSpace = mBtQuit.getHeightScaled() * 0.25f;
		final float starSpace = titleSpace / STAR_COUNT;
	
		// Takes the dialog height left after the title, label rows, star row and visible buttons
		// and uses 35% of it as the top margin, so the content sits slightly above center.
		final float titleMargin = (this.getDialogHeight() - 
				mTitle.getHeightScaled() - titleSpace -
				// sub titles with half their height between them
				(mTitleBestScore.getHeightScaled() * SUB_TITLE_COUNT + (SUB_TITLE_COUNT - 1) * subTitleSpace) -
				starSpace - (mGrayStarts[0].getHeightScaled() + starSpace) -
				mBtQuit.getHeightScaled() * realButtonCount - (realButtonCount - 1) * (buttonSpace) ) * 0.35f;
	
		final float subTitleStartPos =  mTitle.getHeightScaled() + titleMargin + titleSpace;
		// Star row y lies below the last label row plus one star gap, adjusted by half the
		// difference between the scaled and unscaled star height.
		final float starStartY = mTitle.getHeightScaled() + titleMargin + titleSpace + 
				(mTitleBestScore.getHeightScaled() * SUB_TITLE_COUNT + (SUB_TITLE_COUNT - 1 ) * subTitleSpace) +
				starSpace + ( mGrayStarts[0].getHeightScaled() - mGrayStarts[0].getHeight() ) / 2f;
		
		// Buttons start below the star row and one more star gap.
		final float buttonStartTop = mTitle.getHeightScaled() + titleMargin + titleSpace + 
				(mTitleBestScore.getHeightScaled() * SUB_TITLE_COUNT + (SUB_TITLE_COUNT - 1 ) * subTitleSpace) +
				starSpace + ( mGrayStarts[0].getHeightScaled() + starSpace ) ;

		// Horizontal gap between the label column and the value column.
		final float textXSpace = mTitleBestScore.getHeightScaled() * 0.5f;
	
		mTitle.setPosition(( this.mCamera.getWidth() - this.mTitle.getWidthScaled() ) / 2, titleMargin);
		
		// Labels are right-aligned to a column ending just left of center; every row but the rank
		// row uses the best-score label's width for this.
		mTitleBestScore.setPosition((this.mCamera.getWidth() - textXSpace) / 2 - mTitleBestScore.getWidthScaled(),
				subTitleStartPos + ( mTitleBestScore.getHeightScaled() + subTitleSpace) * 0);
		mTitleYourScore.setPosition((this.mCamera.getWidth() - textXSpace) / 2 - mTitleBestScore.getWidthScaled(),
				subTitleStartPos + ( mTitleBestScore.getHeightScaled() + subTitleSpace) * 1);
		mTitleTimeLeft.setPosition((this.mCamera.getWidth() - textXSpace) / 2 - mTitleBestScore.getWidthScaled(),
				subTitleStartPos + ( mTitleBestScore.getHeightScaled() + subTitleSpace) * 2);
		mTitleTimeBonus.setPosition((this.mCamera.getWidth() - textXSpace) / 2 - mTitleBestScore.getWidthScaled(),
				subTitleStartPos + ( mTitleBestScore.getHeightScaled() + subTitleSpace) * 3);
		mTitleTotalScore.setPosition((this.mCamera.getWidth() - textXSpace) / 2 - mTitleBestScore.getWidthScaled(),
				subTitleStartPos + ( mTitleBestScore.getHeightScaled() + subTitleSpace) * 4);
		mTitleRankNo.setPosition((this.mCamera.getWidth() - textXSpace) / 2 - mTitleRankNo.getWidthScaled(),
				subTitleStartPos + ( mTitleBestScore.getHeightScaled() + subTitleSpace) * 5);
		
		// Values start just right of center, and each is moved up so its bottom lines up with the
		// bottom of its label.
		mBestScore.setPosition((this.mCamera.getWidth() + textXSpace) / 2 , 
				mTitleBestScore.getY() + mTitleBestScore.getHeightScaled() - mBestScore.getHeightScaled());
		mYourScore.setPosition((this.mCamera.getWidth() + textXSpace) / 2 ,
				mTitleYourScore.getY() + mTitleYourScore.getHeightScaled() - mBestScore.getHeightScaled());
		mTimeLeft.setPosition((this.mCamera.getWidth() + textXSpace) / 2 ,
				mTitleTimeLeft.getY() + mTitleTimeLeft.getHeightScaled() - mBestScore.getHeightScaled());
		mTimeBonus.setPosition((this.mCamera.getWidth() + textXSpace) / 2 ,
				mTitleTimeBonus.getY() +   mTitleTimeBonus.getHeightScaled() - mBestScore.getHeightScaled());
		mTotalScore.setPosition((this.mCamera.getWidth() + textXSpace) / 2 , 
				mTitleTotalScore.getY() + mTitleTotalScore.getHeightScaled() - mBestScore.getHeightScaled());
		mRankNo.setPosition((this.mCamera.getWidth() + textXSpace) / 2 , 
				mTitleRankNo.getY() + mTitleRankNo.getHeightScaled() - mBestScore.getHeightScaled());
				
		for (int i = 0; i < this.mStarts.length; i++)
		{
			// Only y changes; x keeps the centered value set in onCreate.
			this.mGrayStarts[i].setPosition(this.mGrayStarts[i].getX(),  starStartY);
			this.mStarts[i].setPosition(this.mGrayStarts[i].getX(),  starStartY);
		}
		
		// Counts only shown buttons, so visible buttons stack without gaps in the order Continue,
		// Restart, Leaderboard, Quit.
		int buttonIndex = 0 ;
		
		if (this.mIsShowContinueButton)
		{
			this.mBtContinue.setPosition((this.mCamera.getWidth() - this.mBtQuit.getWidthScaled()) / 2,
					buttonStartTop + ((this.mBtQuit.getHeightScaled() + buttonSpace) * buttonIndex++));
			this.mBtContinue.setVisible(true);
		}else{
			// A hidden button is moved to the right edge of the camera and made invisible.
			this.mBtContinue.setPosition(this.mCamera.getWidth(), 0);
			this.mBtContinue.setVisible(false);
		}
		

		if (this.mIsShowRestartButton )
		{
			this.mBtRestart.setPosition((this.mCamera.getWidth() - this.mBtQuit.getWidthScaled()) / 2,
					buttonStartTop + ((this.mBtQuit.getHeightScaled() + buttonSpace) * buttonIndex++));
			this.mBtRestart.setVisible(true);
		}
		else
		{
			this.mBtRestart.setPosition(this.mCamera.getWidth(), 0);
			this.mBtRestart.setVisible(false);
		}

		

		if (isShowLeadboard)
		{
			this.mBtLeadboard.setPosition((this.mCamera.getWidth() - this.mBtQuit.getWidthScaled()) / 2,
					buttonStartTop + ((this.mBtQuit.getHeightScaled() + buttonSpace) * buttonIndex++));
			this.mBtLeadboard.setVisible(true);
		}
		else
		{
			this.mBtLeadboard.setPosition(this.mCamera.getWidth(), 0);
			this.mBtLeadboard.setVisible(false);
		}

		// Quit is always shown and always takes the last slot.
		this.mBtQuit.setPosition((this.mCamera.getWidth() - this.mBtQuit.getWidthScaled()) / 2,
				buttonStartTop + ((this.mBtQuit.getHeightScaled() + buttonSpace) * buttonIndex++));
	}

	private void showAnimation()
	{
		// Resets alpha, modifiers and displayed values each time the dialog is attached, so a
		// repeat showing replays from blank.
		this.mTitleBestScore.setAlpha(0);
		this.mTitleYourScore.setAlpha(0);
		this.mTitleTimeLeft.setAlpha(0);
		this.mTitleTimeBonus.setAlpha(0);
		this.mTitleTotalScore.setAlpha(0);

		this.mTitleBestScore.clearShapeModifiers();
		this.mTitleYourScore.clearShapeModifiers();
		this.mTitleTimeLeft.clearShapeModifiers();
		this.mTitleTimeBonus.clearShapeModifiers();
		this.mTitleTotalScore.clearShapeModifiers();
		
		this.mTitleRankNo.setAlpha(0);
		this.mRankNo.setAlpha(0);
		
		// Values are reset to 0 and later increased by the result with addScore, so each one ends
		// at its result value.
		this.mBestScore.setScore(0);
		this.mYourScore.setScore(0);
		this.mTimeLeft.setText(String.format("%d%%", this.mResultTimeLeft));
		this.mTimeBonus.setScore(0);
		this.mTotalScore.setScore(0);
		
		this.mBestScore.setAlpha(0);
		this.mYourScore.setAlpha(0);
		this.mTimeLeft.setAlpha(0);
		this.mTimeBonus.setAlpha(0);
		this.mTotalScore.setAlpha(0);
		
		this.mBestScore.clearShapeModifiers();
		this.mYourScore.clearShapeModifiers();
		this.mTimeLeft.clearShapeModifiers();
		this.mTimeBonus.clearShapeModifiers();
		this.mTotalScore.clearShapeModifiers();
		this.mTitleRankNo.clearShapeModifiers();
		this.mRankNo.clearShapeModifiers();
		
		for (int i = 0; i < this.mStarts.length; i++)
		{
			this.mGrayStarts[i].setAlpha(0);
			this.mStarts[i].setAlpha(0);

			this.mGrayStarts[i].clearShapeModifiers();
			this.mStarts[i].clearShapeModifiers();
		}

		// Starts the reveal chain. Each step's listener adds the row's score, then starts the next
		// label with a 0.3 s delay and 0.2 s fade, while the matching value fades in alongside it.
		// Adding up best 0.2, score 0.5, time left 0.5, time bonus 0.2 (no delay), total 0.5 and
		// rank 0.5 shows the stars about 2.4 s after attach.
		this.mTitleBestScore.addShapeModifier(new FadeInModifier(ANIMATION_SCORE_FADEIN,
				new IShapeModifier.IShapeModifierListener()
				{
					@Override
					public void onModifierFinished(IModifier<IShape> pTitleBestScoreAlphaModifier, IShape pShape)
					{
						LevelPassedDialog.this.mBestScore.addScore(LevelPassedDialog.this.mResultBestScore);

						LevelPassedDialog.this.mTitleYourScore.addShapeModifier(new SequenceShapeModifier(
								new IShapeModifier.IShapeModifierListener()
								{
									@Override
									public void onModifierFinished(IModifier<IShape> pTitleTimeBonusAlphaModifier,
											IShape pShape)
									{
										LevelPassedDialog.this.mYourScore.addScore(LevelPassedDialog.this.mResultYourScore);

										LevelPassedDialog.this.mTitleTimeLeft.addShapeModifier(new SequenceShapeModifier(
												new IShapeModifier.IShapeModifierListener()
												{
													@Override
													public void onModifierFinished(
															IModifier<IShape> pTitleTimeLeftAlphaModifier,
															IShape pShape)
													{
														// The time-bonus label fades in right away with no
														// delay after time left appears.
														LevelPassedDialog.this.mTitleTimeBonus
																.addShapeModifier(new SequenceShapeModifier(
																		new IShapeModifier.IShapeModifierListener()
																		{
																			@Override
																			public void onModifierFinished(
																					IModifier<IShape> pTimeBonusAlphaModifier,
																					IShape pShape)
																			{
																				LevelPassedDialog.this.mTimeBonus
																						.addScore(LevelPassedDialog.this.mResultTimeBonus);

																				LevelPassedDialog.this.mTitleTotalScore
																						.addShapeModifier(new SequenceShapeModifier(
																								new IShapeModifier.IShapeModifierListener()
																								{
																									@Override
																									public void onModifierFinished(
																											IModifier<IShape> pTotalScoreAlphaModifier,
																											IShape pShape)
																									{
																										LevelPassedDialog.this.mTotalScore
																												.addScore(LevelPassedDialog.this.mResultTotalScore);
																										
																										LevelPassedDialog.this.mTitleRankNo
																											.addShapeModifier(new SequenceShapeModifier(
																											new IShapeModifier.IShapeModifierListener()
																											{
																												@Override
																												public void onModifierFinished(
																														IModifier<IShape> pTotalScoreAlphaModifier,
																														IShape pShape)
																												{
																													// The rank label's fade ends the chain; stars and
																													// possible sub-dialogs follow from here.
																													showStarAnimation();
																													showSubDialogs();
																												}
																											},
																											new DelayModifier(ANIMATION_SCORE_SHOW_DELAY),
																											new FadeInModifier(ANIMATION_SCORE_FADEIN)));
																										
																										// Rank value fades in with its label; its text is
																										// set separately by sendLevelScore.
																										LevelPassedDialog.this.mRankNo
																											.addShapeModifier(new SequenceShapeModifier(
																											new DelayModifier(ANIMATION_SCORE_SHOW_DELAY),
																											new FadeInModifier(ANIMATION_SCORE_FADEIN)));
																									}
																								},
																								new DelayModifier(ANIMATION_SCORE_SHOW_DELAY),
																								new FadeInModifier(ANIMATION_SCORE_FADEIN)));
																				
																				// Total value fades in alongside its label, using
																				// the same delay and fade.
																				LevelPassedDialog.this.mTotalScore
																						.addShapeModifier(new SequenceShapeModifier(
																								new DelayModifier(ANIMATION_SCORE_SHOW_DELAY),
																								new FadeInModifier(ANIMATION_SCORE_FADEIN)));
																			}
																		},
																		new FadeInModifier(ANIMATION_SCORE_FADEIN)));

														LevelPassedDialog.this.mTimeBonus
																.addShapeModifier(new SequenceShapeModifier(
																		new FadeInModifier(ANIMATION_SCORE_FADEIN)));
													}
												}, new DelayModifier(ANIMATION_SCORE_SHOW_DELAY),
												new FadeInModifier(ANIMATION_SCORE_FADEIN)));

										LevelPassedDialog.this.mTimeLeft.addShapeModifier(new SequenceShapeModifier(
												new DelayModifier(ANIMATION_SCORE_SHOW_DELAY),
												new FadeInModifier(ANIMATION_SCORE_FADEIN)));
									}
								}, new DelayModifier(ANIMATION_SCORE_SHOW_DELAY),
								new FadeInModifier(ANIMATION_SCORE_FADEIN)));

						LevelPassedDialog.this.mYourScore.addShapeModifier(new SequenceShapeModifier(
								new DelayModifier(ANIMATION_SCORE_SHOW_DELAY),
								new FadeInModifier(ANIMATION_SCORE_FADEIN)));
					}
				}));

		// Best-score value fades in alongside its label, which starts the chain.
		this.mBestScore.addShapeModifier(new FadeInModifier(ANIMATION_SCORE_FADEIN));

	}

	private final void showStarAnimation()
	{
		for (int i = 0; i < this.mStarts.length; i++)
		{
			// Gray slots appear after a 0.3 s delay and a 0.2 s fade; the listener does nothing.
			this.mGrayStarts[i].addShapeModifier(new SequenceShapeModifier( new IShapeModifier.IShapeModifierListener()
			{
				@Override
				public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem)
				{
				}
			}, new DelayModifier(STAR_ANIMATION_TIME), new FadeInModifier(0.2f)));
		}

		// The awarded stars' modifiers are added on the update thread.
		GameApp.instance.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				// mResultStarCount must lie between 0 and STAR_COUNT, since it indexes mStarts
				// directly.
				for (int i = 0; i < LevelPassedDialog.this.mResultStarCount; i++)
				{
					// Star i waits 0.36 + 0.6·i s, then shrinks from ten times to one times the
					// scale factor over 0.3 s while fading in. For example, star 2 starts at 1.56
					// s and lands at 1.86 s.
					LevelPassedDialog.this.mStarts[i].addShapeModifier(new SequenceShapeModifier(
							new IShapeModifier.IShapeModifierListener()
							{
								@Override
								public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem)
								{
									// One sound plays as each awarded star finishes scaling.
									ResLib.instance.playSound(SOUND_STAR_AWARD);
								}
							}, new DelayModifier( 0.36f + i * STAR_ANIMATION_TIME*2), new ScaleModifier(STAR_ANIMATION_TIME, 10 * GameApp.sScaleFactor,
							GameApp.sScaleFactor)));

					LevelPassedDialog.this.mStarts[i].addShapeModifier(new SequenceShapeModifier(new DelayModifier( 0.36f + i * STAR_ANIMATION_TIME*2),
							new FadeInModifier(STAR_ANIMATION_TIME)));
				}
			}
		});
	}

	/**
	 * Stores the results for the next attach; total is derived here as yourScore plus timeBonus.
	 */
	public void setResult(String opid, int yourScore, int timeLeft, int timeBonus, int starCount, int bestScore)
	{
		this.mResultYourScore = yourScore;
		this.mResultTimeLeft = timeLeft;
		this.mResultTimeBonus = timeBonus;
		this.mResultTotalScore = yourScore + timeBonus;
		this.mResultStarCount = starCount;
		this.mCurrentLevelOPID = opid;
		this.mResultBestScore = bestScore;
	}

	public void sendLevelScore(final Level level, final int score)
	{
		// The rank shows "*" until a leaderboard rank arrives, and stays so if none does.
		this.mRankNo.setText("*");
		// The level's local best is raised only when this score beats it.
		if( score > level.getBestScore()){
			level.setBestScore(score);
		}
		if (GameApp.instance.isOpenFeintInitialized())
		{
			// Submits only when the leaderboard service is initialized; the leaderboard id comes
			// from the level.
			final Score submitScore = new Score(score, AppHelper.translateScoreText(score));
			final Leaderboard levelLeadboard = new Leaderboard(level.getOPID());
			submitScore.submitTo(levelLeadboard, new Score.SubmitToCB()
			{
				@Override
				public void onSuccess(boolean newHighScore)
				{
					// Rank lookup needs a connection and a logged-in user; otherwise the rank
					// stays "*".
					if (OpenFeint.isNetworkConnected() && OpenFeint.isUserLoggedIn())
					{
						levelLeadboard.getUserScore(OpenFeint.getCurrentUser(), new Leaderboard.GetUserScoreCB()
						{
							@Override
							public void onSuccess(final Score score)
							{
								// The rank text and level data are updated on the update thread;
								// the level's best becomes the leaderboard's stored score for the
								// user.
								if (score != null)
								{
									GameApp.instance.runOnUpdateThread(new Runnable()
									{
										@Override
										public void run()
										{
											LevelPassedDialog.this.mRankNo.setScore(score.rank);
											level.setBestScore((int)score.score);
											level.setRank(score.rank);
										}
									});
								}
							}
						});
					}
				}

				// Submission failures are ignored, leaving the rank at "*".
				@Override
				public void onFailure(String exceptionMessage)
				{
				}
			});
		}
	}
	
	/**
	 * Replaces any earlier suggestion sub-dialog and loads the new one; showSubDialogs and the
	 * back key pick it up.
	 */
	public final void loadNewGameSuggestionSubDialog(final GameItem gameItem)
	{
		mNewGameSuggestionSubDialog = new NewGameSuggestionSubDialog(this, gameItem);
		mNewGameSuggestionSubDialog.load();
	}
	
	private void showSubDialogs()
	{		
		// Java evaluates && before ||, so this is true when a loaded suggestion has not been
		// shown, or when the game is not rated and the rate sub-dialog has not been shown.
		if( mNewGameSuggestionSubDialog != null && !mNewGameSuggestionSubDialog.isShown() 
				|| GameApp.instance.getCoinBox().isRated() == false && !mRateGameSubDialog.isShown()) 
		{
			Random random = new Random();
			float next = random.nextFloat();
			// Offers a sub-dialog on about 65% of showings; a draw of 0.7, for example, shows
			// nothing this time.
			if(next <= 0.65f)
			{
				// Waits 2.5 s on the title's modifier, which onAttach clears if the dialog is
				// shown again first.
				mTitle.addShapeModifier(new DelayModifier(2.5f, new IShapeModifier.IShapeModifierListener()
				{
					@Override
					public void onModifierFinished(IModifier<IShape> pModifier, IShape pItem )
					{
						// Conditions are checked again after the delay; rating takes priority over
						// the game suggestion.
						if(GameApp.instance.getCoinBox().isRated() == false && !mRateGameSubDialog.isShown())
						{
							// The buttons stop taking touches while the sub-dialog is open;
							// onSubDialogDetach registers them again.
							mMenuScene.unregisterTouchArea(mBtContinue);
							mMenuScene.unregisterTouchArea(mBtRestart);
							mMenuScene.unregisterTouchArea(mBtLeadboard);
							mMenuScene.unregisterTouchArea(mBtQuit);
							mRateGameSubDialog.show();
						}
						else if(mNewGameSuggestionSubDialog != null && !mNewGameSuggestionSubDialog.isShown() )
						{
							mMenuScene.unregisterTouchArea(mBtContinue);
							mMenuScene.unregisterTouchArea(mBtRestart);
							mMenuScene.unregisterTouchArea(mBtLeadboard);
							mMenuScene.unregisterTouchArea(mBtQuit);
							mNewGameSuggestionSubDialog.show();
						}
					}
				}));
			}			
		}
	}
}
