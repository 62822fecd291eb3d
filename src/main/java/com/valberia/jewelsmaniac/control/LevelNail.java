/*
 * One row of the level list: a background sprite scaled by the app scale factor, carrying a status
 * icon, the level number or coin cost, a rank, a best score and three stars. All children are
 * placed once, in the row's local unscaled coordinates. Its Level supplies the data at
 * construction and again in updateLevelStatus, which re-reads status, score, stars and rank. A
 * level with nonzero status shows only the status icon; open levels also show the sparkles, texts
 * and stars. onSelected lights a selection sparkle and runs a callback half a second later.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.appext.font.ScoreText;
import com.valberia.appext.font.TexFont;
import com.valberia.appext.font.TexText;
import com.valberia.appext.partical.BaseParticleEffect;
import com.valberia.appext.ui.ScaledSprite;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.effects.LevelNailEffect;
import com.valberia.jewelsmaniac.effects.LevelNailSelectedEffect;
import com.valberia.jewelsmaniac.leveldef.Level;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.modifier.IModifier;

public class LevelNail extends Sprite implements ResConst {

	/**
	 * These are tile indices into the status texture, not the raw status values held by Level.
	 */
	public static final int LEVEL_STATUS_OPEN = 0;

	public static final int LEVEL_STATUS_LOCK = 1;

	public static final int LEVEL_STATUS_COIN = 2;

	private static final float LEVEL_FONT_SCALE_SIZE = 0.6f;

	private static final float SCORE_FONT_SCALE_FACTOR = 0.45f;

	private static final float COIN_FONT_SCALE_FACTOR = 0.5f;

	private static final int STAR_COUNT = 3;

	/**
	 * Gap, in star widths, between the last star and the row's right edge.
	 */
	private static final float STAR_RIGHT_MARGIN = 0.6f;

	private static final int STAR_GOLD = 0;

	private static final int STAR_GRAY = 1;

	/**
	 * Fraction of an icon's height by which icons are lifted above the vertical centre.
	 */
	private static final float NAIL_TOP_MARGIN = 0.08f;

	/**
	 * Left gap of the status icon, in icon widths.
	 */
	private static final float LEVEL_NAIL_UNLOCK_LEFT_MARGIN = 0.3f;

	private final Level mLevel;

	// Background effect
	private final BaseParticleEffect mSparks;

	// Selected Background effect
	private final BaseParticleEffect mSelectedSparks;

	// Level Status image
	private TiledSprite mStatusImage;

	// Level Text
	private TexText mLevelText;

	// Rank Text
	private Sprite mTextRank;

	// Rank number
	private ScoreText mRankNo;

	// Best score Text
	private Sprite mTitleBestScore;

	// Best score point
	private ScoreText mTextBestScore;

	// Best score stars
	private final TiledSprite[] mStarts;

	// Coin image
	private Sprite mCoin;

	// Coin count
	private ScoreText mCoinCount;

	/**
	 * Builds every child once. Later calls change only tiles, texts and scores, never positions.
	 */
	public LevelNail(float pX, float pY,
			TextureRegion pTiledTextureRegion,
			RectangleVertexBuffer pRectangleVertexBuffer,
			TexFont levelFont,
			int levelID,
			Level level) {
		super(pX, pY, pTiledTextureRegion, pRectangleVertexBuffer);

		// Scaling about the top-left keeps each row's stacking in the list consistent with its
		// scaled height.
		this.setScaleCenter(0, 0);
		this.setScale(GameApp.sScaleFactor);

		// 1. Create level data
		this.mLevel = level;

		// 2. Create background effects
		this.mSparks = new LevelNailEffect(this.getWidth() * 0.45f,
				this.getHeight() * 0.25f, this.getWidth() * 0.9f,
				this.getHeight() * 0.7f, 5);
		this.mSelectedSparks = new LevelNailSelectedEffect(
				this.getWidth() * 0.45f, this.getHeight() * 0.25f,
				this.getWidth() * 0.9f, this.getHeight() * 0.7f, 5);
		// The selection sparkle stays off until onSelected.
		this.mSelectedSparks.switchOff();

		// 3. Create level status image
		TiledTextureRegion tiledTextureRegin = BradeTor.instance
				.getTiledTextureRegin(TEX_LEVEL_STATUS);
		RectangleVertexBuffer rectangleVertexBuffer = BradeTor.instance
				.getVertexBuffer(tiledTextureRegin.getTileWidth(),
						tiledTextureRegin.getTileHeight());

		this.mStatusImage = new TiledSprite(0, 0, tiledTextureRegin,
				rectangleVertexBuffer);
		// Level status 0 means open. An open level with a positive coin count shows the coin tile,
		// otherwise the open tile; any other status shows the lock tile.
		this.mStatusImage.setCurrentTileIndex(this.mLevel.getLevelStatus() == 0
				? (this.mLevel.getCoinCount() > 0 ? LEVEL_STATUS_COIN : LEVEL_STATUS_OPEN)
				: LEVEL_STATUS_LOCK);
		// The icon sits 0.3 of its width from the left and is centred vertically less a small
		// lift. A row height of 100 and icon height of 60 give y = (100 - 60 - 4.8) / 2 = 17.6.
		this.mStatusImage.setPosition(LEVEL_NAIL_UNLOCK_LEFT_MARGIN
				* this.mStatusImage.getWidth(),
				(this.getHeight() - this.mStatusImage.getHeight()
						- this.mStatusImage.getHeight() * NAIL_TOP_MARGIN) / 2);

		// 4. Create level text
		this.mLevelText = new TexText(levelFont, String.format("%d", levelID));
		this.mLevelText.setScaleCenter(0, 0);
		this.mLevelText.setScale(LEVEL_FONT_SCALE_SIZE);
		// The number is centred on the status icon using its size at 0.6 scale.
		this.mLevelText.setPosition(mStatusImage.getX()
				+ (mStatusImage.getWidth() - mLevelText.getWidthScaled()) / 2,
				mStatusImage.getY()
						+ (mStatusImage.getHeight() - mLevelText
								.getHeightScaled()) / 2);

		// 5. Create Rank Text
		this.mTextRank = new Sprite(0, 0,
				BradeTor.instance.getTextureRegin(TEX_TEXT_LEVEL_RANK), BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_TEXT_LEVEL_RANK).getWidth(), BradeTor.instance.getTextureRegin(TEX_TEXT_LEVEL_RANK).getHeight()));
		this.mTextRank.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);

		// 6. Create Rank points
		this.mRankNo = new ScoreText(ResLib.instance.getDarkScoreFont(), "",
				0.5f);
		this.mRankNo.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.mRankNo.setScaleCenter(0, 0);
		this.mRankNo.setScale(0.55f);
		// The asterisk is a placeholder until a rank arrives; resetRank restores it.
		this.mRankNo.setText("*");

		// The rank and best-score labels both start just right of the icon, 5 percent of its width
		// past its edge.
		float rankStartX = this.mStatusImage.getX() + this.mStatusImage.getWidthScaled()
				* 1.05f;
		this.mTextRank.setPosition(rankStartX, this.mTextRank.getHeightScaled()
				* 0.75f);
		// The rank number follows its label and shares the label's bottom edge; the best score
		// below is placed the same way.
		this.mRankNo
				.setPosition(this.mTextRank.getX() + this.mTextRank.getWidthScaled(),
						this.mTextRank.getY() + this.mTextRank.getHeightScaled()
								- this.mRankNo.getHeightScaled());

		// 7. Create Best score Text
		TextureRegion textureRegion = BradeTor.instance
				.getTextureRegin(TEX_BEST_SCORE);
		rectangleVertexBuffer = BradeTor.instance.getVertexBuffer(
				textureRegion.getWidth(), textureRegion.getHeight());

		this.mTitleBestScore = new Sprite(0, 0, textureRegion,
				rectangleVertexBuffer);
		this.mTitleBestScore.setPosition(rankStartX, this.mTextRank.getY()
				+ this.mTextRank.getHeightScaled() * 1.1f);

		// 8. Create Best Score points
		this.mTextBestScore = new ScoreText(ResLib.instance.getJewelScoreFont(),
				"", 0.5f);
		this.mTextBestScore.setScaleCenter(0, 0);
		this.mTextBestScore.setScale(SCORE_FONT_SCALE_FACTOR);
		this.mTextBestScore.setScore(this.mLevel.getBestScore());
		this.mTextBestScore
				.setPosition(
						this.mTitleBestScore.getX()
								+ this.mTitleBestScore.getWidthScaled(),
						this.mTitleBestScore.getY()
								+ this.mTitleBestScore.getHeightScaled()
								- this.mTextBestScore.getHeightScaled());

		// 9. Create Stars
		this.mStarts = new TiledSprite[STAR_COUNT];
		for (int i = 0; i < mStarts.length; i++) {
			this.mStarts[i] = new TiledSprite(0, 0,
					BradeTor.instance.getTiledTextureRegin(TEX_STAR_BIG));
			this.mStarts[i].setBlendFunction(GL10.GL_SRC_ALPHA,
					GL10.GL_ONE_MINUS_SRC_ALPHA);
			this.mStarts[i].setScaleCenter(0, 0);
			this.mStarts[i].setScale(0.65f);
			// Stars are right-aligned. With row width 400 and scaled star width 30, star i sits at
			// 400 - 30 * (3 - i) - 18, giving 292, 322 and 352.
			this.mStarts[i].setPosition(
							this.getWidth()
									- this.mStarts[i].getWidthScaled()
									* (STAR_COUNT - i)
									- this.mStarts[i].getWidthScaled()
									* STAR_RIGHT_MARGIN,
							(this.getHeight() - this.mStarts[i]
									.getHeightScaled() - this.mStatusImage
									.getHeightScaled() * NAIL_TOP_MARGIN) / 2);

			// The first starCount stars are gold and the rest gray. A count of 2 gives gold, gold,
			// gray; any count of 3 or more makes all three gold.
			this.mStarts[i].setCurrentTileIndex(i < this.mLevel.getStarCount() ? STAR_GOLD : STAR_GRAY);
		}

		// 10. Create coin Image
		TextureRegion texCoin = BradeTor.instance.getTextureRegin(TEX_COIN_COST);
		this.mCoin = new ScaledSprite(0, 0, texCoin, BradeTor.instance.getVertexBuffer(texCoin.getWidth(), texCoin.getHeight()));
		this.mCoin.setScale(0.75f);
		// The coin sits 10 right of the icon's left edge and 6 above the row's bottom, with its
		// count just after it.
		this.mCoin.setPosition(this.mStatusImage.getX() + 10, this.getHeight() - this.mCoin.getHeightScaled() - 6);

		// 11. Create Coin Count
		this.mCoinCount = new ScoreText(ResLib.instance.getDarkScoreFont(), "x");
		this.mCoinCount.setScaleCenter(0, 0);
		this.mCoinCount.setScale(COIN_FONT_SCALE_FACTOR);
		this.mCoinCount.setScore(this.mLevel.getCoinCount());
		this.mCoinCount.setPosition(this.mCoin.getX() + this.mCoin.getWidthScaled() - 2, this.mCoin.getY() + 5);
	}

	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);

		pGL.glPushMatrix();

		// Children are drawn inside the row's transformation, so their local positions move and
		// scale with the row.
		this.onApplyTransformations(pGL);
		{
			this.mStatusImage.onDraw(pGL, pCamera);

			// A locked row shows nothing beyond its status icon.
			if (this.mLevel.getLevelStatus() == 0) {
				this.mSparks.onDraw(pGL, pCamera);

				this.mSelectedSparks.onDraw(pGL, pCamera);

				// While a coin count is set, the coin cost replaces the level number.
				if (this.mLevel.getCoinCount() > 0) {
					this.mCoin.onDraw(pGL, pCamera);
					this.mCoinCount.onDraw(pGL, pCamera);
				} else {
					this.mLevelText.onDraw(pGL, pCamera);
				}

				for (int i = 0; i < mStarts.length; i++) {
					this.mStarts[i].onDraw(pGL, pCamera);
				}
				this.mTextRank.onDraw(pGL, pCamera);
				this.mRankNo.onDraw(pGL, pCamera);

				this.mTitleBestScore.onDraw(pGL, pCamera);
				this.mTextBestScore.onDraw(pGL, pCamera);
			} 
		}
		pGL.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		// Both effects advance even on locked rows, where they are not drawn.
		this.mSelectedSparks.onUpdate(pSecondsElapsed);
		this.mSparks.onUpdate(pSecondsElapsed);
	}

	public final void resetRank() {
		this.mRankNo.setText("*");
	}

	/**
	 * Shows the given rank and score. The score is written into the level only when it differs
	 * from the stored best.
	 */
	public final void setRankAndHighScore(int rank, int score) {
		this.mRankNo.setScore(rank);
		this.mTextBestScore.setScore(score);
		if (score != mLevel.getBestScore()) {
			this.mLevel.setBestScore(score);
		}
	}

	public final void updateLevelStatus() {
		this.mStatusImage.setCurrentTileIndex(
				this.mLevel.getLevelStatus() == 0
				? (this.mLevel.getCoinCount() > 0 ? LEVEL_STATUS_COIN : LEVEL_STATUS_OPEN)
				: LEVEL_STATUS_LOCK);
		this.mTextBestScore.setScore(this.mLevel.getBestScore());
		for (int i = 0; i < mStarts.length; i++) {
			this.mStarts[i].setCurrentTileIndex(i < this.mLevel.getStarCount() ? STAR_GOLD : STAR_GRAY);
		}
		// A rank of -1 skips the update, leaving the shown rank as it was rather than restoring
		// the placeholder.
		if (this.mLevel.getRank() != -1) {
			this.setRankAndHighScore(this.mLevel.getRank(), this.mLevel.getBestScore());
		}
	}
	

	public final void onSelected(Runnable handle) {
		this.mSelectedSparks.switchOn();

		// Each call adds its own delay, so every call runs the handle once. The handle runs before
		// the sparkle is switched off.
		this.addShapeModifier(new DelayModifier(0.5f, new IShapeModifier.IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							IModifier<IShape> pModifier, IShape pItem) {
						handle.run();
						mSelectedSparks.switchOff();
					}
				}));
	}
}
