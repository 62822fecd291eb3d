/*
 * Builds a hexagon board as a 15 by 4 grid, fills it with jewels and items chosen by a LevelMap,
 * and runs the match, refill, hint and reshuffle cycle one frame at a time. Event methods only
 * raise flags such as the refill and pair-check flags, and onUpdateContents acts on them once
 * every jewel reports ready. This keeps new jewels and hints from appearing while animations are
 * still running. Matches found by checkSameLineJewels score through pooled floating texts and
 * count toward chain bonuses. Long links also fire thunder flashes, while the fire* methods carry
 * out item effects such as blasts, bombs, chain thunder, clocks and coins. load fills the grid
 * that every other method walks, and onAttached then drops the jewels that load stacked above the
 * board.
 */
package com.valberia.jewelsmaniac.jewels;

import com.valberia.appext.font.TexFont;
import com.valberia.appext.font.TexText;
import com.valberia.appext.ui.EntityContainer;
import com.valberia.appext.ui.PoolEntity;
import com.valberia.jewelsmaniac.control.BombFlame;
import com.valberia.jewelsmaniac.control.ChainThunderFlame;
import com.valberia.jewelsmaniac.control.ThunderFlash;
import com.valberia.jewelsmaniac.control.TimerClock;
import com.valberia.jewelsmaniac.control.TwoWayBlastFlame;
import com.valberia.jewelsmaniac.effects.ClockEffect;
import com.valberia.jewelsmaniac.effects.CoinEffect;
import com.valberia.jewelsmaniac.effects.PraiseText;
import com.valberia.jewelsmaniac.effects.TwoWayBlastEffect;
import com.valberia.jewelsmaniac.item.BaseItem;
import com.valberia.jewelsmaniac.item.ItemBomb;
import com.valberia.jewelsmaniac.item.ItemChainThunder;
import com.valberia.jewelsmaniac.item.ItemClock;
import com.valberia.jewelsmaniac.item.ItemCoin;
import com.valberia.jewelsmaniac.item.ItemTwoWayBlast;
import com.valberia.jewelsmaniac.map.LevelMap;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier.IShapeModifierListener;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.MoveYModifier;
import org.anddev.andengine.entity.shape.modifier.ParallelShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleAtModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.pool.Pool;

/*
 * A class specifies the scene view of game board.
 */
public class JewelsBoard extends EntityContainer implements ResConst {
	// for animation
	private static final float ANIMATION_COIN_MOVE_PACE = 0.1f;
	/**
	 * Seconds of travel per block height for flying clock effects; the coin constant above plays
	 * the same role for coins. In fireClock, a distance of 5 block heights takes 5 * 0.1 = 0.5 s.
	 */
	private static final float ANIMATION_CLOCK_MOVE_PACE = 0.1f;
	/**
	 * Base animation time. The no-moves sequence spins, shrinks and fades jewels over this full
	 * second, and tenths of it stagger blasts and bombs at 0.1 s per step. Multiples of 0.35 of it
	 * space chained thunder flashes.
	 */
	private static final float ANIMATION_JEWEL_MOVE_OUT = 1.0f;
	private static final float ANIMATION_DELAY_JEWEL_MOVE_OUT = 1.0f;
	/**
	 * Fade-in time of a floating score text before it starts rising.
	 */
	private static final float ANIMATION_SCORE_SHOW_DELAY = 0.1f;
	/**
	 * Total time a score text rises, pops and fades before it is recycled into mScoreTextPool.
	 */
	private static final float ANIMATION_SCORE_SHOW_TIME = 1.0f;
	/**
	 * Delay from detecting no moves to refilling the board. The no-moves text appears at 1 s and
	 * the jewels vanish over the next second, so the refill at 2.5 s begins after they are gone.
	 */
	private static final float ANIMATION_DELAY_GENERATE_JEWELS = 2.5f;
	/**
	 * Length of each of the eight moves in fireVibration, so one shake lasts 8 * 0.03 = 0.24 s.
	 */
	private static final float ANIMATION_VIBRATION_PACE = 0.03f;
	// chain setting
	private static final float CHAIN_MATCH_SECONDS_LIMITATION = 2.5f;
	/**
	 * Seconds mHintModifier waits after a swappable pair is chosen before highlighting it. Every
	 * recheck restarts this countdown.
	 */
	private static final float HINT_DELAY_TIME = 10f;
	// score setting
	private static final int SCORE_BASE = 100;
	/**
	 * Resting scale of score text. addScore starts it at half this value (0.25), pops it to 1.5
	 * times (0.75), then settles it back at 0.5.
	 */
	private static final float SCORE_FONT_SCALE_FACTOR = 0.5f;
	// constants
	private static final int NONE = -1;
	// others
	private static final int JEWELS_COUNT_FOR_THUNDER = 4;
	/**
	 * Largest number of extra targets fireChainThunder picks in addition to the block that
	 * triggered it.
	 */
	private static final int CHAIN_THUNDER_COUNT = 5;
	/**
	 * Initial capacity only; mClosedBlocks grows as needed.
	 */
	private static final int RESERVED_CLOSED_BLOCKS = 50;

	// first row index of each column, per row parity
	private final int[] mFirstRowIDs = new int[8];
	// last row index of each column, per row parity
	private final int[] mLastRowIDs = new int[8];
	// 2-dimension hexagon blocks
	private final HexagonBlock[][] mBlocks = new HexagonBlock[15][4];
	/**
	 * Scratch list reused by getRandomTargetBlock and fireChainThunder. Each of them clears it
	 * before filling it, so its contents only matter within a single call.
	 */
	private final List<HexagonBlock> mClosedBlocks = new ArrayList<HexagonBlock>(
			RESERVED_CLOSED_BLOCKS);
	// view of final star
	private JewelFinalStar mFinalStar = null;
	// view of chain bonus
	private final PraiseText[] mTextChainBonus = new PraiseText[4];
	// flag of level up
	private boolean mIsLevelUp = false;
	// flag of all blocks opened
	private boolean mIsAllBlocksOpened = false;
	// flag of checking need to generate a new jewel
	private boolean mNeedGenerateNewJewels = false;
	// flag of checking swappable jewel pares
	private boolean mNeedCheckJewelsPares = false;
	// for chain bonus processing
	private float mSecondsElapsedSinceLastMatch = 0f;
	/**
	 * Number of matches made without a gap of 2.5 s or more between them. addScore multiplies
	 * points by this count plus one, and onSameJewelsMatched uses it for chain bonus tiers.
	 */
	private int mChainMatchTimesCount = 0;
	private final Random mRandom = new Random();
	/**
	 * The swappable pair currently chosen for the hint, or null. Its blocks have their hint hidden
	 * on every new match and on every pair recheck.
	 */
	private List<HexagonBlock> mHinkLinkList;
	/**
	 * Source of random jewel and item types; generateItem does nothing while it is null.
	 */
	private LevelMap mLevelMap = null;

	// properties
	private final float mBlockHeight;
	// font for score text
	private final TexFont mScoreFont;
	// retrieve from resource library
	private final Sprite mTextNoMoves;

	// delay modifier, used for hint
	private final IModifier<IShape> mHintModifier;

	// pool providing score text
	private final Pool<PoolEntity> mScoreTextPool;

	// pool of thunder flashes
	private final Pool<PoolEntity> mThunderPool;

	/**
	 * Sizes the board to the view and takes the block tile height as the length unit for shakes,
	 * flights and score rises. It then centres the no-moves sprite and builds the reusable hint
	 * modifier, the two entity pools and the chain bonus texts.
	 */
	public JewelsBoard(final float viewWidth, final float viewHeight) {
		super(0, 0);

		mWidth = viewWidth;
		mHeight = viewHeight;
		mBlockHeight = BradeTor.instance.getTiledTextureRegin(TEX_BLOCK).getTileHeight();
		mScoreFont = ResLib.instance.getDarkScoreFont();
		mTextNoMoves = new Sprite(0, 0,
				BradeTor.instance.getTextureRegin(TEX_TEXT_NO_MOVES));
		mTextNoMoves.setPosition((mWidth - mTextNoMoves.getWidth()) / 2,
				(mHeight - mTextNoMoves.getHeight()) / 2);

		// One delay modifier reused for every hint. checkSwapJewelPares removes, resets and
		// re-adds it, so the 10 s count restarts each time a new pair is picked. When it finishes,
		// it highlights whatever mHinkLinkList holds at that moment.
		mHintModifier = new DelayModifier(HINT_DELAY_TIME,
				new IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							final IModifier<IShape> pModifier,
							final IShape pItem) {
						if (mHinkLinkList != null) {
							for (int i = 0; i < mHinkLinkList.size(); i++) {
								mHinkLinkList.get(i).showHint();
							}
							ResLib.instance.playSound(SOUND_JEWELS_HINT);
						}
					}
				});

		//
		// pool for score text
		//
		mScoreTextPool = new Pool<PoolEntity>(30) {
			// New pool items start with placeholder text; addScore overwrites the text on every
			// use.
			@Override
			protected PoolEntity onAllocatePoolItem() {
				return new PoolEntity(new TexText(mScoreFont, "100"));
			}

			// A recycled text still carries the modifiers, alpha and scale of its last animation.
			// These are reset here before the caller sets up a new animation.
			@Override
			protected void onHandleObtainItem(
					final PoolEntity pPoolEntity) {
				final TexText scoreText = (TexText) pPoolEntity
						.getEntity();
				// Standard alpha blending, so the fade-in and fade-out modifiers in addScore show.
				scoreText.setBlendFunction(GL10.GL_SRC_ALPHA,
						GL10.GL_ONE_MINUS_SRC_ALPHA);
				scoreText.clearShapeModifiers();
				scoreText.setAlpha(1.0f);
				scoreText.setScale(SCORE_FONT_SCALE_FACTOR);
				super.onHandleObtainItem(pPoolEntity);
			}
		};

		//
		// pool for thunders
		//
		mThunderPool = new Pool<PoolEntity>(10) {
			@Override
			protected PoolEntity onAllocatePoolItem() {
				final PoolEntity poolEntity = new PoolEntity();
				final ThunderFlash thunder = new ThunderFlash() {
					@Override
					public void onFinished() {
						// A target that is not the final star block loses its jewel and turns, and
						// a refill is requested to fill the gap. Clearing the on-thunder flag
						// afterwards lets getRandomTargetBlock choose this block again.
						final HexagonBlock targeBlock = getTargetBlock();
						if (targeBlock != null && !targeBlock.isFinalStarBlock()) {
							targeBlock.onSameJewelMated(0f, null);
							JewelsBoard.this.setGenerateNewJewelsFlag();
							targeBlock.onTrunBlock(0f);
						}

						targeBlock.setOnThunderFlash(false);
						JewelsBoard.this.removeEntity(this);
						poolEntity.recycle();
					}
				};

				poolEntity.setEntity(thunder);
				return poolEntity;
			}

			@Override
			protected void onHandleObtainItem(
					final PoolEntity pPoolEntity) {
				super.onHandleObtainItem(pPoolEntity);
			}
		};

		//
		// praise texts
		//
		for (int i = 0; i < mTextChainBonus.length; i++) {
			mTextChainBonus[i] = new PraiseText(0, 0,
					BradeTor.instance.getTextureRegin(332 + i));
		}
	}

	/**
	 * Returns null for cells without a block. Indexes outside 0-14 and 0-3 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public final HexagonBlock getBlock(final int row, final int col) {
		return mBlocks[row][col];
	}

	public final float getBlockHeight() {
		return mBlockHeight;
	}

	public final boolean isFinalStarShown() {
		return mFinalStar != null;
	}

	public final JewelFinalStar getFinalStar() {
		return mFinalStar;
	}

	public final boolean isLevelUp() {
		return mIsLevelUp;
	}

	public final boolean isAllBlocksOpened() {
		return mIsAllBlocksOpened;
	}

	/**
	 * The refill happens in a later checkGenerateNewJewels call, only once every jewel is ready.
	 */
	public final void setGenerateNewJewelsFlag() {
		mNeedGenerateNewJewels = true;
	}

	/**
	 * The pair search happens in a later checkSwapJewelPares call, only once every jewel is ready.
	 */
	public final void setCheckJewelsPares() {
		mNeedCheckJewelsPares = true;
	}

	/**
	 * draw game board content
	 */
	@Override
	protected void onDrawContents(final GL10 pGL, final Camera pCamera) {
		// hexagon blocks
		for (int row = 0; row < 15; row++) {
			// First of three full passes: all blocks are drawn before any jewel, so a jewel
			// falling across a lower cell is never covered by that cell's block.
			for (int col = 0; col < 4; col++) {
				if (mBlocks[row][col] != null) {
					mBlocks[row][col].onDraw(pGL, pCamera);
				}
			}
		}

		// jewels on the blocks
		for (int row = 0; row < 15; row++) {
			// Second pass: jewels over every block.
			for (int col = 0; col < 4; col++) {
				if (mBlocks[row][col] != null) {
					mBlocks[row][col].onDrawJewels(pGL, pCamera);
				}
			}
		}

		// block effects
		for (int row = 0; row < 15; row++) {
			// Third pass: effects over every jewel.
			for (int col = 0; col < 4; col++) {
				if (mBlocks[row][col] != null) {
					mBlocks[row][col].onDrawEffects(pGL, pCamera);
				}
			}
		}
	}

	/**
	 * Updates every block, then runs the flag-driven checks in a fixed order. The refill runs
	 * before the all-open and pair checks, so those checks see this frame's new jewels as not yet
	 * ready.
	 */
	@Override
	protected void onUpdateContents(final float pSecondsElapsed) {
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				if (mBlocks[row][col] != null) {
					// Each block's mark is reset before its own update on every frame.
					mBlocks[row][col].clearMark();
					mBlocks[row][col].onUpdate(pSecondsElapsed);
				}
			}
		}

		checkGenerateNewJewels();
		checkAllBlocksOpened();
		checkSwapJewelPares();
		GameBoardHelper.instance.checkSelections();

		// update time since last matched-jewels were get match
		mSecondsElapsedSinceLastMatch += pSecondsElapsed;
		// checkSameLineJewels zeroes the timer on each match. Matches at 0 s, 1.5 s and 3.5 s
		// therefore all count, giving 3, but a 2.5 s silence resets the count to 0.
		if (mSecondsElapsedSinceLastMatch >= CHAIN_MATCH_SECONDS_LIMITATION
				&& mChainMatchTimesCount > 0) {
			mChainMatchTimesCount = 0;
		}
	}

	public final void onTouchEvent(final TouchEvent touchEvent, final float x,
			final float y) {
		// Touch handling and selection belong to GameBoardHelper; the board only forwards
		// coordinates.
		GameBoardHelper.instance.onTouchEvent(touchEvent, x, y);
	}

	/**
	 * clear the content of jewel board
	 */
	private void clear() {
		// clear current content
		clearManagedEntities();
		// Also drops any pending hint or no-moves delay attached to the board itself.
		clearShapeModifiers();

		mFinalStar = null;
		mIsLevelUp = false;
		mIsAllBlocksOpened = false;
		mNeedGenerateNewJewels = false;
		mNeedCheckJewelsPares = false;
		mSecondsElapsedSinceLastMatch = 0;
		mChainMatchTimesCount = 0;

		// release all used hexagon blocks
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				// Emptying every cell keeps blocks from the previous level out of cells that the
				// new level leaves empty.
				mBlocks[row][col] = null;
			}
		}
	}

	/**
	 * load specific sub-level to generate jewels on the board
	 * 
	 * @param levelMap
	 */
	public final void load(final LevelMap levelMap) {
		// Every flag and cell is reset before the new level is read.
		clear();

		// Stored before the loops below, because generateJewel reads its types from it.
		mLevelMap = levelMap;
		//
		// load mask and block data from level file
		//
		for (int col = 0; col < 4; col++) {
			// Two flags per column, because even and odd rows form separate vertical chains. Once
			// a locked block in one chain receives a jewel, the blocks below it in that chain get
			// none.
			boolean isEvenLocked = false;
			boolean isOddLocked = false;

			for (int row = 0; row < 15; row++) {
				// NONE marks a cell without a block. Both ids are passed shifted by one, so a mask
				// of -1 reaches HexagonBlock as 0.
				final int blockID = levelMap.getBlock(row, col);
				final int maskID = levelMap.getMask(row, col);

				if (blockID != NONE) {
					final HexagonBlock block = new HexagonBlock(row, col,
							blockID + 1, maskID + 1);
					mBlocks[row][col] = block;

					// generate jewels down to the first locked block of each
					// row parity
					if (row % 2 == 0 ? !isEvenLocked : !isOddLocked) {

						// generate jewel
						final Jewel jewel = generateJewel(block);
						block.setJewel(jewel);

						// Only colour jewels may carry an item from generateItem.
						if (jewel.isColorJewel()) {
							generateItem(jewel);
						}

						// The locked block itself keeps its jewel; only the blocks after it in the
						// same chain are skipped.
						if (block.isLocked()) {
							if (row % 2 == 0) {
								isEvenLocked = true;
							} else {
								isOddLocked = true;
							}
						}
					}
				}
			}

			// adjust jewels position
			int topRowIndex = 1;
			// Stacks this column's jewels above the board, from the bottom block upwards. The
			// first jewel found sits 3 block heights above y = 0 and the next at 4, so onAttached
			// later drops them in their final order.
			for (int row = 14; row >= 0; row--) {
				final HexagonBlock block = mBlocks[row][col];
				if (block != null && !block.isEmpty()) {
					final Jewel jewel = block.getJewel();
					jewel.setPosition(block.getX()
							+ (block.getWidth() - jewel.getWidth()) / 2,
							-block.getHeight() * (topRowIndex + 2));
					topRowIndex++;
				}
			}
		}

		// record the indexes of the first and last block of each column for
		// current level
		for (int col = 0; col < 4; col++) {
			// Slot col * 2 + parity holds one chain; for example, column 1's odd rows use slot 3.
			// NONE stays when that chain has no blocks.
			mFirstRowIDs[col * 2] = NONE;
			mFirstRowIDs[col * 2 + 1] = NONE;
			mLastRowIDs[col * 2] = NONE;
			mLastRowIDs[col * 2 + 1] = NONE;

			for (int row = 0; row < 15; row++) {
				if (mBlocks[row][col] != null) {
					// The first row found is kept, while the last row is overwritten until the
					// scan ends.
					if (mFirstRowIDs[col * 2 + (row % 2)] == NONE) {
						mFirstRowIDs[col * 2 + (row % 2)] = row;
					}

					mLastRowIDs[col * 2 + (row % 2)] = row;
				}
			}
		}

		//
		// refresh the links among hexagon blocks
		//
		for (int row = 0; row < 15; row++) {
			// Links are set only toward existing blocks in range; a missing neighbour is never set
			// here.
			for (int col = 0; col < 4; col++) {
				final HexagonBlock block = mBlocks[row][col];
				if (block == null) {
					continue;
				}

				// up
				int rowTemp = row - 2;
				// The vertical neighbours are two rows away in the same column, because adjacent
				// rows are offset by half a block.
				int colTemp = col;
				if (rowTemp >= 0 && rowTemp < 15 && colTemp >= 0
						&& colTemp < 4 && mBlocks[rowTemp][colTemp] != null) {
					block.setNeighborUp(mBlocks[rowTemp][colTemp]);
				}

				// down
				rowTemp = row + 2;
				colTemp = col;
				if (rowTemp >= 0 && rowTemp < 15 && colTemp >= 0
						&& colTemp < 4 && mBlocks[rowTemp][colTemp] != null) {
					block.setNeighborDown(mBlocks[rowTemp][colTemp]);
				}

				// left-up
				rowTemp = row - 1;
				// The diagonal column depends on parity. For block (4,2), left-up is (3,1) and
				// right-up is (3,2); for block (5,2), they are (4,2) and (4,3). The bounds test
				// discards column -1 and column 4.
				colTemp = row % 2 == 0 ? col - 1 : col;
				if (rowTemp >= 0 && rowTemp < 15 && colTemp >= 0
						&& colTemp < 4 && mBlocks[rowTemp][colTemp] != null) {
					block.setNeighborLeftUp(mBlocks[rowTemp][colTemp]);
				}

				// left-down
				rowTemp = row + 1;
				colTemp = row % 2 == 0 ? col - 1 : col;
				if (rowTemp >= 0 && rowTemp < 15 && colTemp >= 0
						&& colTemp < 4 && mBlocks[rowTemp][colTemp] != null) {
					block.setNeighborLeftDown(mBlocks[rowTemp][colTemp]);
				}

				// right-up
				rowTemp = row - 1;
				colTemp = row % 2 == 0 ? col : col + 1;
				if (rowTemp >= 0 && rowTemp < 15 && colTemp >= 0
						&& colTemp < 4 && mBlocks[rowTemp][colTemp] != null) {
					block.setNeighborRightUp(mBlocks[rowTemp][colTemp]);
				}

				// right-down
				rowTemp = row + 1;
				colTemp = row % 2 == 0 ? col : col + 1;
				if (rowTemp >= 0 && rowTemp < 15 && colTemp >= 0
						&& colTemp < 4 && mBlocks[rowTemp][colTemp] != null) {
					block.setNeighborRightDown(mBlocks[rowTemp][colTemp]);
				}
			}
		}
	}

	/**
	 * generate jewels to fill all vacant blocks on the board
	 */
	private void generateAllJewels() {
		// Used by the no-moves reshuffle. Unlike load, this uses one lock flag per column for both
		// parities, so every non-star block after the first locked one in row order is emptied.
		for (int col = 0; col < 4; col++) {
			boolean isLocked = false;

			// create jewels for the blocks from top to bottom, down to the
			// first locked block of the column
			for (int row = 0; row < 15; row++) {
				final HexagonBlock block = mBlocks[row][col];
				if (block == null) {
					continue;
				}

				// The star keeps its block; the no-moves sequence hid it, and it is made visible
				// again here.
				if (block.isFinalStarBlock()) {
					final JewelFinalStar finalStar = (JewelFinalStar) block
							.getJewel();
					finalStar.setAlpha(1.0f);
					finalStar.showSpark();

				} else {
					if (!isLocked) {
						final Jewel jewel = generateJewel(block);
						jewel.setPosition(
								block.getX()
										+ (block.getWidth() - jewel.getWidth())
										/ 2,
								block.getY()
										+ (block.getHeight() - jewel
												.getHeight()) / 2);
						block.setJewel(jewel);

						if (block.isLocked()) {
							isLocked = true;
						}
					} else {
						// Clears whatever jewel the block held before the reshuffle.
						block.setJewel(null);
					}
				}
			}
		}
	}

	/**
	 * generate a jewel on given block
	 * 
	 * @param block
	 * @return
	 */
	private Jewel generateJewel(final HexagonBlock block) {
		// The level map decides the type. Only types 0 to 14 produce a Jewel, and any other value
		// gives null.
		final int type = mLevelMap.generateJewel();
		return generateJewel(block, type);
	}

	private Jewel generateJewel(final HexagonBlock block, final int type) {
		Jewel jewel = null;
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
			jewel = new Jewel(type, block);
			break;

		default:
			break;
		}

		return jewel;
	}

	/**
	 * create new jewels for current vacant blocks of the board
	 */
	private void generateNewJewels() {
		// create new jewels from the last row upwards in each column
		for (int col = 0; col < 4; col++) {
			// Each column is scanned from its last row upwards. Afterwards the flag is cleared
			// whether or not every vacancy was filled, and a pair check is requested.
			generateColNewJewels(14, col);
		}

		mNeedGenerateNewJewels = false;
		setCheckJewelsPares();
	}

	/**
	 * create new jewels for current vacant blocks of the column which specified
	 * by startRow
	 * 
	 * @param startRow
	 * @param col
	 */
	private final void generateColNewJewels(final int startRow, final int col) {
		// Per-chain counters of newly made jewels, used to stack them above the chain's first
		// block. The first new even-row jewel starts one block height above that block and the
		// second starts two above. The lowest vacancy is visited first, so its jewel starts lowest
		// and lands first.
		int newJewelOdd = 0;
		int newJewelEven = 0;

		// Filling from the bottom lets each vacancy take the nearest movable jewel above it. The
		// block that jewel leaves is then handled later in the same upward pass.
		for (int row = startRow; row >= 0; row--) {
			// only vacant blocks can get new jewels
			if (mBlocks[row][col] == null || !mBlocks[row][col].isEmpty()) {
				continue;
			}

			// take a movable jewel from the blocks above
			final HexagonBlock block = mBlocks[row][col];
			boolean upBlockLocked = false;
			// Climbs this vacancy's chain two rows at a time. It passes over empty blocks and
			// unmovable jewels, and stops at a locked block, because nothing may fall past it.
			for (int rowUp = row - 2; rowUp >= 0; rowUp -= 2) {
				if (mBlocks[rowUp][col] != null) {
					final HexagonBlock upBlock = mBlocks[rowUp][col];
					if (upBlock.isLocked()) {
						upBlockLocked = true;
						break;
					}

					if (!upBlock.isEmpty()) {
						// wait until the jewel above is destroyed
						if (upBlock.getJewel().isOnDestroy()) {
							// A jewel still being destroyed above ends this column's pass, leaving
							// the column's remaining vacancies unfilled in this call.
							return;
						}

						if (upBlock.isJewelMovable()) {
							final Jewel jewel = upBlock.getJewel();
							// The jewel changes owner before it animates: it is removed from the
							// upper block, becomes the vacancy's jewel and drops toward it.
							upBlock.removeJewel();
							block.setJewel(jewel);
							jewel.setTargetBlock(block);
							jewel.drop(block);
							break;
						}
					}
				}
			}

			// if no jewels can be accepted from parent blocks, create new
			// jewels to fill the vacant block
			if (block.isEmpty() && !upBlockLocked) {
				// A new jewel is made only when nothing fell in and no locked block sits above
				// this vacancy in its chain.
				Jewel jewel = generateJewel(block);
				// New jewels start above the top block of this vacancy's chain, so they fall in
				// through that block.
				final HexagonBlock firstBlock = mBlocks[mFirstRowIDs[col * 2
						+ (row % 2)]][col];
				if (row % 2 == 0) {
					newJewelEven++;
					jewel.setPosition(
							block.getX()
									+ (block.getWidth() - jewel.getWidth()) / 2,
							firstBlock.getY() - block.getHeight()
									* newJewelEven
									+ (block.getHeight() - jewel.getHeight())
									/ 2);
				} else {
					newJewelOdd++;
					jewel.setPosition(block.getX()
							+ (block.getWidth() - jewel.getWidth()) / 2,
							firstBlock.getY() - block.getHeight() * newJewelOdd
									+ (block.getHeight() - jewel.getHeight())
									/ 2);
				}
				block.setJewel(jewel);
				jewel.setTargetBlock(block);
				jewel.drop(block);
			}
		}
	}

	/**
	 * Maps the level's item code to an item: codes 0-3 give a two-way blast of that type, and
	 * codes 4 to 7 give a bomb, clock, coin or chain thunder. Any other code leaves the jewel
	 * without an item.
	 */
	private void generateItem(final Jewel jewel) {
		if (mLevelMap == null) {
			return;
		}

		BaseItem item = null;
		final int itemType = mLevelMap.generateItem();
		switch (itemType) {
		case 0:
		case 1:
		case 2:
		case 3:
			item = new ItemTwoWayBlast(jewel, itemType);
			break;

		case 4:
			item = new ItemBomb(jewel);
			break;

		case 5:
			item = new ItemClock(jewel);
			break;

		case 6:
			item = new ItemCoin(jewel);
			break;

		case 7:
			item = new ItemChainThunder(jewel);
			break;

		default:
			break;
		}

		if (item != null) {
			jewel.setItem(item);
		}
	}

	/**
	 * create final star jewel on one of the first-row blocks on the board
	 */
	private void generateFinalStar() {
		// Only one final star per board load.
		if (isFinalStarShown()) {
			return;
		}

		// Candidates are the top block of each column-parity chain, at most 8. Slot i lies in
		// column i / 2, so slot 5 is column 2's odd rows.
		final List<HexagonBlock> candidateBlocks = new ArrayList<HexagonBlock>();
		for (int i = 0; i < mFirstRowIDs.length; i++) {
			if (mFirstRowIDs[i] != NONE) {
				candidateBlocks.add(mBlocks[mFirstRowIDs[i]][i / 2]);
			}
		}

		// pick one of the candidate blocks
		final HexagonBlock targetBlock = candidateBlocks.get(mRandom
				.nextInt(candidateBlocks.size()));

		// The star is created at the centre point of the chosen block and is told both the board
		// and that block.
		mFinalStar = new JewelFinalStar(targetBlock.getX()
				+ targetBlock.getWidth() / 2, targetBlock.getY()
				+ targetBlock.getHeight() / 2, this, targetBlock);
		addEntity(mFinalStar);
		// This does nothing unless a pair check was already requested.
		checkSwapJewelPares();
	}

	/**
	 * shake the board
	 */
	public final void fireVibration() {
		// Moves the board left and down by one sixth of a block height and back, four times. With
		// a block height of 60, each move covers 10 px. The last move returns to the starting
		// position.
		final float orignalX = mX;
		final float orignalY = mY;
		final float minusX = orignalX - mBlockHeight / 6;
		final float plusY = orignalY + mBlockHeight / 6;

		addShapeModifier(new SequenceShapeModifier(
				new MoveModifier(ANIMATION_VIBRATION_PACE, orignalX, minusX,
						orignalY, plusY), new MoveModifier(
						ANIMATION_VIBRATION_PACE, minusX, orignalX, plusY,
						orignalY), new MoveModifier(ANIMATION_VIBRATION_PACE,
						orignalX, minusX, orignalY, plusY), new MoveModifier(
						ANIMATION_VIBRATION_PACE, minusX, orignalX, plusY,
						orignalY), new MoveModifier(ANIMATION_VIBRATION_PACE,
						orignalX, minusX, orignalY, plusY), new MoveModifier(
						ANIMATION_VIBRATION_PACE, minusX, orignalX, plusY,
						orignalY), new MoveModifier(ANIMATION_VIBRATION_PACE,
						orignalX, minusX, orignalY, plusY), new MoveModifier(
						ANIMATION_VIBRATION_PACE, minusX, orignalX, plusY,
						orignalY)));
	}

	/**
	 * get a random target block for thunder flash
	 * 
	 * priorities on blocks with ready jewels below the final star in its
	 * column. if none, get any closed blocks. if still none, get any valid
	 * candidates
	 * 
	 * @return
	 */
	private HexagonBlock getRandomTargetBlock() {
		// Three fallbacks, each skipping blocks that already have a thunder on them. First, while
		// the star is ready or moving, it looks for ready jewels below the star in its chain.
		// Next, it looks for any block that is not open, and then for any block at all. It returns
		// null only when no block qualifies.
		HexagonBlock targetBlock = null;

		int row;
		if (mFinalStar != null && (mFinalStar.isReady() || mFinalStar.isOnMove())) {
			mClosedBlocks.clear();

			final HexagonBlock targetBlockFS = mFinalStar.getTargetBlock();

			// Starts two rows below the star's block, the next block down in the same chain.
			for (row = targetBlockFS.getRow() + 2; row < 15; row += 2) {
				HexagonBlock block = mBlocks[row][targetBlockFS.getCol()];
				if (block != null && !block.isOnThunderFlash()
						&& !block.isFinalStarBlock() && !block.isEmpty()
						&& block.getJewel().isReady()) {
					mClosedBlocks.add(block);
				}
			}

			if (!mClosedBlocks.isEmpty()) {
				targetBlock = mClosedBlocks.get(mRandom
						.nextInt(mClosedBlocks.size()));
			}
		}

		// get any closed blocks
		if (targetBlock == null) {
			mClosedBlocks.clear();
			for (row = 0; row < 15; row++) {
				for (int col = 0; col < 4; col++) {
					final HexagonBlock block = mBlocks[row][col];
					if (block == null || block.isOnThunderFlash()
							|| block.isOpen()) {
						continue;
					}

					mClosedBlocks.add(block);
				}
			}

			if (mClosedBlocks.isEmpty()) {
				for (row = 0; row < 15; row++) {
					for (int col = 0; col < 4; col++) {
						final HexagonBlock block = mBlocks[row][col];
						if (block == null || block.isOnThunderFlash()) {
							continue;
						}

						mClosedBlocks.add(block);
					}
				}
			}

			if (!mClosedBlocks.isEmpty()) {
				targetBlock = mClosedBlocks.get(mRandom
						.nextInt(mClosedBlocks.size()));
			}
		}

		return targetBlock;
	}

	/**
	 * get a random target block and fire a thunder flash on it.
	 */
	private final void fireThunderFlash() {
		// The block is flagged before firing so that other thunders in flight skip it. The pooled
		// thunder's onFinished clears the flag.
		final HexagonBlock targetBlock = getRandomTargetBlock();

		if (targetBlock != null) {
			final ThunderFlash thunderFlash = (ThunderFlash) mThunderPool
					.obtainPoolItem().getEntity();
			targetBlock.setOnThunderFlash(true);
			thunderFlash.setTargetBlock(targetBlock);
			addEntity(thunderFlash);
			thunderFlash.fire(targetBlock);
		}
	}

	/**
	 * create several thunders one after another
	 * 
	 * @param count
	 */
	public final void fireThunderFlash(final HexagonBlock block, final int count) {
		// Schedules count thunders 0.35 s apart on the given block's own modifiers, so they fire
		// at 0.35, 0.7 and 1.05 s for a count of 3. Each one picks its target only when it fires.
		for (int i = 0; i < count; i++) {
			block.addShapeModifier(new DelayModifier(ANIMATION_JEWEL_MOVE_OUT
					* 0.35f * (i + 1), new IShapeModifierListener() {
				@Override
				public void onModifierFinished(
						final IModifier<IShape> pModifier, final IShape pItem) {
					fireThunderFlash();
				}
			}));
		}
	}

	/**
	 * check if the final star arrived at the last row of its column and set
	 * the level-up flag
	 */
	public final void checkLevelUp(final HexagonBlock arrivedBlock) {
		// The star has arrived once it reaches the last row of its own column-parity chain. It is
		// then removed from the board's entities, while mFinalStar stays set.
		final int rowEnd = mLastRowIDs[arrivedBlock.getCol() * 2
				+ (arrivedBlock.getRow() % 2)];
		if (arrivedBlock.getRow() >= rowEnd) {
			mIsLevelUp = true;
			removeEntity(mFinalStar);
		}
	}

	/**
	 * check if all hexagon blocks are open and generate final star if yes.
	 */
	public final void checkAllBlocksOpened() {
		// has final star been show?
		if (mIsAllBlocksOpened) {
			// The star is generated only once per load.
			return;
		}

		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				final HexagonBlock block = mBlocks[row][col];
				if (block == null) {
					continue;
				}

				// has any closed block?
				if (!block.isOpen()) {
					// A single closed block is enough to wait for a later frame.
					return;
				}
			}
		}

		// The flag is set before the star is created, so later frames return at once.
		mIsAllBlocksOpened = true;
		generateFinalStar();
	}

	/**
	 * check need to generate a new jewel. the jewel is generated after all
	 * jewels are ready.
	 */
	private final void checkGenerateNewJewels() {
		if (!mNeedGenerateNewJewels) {
			return;
		}

		// generate a new jewel for the spare blocks after all old jewels are
		// ready
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				final HexagonBlock block = mBlocks[row][col];
				// Empty blocks do not block the refill; any jewel that is not ready defers it to a
				// later frame, and the flag stays raised.
				if (block == null || block.isEmpty()
						|| block.getJewel().isReady()) {
					continue;
				}

				return;
			}
		}

		generateNewJewels();
	}

	/**
	 * clear all block marks
	 */
	private void clearMarks() {
		// Called before link and pair searches, so only marks made during that search affect it.
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				final HexagonBlock block = mBlocks[row][col];
				if (block != null && block.isMarked()) {
					block.unmark();
				}
			}
		}
	}

	/**
	 * check if two jewels are swappable
	 * 
	 * @param block1
	 * @param block2
	 * @return
	 */
	public final boolean isSwapValid(final HexagonBlock block1,
			final HexagonBlock block2) {
		// The swap is accepted when either block now forms a link.
		clearMarks();

		final List<HexagonBlock> link1 = block1.getLink();
		final List<HexagonBlock> link2 = block2.getLink();

		return !link1.isEmpty() || !link2.isEmpty();
	}

	/**
	 * destroy every link of same jewels whose jewels are all ready
	 */
	public final void checkSameLineJewels() {
		// Marks are cleared first, so only marks made during this scan cause a block to be
		// skipped.
		boolean isJewelsDestroyed = false;
		clearMarks();

		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				final HexagonBlock block = mBlocks[row][col];
				if (block == null || block.isEmpty() || block.isMarked()) {
					continue;
				}

				final List<HexagonBlock> linkList = block.getLink();
				if (!linkList.isEmpty()) {
					// check if all jewels are ready
					boolean isAllJewelsReady = true;
					for (int i = 0; i < linkList.size(); i++) {
						if (!linkList.get(i).getJewel().isReady()) {
							isAllJewelsReady = false;
							break;
						}
					}

					if (isAllJewelsReady) {
						// same jewels matched
						isJewelsDestroyed = true;
						onSameJewelsMatched(linkList);

					}
				}
			}
		}

		// if any jewels are destroyed, new jewels need to refill the blocks
		if (isJewelsDestroyed) {
			// A single refill request, timer reset and sound cover every link destroyed in this
			// call.
			setGenerateNewJewelsFlag();
			mSecondsElapsedSinceLastMatch = 0;

			ResLib.instance.playSound(SOUND_JEWELS_MATCHED);
		}
	}

	/**
	 * Only the middle block of a link gets a completion callback, so the effects of a long link
	 * happen once. For a link of 5, midPos is 2. That block fires 5 - 4 + 1 = 2 thunders and then
	 * receives a new jewel of the destroyed type carrying a type-3 two-way blast. A link of 4
	 * fires one thunder and gets no item, and a link of 3 gets neither.
	 */
	private void onSameJewelsMatched(final List<HexagonBlock> linkList) {
		if (mHinkLinkList != null) {
			for (int i = 0; i < mHinkLinkList.size(); i++) {
				mHinkLinkList.get(i).hideHint();
			}
		}

		final int midPos = linkList.size() / 2;

		for (int i = 0; i < linkList.size(); i++) {
			final HexagonBlock block = linkList.get(i);

			// The type is read now, because the callback runs after this jewel has been destroyed.
			final int jewelType = block.getJewel().getType();
			final Runnable onFinished = i == midPos ? new Runnable() {
				@Override
				public void run() {
					// fire thunders for long links
					if (linkList.size() >= JEWELS_COUNT_FOR_THUNDER) {
						fireThunderFlash(block, linkList.size()
								- JEWELS_COUNT_FOR_THUNDER + 1);
					}

					// add a special item
					if (linkList.size() >= JEWELS_COUNT_FOR_THUNDER + 1) {
						final Jewel jewel = generateJewel(block, jewelType);
						jewel.setPosition(
								block.getX()
										+ (block.getWidth() - jewel.getWidth())
										/ 2,
								block.getY()
										+ (block.getHeight() - jewel
												.getHeight()) / 2);
						final BaseItem item = new ItemTwoWayBlast(jewel, 3);
						jewel.setItem(item);
						block.setJewel(jewel);

						// let the new jewel drop onto an empty block of the
						// column
						for (int row = mLastRowIDs[block.getCol() * 2
								+ (block.getRow() % 2)]; row < block.getRow(); row -= 2) {
							final HexagonBlock rightBlock = mBlocks[row][block
									.getCol()];
							if (rightBlock != null && rightBlock.isEmpty()) {
								jewel.setTargetBlock(rightBlock);
								jewel.drop(rightBlock);
								break;
							}
						}
						ResLib.instance.playSound(SOUND_JEWEL_DROP_BLAST);
					}
				}
			} : null;

			block.onSameJewelMated(0f, onFinished);

			// Points use the chain count before the increment below. Every jewel of the first
			// match scores 100 and every jewel of the second match scores 200.
			addScore(i, linkList.get(i));

			if (linkList.size() >= JEWELS_COUNT_FOR_THUNDER) {
				// This plays once for each jewel of a long link, not once for the whole link.
				ResLib.instance.playSound(SOUND_THUNDER_HINT);
			}
		}

		// Bonuses are given on the 3rd, 6th and 10th chained match, with 1000, 2000 and 5000
		// points. From the 15th match on, every fifth match (15, 20, 25...) gives 1000 with the
		// last praise text.
		mChainMatchTimesCount++;
		if (mChainMatchTimesCount == 3) {
			showChainBonus(0, 1000);
		}

		else if (mChainMatchTimesCount == 6) {
			showChainBonus(1, 2000);
		}

		else if (mChainMatchTimesCount == 10) {
			showChainBonus(2, 5000);
		}

		else if (mChainMatchTimesCount >= 15
				&& (mChainMatchTimesCount - 15) % 5 == 0) {
			showChainBonus(3, 1000);
		}
	}

	private void showChainBonus(final int index, final int score) {
		final PraiseText text = mTextChainBonus[index];

		// Centred horizontally and placed at 66 percent of the free vertical space. The text
		// leaves after 2 s, while the bonus points are added at once.
		final float x = (getWidth() - text.getWidthScaled()) / 2;
		final float y = (getHeight() - text.getHeightScaled()) * 0.66f;
		text.init(x, y, 1.0f);
		text.addShapeModifier(new DelayModifier(2.0f, new IShapeModifierListener() {
			@Override
			public void onModifierFinished(
					final IModifier<IShape> pModifier, final IShape pItem) {
				removeEntity(text);
			}
		}));

		addEntity(text);
		GameBoardHelper.instance.addScore(score);
		ResLib.instance.playSound(SOUND_CHAIN_BONUS);
	}

	/**
	 * check swap pare jewels
	 */
	public final void checkSwapJewelPares() {
		// Until every jewel is ready, this returns with the flag still set, so it tries again on
		// each frame.
		if (!mNeedCheckJewelsPares) {
			return;
		}

		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				final HexagonBlock block = mBlocks[row][col];
				if (block != null && !block.isEmpty()
						&& !block.getJewel().isReady()) {
					return;
				}
			}
		}

		if (mHinkLinkList != null) {
			for (int i = 0; i < mHinkLinkList.size(); i++) {
				mHinkLinkList.get(i).hideHint();
			}
		}

		// Marks are cleared so getSwapPare can skip blocks marked during this search only.
		clearMarks();

		final List<List<HexagonBlock>> candyPareList = new ArrayList<List<HexagonBlock>>();
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				final HexagonBlock block = mBlocks[row][col];
				if (block != null && !block.isEmpty() && !block.isMarked()) {
					final List<HexagonBlock> swapPare = block.getSwapPare();
					if (swapPare != null) {
						candyPareList.add(swapPare);
					}
				}
			}
		}

		// A random pair becomes the hint, and the 10 s hint delay restarts from zero.
		if (candyPareList.size() > 0) {
			mHinkLinkList = candyPareList.get(mRandom.nextInt(candyPareList
					.size()));
			removeShapeModifier(mHintModifier);
			mHintModifier.reset();
			addShapeModifier(mHintModifier);

		} else {
			// No move is left, so the hint is dropped and a reshuffle is scheduled. Both delays
			// below start now: the text and jewel removal at 1 s, and the refill at 2.5 s.
			if (mHinkLinkList != null) {
				for (int i = 0; i < mHinkLinkList.size(); i++) {
					mHinkLinkList.get(i).hideHint();
				}

				mHinkLinkList = null;
			}

			// show no moves text and remove all alive jewels
			addShapeModifier(new DelayModifier(1.0f, new IShapeModifierListener() {
				@Override
				public void onModifierFinished(
						final IModifier<IShape> pModifier, final IShape pItem) {
					// show NO MOVE text on scene
					mTextNoMoves.clearShapeModifiers();
					// The text fades in over 0.5 s, stays for 1 s and fades out over 0.5 s, while
					// its scale pulses between 0.8 and 1.0.
					mTextNoMoves.addShapeModifier(new ParallelShapeModifier(
							new IShapeModifierListener() {
								@Override
								public void onModifierFinished(
										final IModifier<IShape> pModifier,
										final IShape pItem) {
									removeEntity(mTextNoMoves);
								}
							}, new SequenceShapeModifier(new FadeInModifier(
									0.5f), new DelayModifier(1.0f),
									new FadeOutModifier(0.5f)),
							new LoopShapeModifier(new SequenceShapeModifier(
									new ScaleModifier(0.5f, 0.8f, 1.0f),
									new ScaleModifier(0.5f, 1.0f, 0.8f)))));
					addEntity(mTextNoMoves);

					// The star is hidden rather than animated, because generateAllJewels keeps it
					// and shows it again.
					for (int row = 14; row >= 0; row--) {
						for (int col = 0; col < 4; col++) {
							final HexagonBlock block = mBlocks[row][col];
							if (block == null || block.isEmpty()) {
								continue;
							}

							final Jewel jewel = block.getJewel();
							if (block.isFinalStarBlock()) {
								final JewelFinalStar finalStar = (JewelFinalStar) block
										.getJewel();
								finalStar.setAlpha(0.0f);
								finalStar.hideSpark();

							} else {
								// Jewels spin twice, shrink to nothing and fade over 1 s. They
								// stay in their blocks until generateAllJewels replaces them.
								jewel
										.addShapeModifier(new ParallelShapeModifier(
												new RotationModifier(
														ANIMATION_JEWEL_MOVE_OUT,
														0f, 720f),
												new ScaleModifier(
														ANIMATION_JEWEL_MOVE_OUT,
														1f, 0f),
												new FadeOutModifier(
														ANIMATION_JEWEL_MOVE_OUT)));
							}
						}
					}
				}
			}));

			// The refill runs after the 1 s vanish animation has finished.
			addShapeModifier(new DelayModifier(ANIMATION_DELAY_GENERATE_JEWELS,
					new IShapeModifierListener() {
						@Override
						public void onModifierFinished(
								final IModifier<IShape> pModifier,
								final IShape pItem) {
							int newJewelOdd = 0;
							int newJewelEven = 0;

							// Repositions each fresh jewel above the board so it can fall into its
							// block. In each column, the bottom even-row jewel starts one block
							// height above y = 0 and the next one two heights above. Odd rows
							// start half a block lower, at h/2 - h*n.
							generateAllJewels();

							for (int col = 0; col < 4; col++) {
								newJewelEven = newJewelOdd = 0;

								for (int row = 14; row >= 0; row--) {
									final HexagonBlock block = mBlocks[row][col];
									// Blocks below a locked block get no jewel from generateAllJewels.
									if (block == null || block.isEmpty()) {
										continue;
									}

									final Jewel jewel = block.getJewel();

									if (row % 2 == 0) {
										newJewelEven++;
										jewel.setPosition(
												block.getX()
														+ (block.getWidth() - jewel
																.getWidth()) / 2,
												-block.getHeight()
														* newJewelEven
														+ (block.getHeight() - jewel
																.getHeight()) / 2);
									} else {
										newJewelOdd++;
										jewel.setPosition(
												block.getX()
														+ (block.getWidth() - jewel
																.getWidth()) / 2,
												block.getHeight() / 2
														- block.getHeight()
														* newJewelOdd
														+ (block.getHeight() - jewel
																.getHeight()) / 2);
									}

									block.setJewel(jewel);
									jewel.setTargetBlock(block);
									jewel.drop(block);
								}
							}

							// Requests a new pair search; it waits until the dropped jewels are
							// ready.
							mNeedCheckJewelsPares = true;
						}
					}));
		}

		// Cleared in both branches; a reshuffle sets it again when its refill runs.
		mNeedCheckJewelsPares = false;
	}

	/**
	 * occur when game board is attached.
	 */
	public final void onAttached() {
		// Starts the fall of every jewel from the stacked positions set by load, then asks for the
		// first pair search.
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				final HexagonBlock block = mBlocks[row][col];
				if (block == null || block.isEmpty()) {
					continue;
				}

				block.getJewel().drop(block);
			}
		}

		setCheckJewelsPares();
	}

	public final void onDetached() {
	}

	/**
	 * Awards (chain count + 1) * 100 points at the block's centre. The text starts invisible at
	 * scale 0.25 and fades in over 0.1 s. Over the next second it rises half a block, pops to 0.75
	 * and back to 0.5 around its centre in the first 0.25 s, and fades out in the last 0.125 s.
	 */
	public final void addScore(final int order, final HexagonBlock block) {
		// score
		final int score = (mChainMatchTimesCount + 1) * SCORE_BASE;
		// score text
		final PoolEntity poolEntity = mScoreTextPool.obtainPoolItem();
		final TexText scoreText = (TexText) poolEntity.getEntity();

		scoreText.setText(String.format("%d", score));
		scoreText.setPosition(
				block.getX() + (block.getWidth() - scoreText.getWidth()) / 2,
				block.getY()
						+ (block.getHeight() - scoreText.getHeight()) / 2);
		scoreText.setAlpha(0f);
		scoreText.setScale(SCORE_FONT_SCALE_FACTOR / 2f);
		scoreText.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							final IModifier<IShape> pModifier,
							final IShape pItem) {
						// The text is detached before it is recycled, so a pooled text is never on
						// the board twice.
						removeEntity(scoreText);
						poolEntity.recycle();
					}
				}, new FadeInModifier(ANIMATION_SCORE_SHOW_DELAY),
				new ParallelShapeModifier(new MoveYModifier(
						ANIMATION_SCORE_SHOW_TIME, scoreText.getY(), scoreText
								.getY()
								- block.getHeight() / 2),
						new SequenceShapeModifier(new ScaleAtModifier(
								ANIMATION_SCORE_SHOW_TIME * 0.125f,
								SCORE_FONT_SCALE_FACTOR / 2f,
								SCORE_FONT_SCALE_FACTOR * 1.5f,
								scoreText.getWidth() / 2f,
								scoreText.getHeight() / 2f), new ScaleAtModifier(
								ANIMATION_SCORE_SHOW_TIME * 0.125f,
								SCORE_FONT_SCALE_FACTOR * 1.5f,
								SCORE_FONT_SCALE_FACTOR,
								scoreText.getWidth() / 2f,
								scoreText.getHeight() / 2f)),
						new SequenceShapeModifier(new DelayModifier(
								ANIMATION_SCORE_SHOW_TIME * 0.875f),
								new FadeOutModifier(
										ANIMATION_SCORE_SHOW_TIME * 0.125f)))));

		addEntity(scoreText);

		// add score
		GameBoardHelper.instance.addScore(score);
	}

	/**
	 * Type 0 clears the block's vertical chain, and types 1 and 2 clear its two diagonals. Each
	 * side list grows as it goes, and a block's delay is 0.1 s times the list size before it is
	 * added. Empty blocks, the star block and jewels already being destroyed only turn without
	 * scoring; on the diagonals, selected blocks do too. An unknown type returns without a flame
	 * or refill.
	 */
	public final void fireTwoWayBlast(final HexagonBlock block,
			final TwoWayBlastEffect blastEffect) {
		final int blockRow = block.getRow();
		final int blockCol = block.getCol();
		final List<HexagonBlock> blocks1 = new ArrayList<HexagonBlock>();
		final List<HexagonBlock> blocks2 = new ArrayList<HexagonBlock>();

		final int type = blastEffect.getType();

		switch (type) {
		case 0:
			blocks1.add(block);
			// blocks below in the same column
			for (int row = blockRow; row < 15; row += 2) {
				final HexagonBlock target = mBlocks[row][blockCol];
				if (target == null) {
					continue;
				}

				if (target != block) {
					if (target.isEmpty() || target.isFinalStarBlock()
							|| target.getJewel().isOnDestroy()) {
						target.onTrunBlock(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks1.size());

					} else {
						target.onSameJewelMated(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks1.size(), null);
						addScore(blocks1.size(), target);
					}
					blocks1.add(target);
				}
			}

			// blocks above in the same column
			for (int row = blockRow - 2; row >= 0; row -= 2) {
				final HexagonBlock target = mBlocks[row][blockCol];
				if (target == null) {
					continue;
				}

				if (target != block) {
					if (target.isEmpty() || target.isFinalStarBlock()
							|| target.getJewel().isOnDestroy()) {
						target.onTrunBlock(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks2.size());

					} else {
						target.onSameJewelMated(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks2.size(), null);
						addScore(blocks2.size(), target);
					}
					blocks2.add(target);
				}
			}
			break;

		case 1:
			blocks1.add(block);

			// find out left-most block
			for (int row = blockRow + 1; row < 15; row++) {
				// This follows the left-down diagonal one row at a time. From (4,2), it visits
				// (5,1), (6,1), (7,0) and (8,0), and stops at row 9 where the column would be -1.
				final int col = blockCol
						- (row - blockRow + (blockRow % 2 == 0 ? 1 : 0)) / 2;
				if (col < 0) {
					break;
				}

				final HexagonBlock target = mBlocks[row][col];
				if (target == null) {
					continue;
				}

				if (target != block) {
					if (target.isEmpty() || target.isFinalStarBlock()
							|| target.getJewel().isOnDestroy()
							|| target.isSelected()) {
						target.onTrunBlock(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks1.size());

					} else {
						target.onSameJewelMated(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks1.size(), null);
						addScore(blocks1.size(), target);
					}
					blocks1.add(target);
				}
			}

			// find out right-most block
			for (int row = blockRow - 1; row >= 0; row--) {
				// This follows the right-up diagonal. From (4,2), it visits (3,2), (2,3) and
				// (1,3), and stops at row 0 where the column would be 4. Cells without a block are
				// passed over without ending the line.
				final int col = blockCol
						+ (blockRow - row + (blockRow % 2 == 0 ? 0 : 1)) / 2;
				if (col > 3) {
					break;
				}

				final HexagonBlock target = mBlocks[row][col];
				if (target == null) {
					continue;
				}

				if (target != block) {
					if (target.isEmpty() || target.isFinalStarBlock()
							|| target.getJewel().isOnDestroy()
							|| target.isSelected()) {
						target.onTrunBlock(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks2.size());

					} else {
						target.onSameJewelMated(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks2.size(), null);
						addScore(blocks2.size(), target);
					}
					blocks2.add(target);
				}
			}
			break;

		case 2:
			blocks1.add(block);

			// find out right-most block
			for (int row = blockRow + 1; row < 15; row++) {
				// This follows the right-down diagonal. From (5,1), the first step is (6,2),
				// matching an odd row's right-down neighbour.
				final int col = blockCol
						+ (row - blockRow + (blockRow % 2 == 0 ? 0 : 1)) / 2;
				if (col > 3) {
					break;
				}

				final HexagonBlock target = mBlocks[row][col];
				if (target == null) {
					continue;
				}

				if (target != block) {
					if (target.isEmpty() || target.isFinalStarBlock()
							|| target.getJewel().isOnDestroy()
							|| target.isSelected()) {
						target.onTrunBlock(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks1.size());

					} else {
						target.onSameJewelMated(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks1.size(), null);
						addScore(blocks1.size(), target);
					}
					blocks1.add(target);
				}
			}

			// find out left-most block
			for (int row = blockRow - 1; row >= 0; row--) {
				// This follows the left-up diagonal. From (5,1), it visits (4,1) and then (3,0).
				final int col = blockCol
						- (blockRow - row + (blockRow % 2 == 0 ? 1 : 0)) / 2;
				if (col < 0) {
					break;
				}

				final HexagonBlock target = mBlocks[row][col];
				if (target == null) {
					continue;
				}

				if (target != block) {
					if (target.isEmpty() || target.isFinalStarBlock()
							|| target.getJewel().isOnDestroy()
							|| target.isSelected()) {
						target.onTrunBlock(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks2.size());

					} else {
						target.onSameJewelMated(ANIMATION_JEWEL_MOVE_OUT / 10
								* blocks2.size(), null);
						addScore(blocks2.size(), target);
					}
					blocks2.add(target);
				}
			}
			break;

		default:
			return;
		}

		// The flame lasts 0.2 s per block of the longer side plus 0.3 s. Sides of 4 and 2 blocks
		// give 0.8 + 0.3 = 1.1 s, after which it removes itself.
		final TwoWayBlastFlame flame = new TwoWayBlastFlame(blocks1, blocks2,
				type);
		flame.addShapeModifier(new DelayModifier(
				ANIMATION_JEWEL_MOVE_OUT / 5
						* Math.max(blocks1.size(), blocks2.size())
						+ ANIMATION_JEWEL_MOVE_OUT * 0.3f,
				new IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							final IModifier<IShape> pModifier, final IShape pItem) {
						removeEntity(flame);
					}
				}));
		addEntity(flame);

		setGenerateNewJewelsFlag();
		ResLib.instance.playSound(SOUND_TWO_WAY_BLAST);
	}

	public final void fireChainThunder(final HexagonBlock block) {
		// Candidates are all ready, non-star jewels on the board. With none, no flame is made.
		mClosedBlocks.clear();
		for (int row = 0; row < 15; row++) {
			for (int col = 0; col < 4; col++) {
				final HexagonBlock candidate = mBlocks[row][col];
				if (candidate == null || candidate.isEmpty()
						|| candidate.isFinalStarBlock()
						|| !candidate.getJewel().isReady()) {
					continue;
				}

				mClosedBlocks.add(candidate);
			}
		}

		if (mClosedBlocks.isEmpty()) {
			return;
		}

		final List<HexagonBlock> targetBlocks = new ArrayList<HexagonBlock>();
		targetBlocks.add(block);

		// At most five random targets, fewer when fewer candidates exist. They are added after the
		// triggering block, which always comes first in targetBlocks.
		final int count = Math.min(CHAIN_THUNDER_COUNT, mClosedBlocks.size());

		// pick distinct random targets with ready jewels
		for (int i = 0; i < count; i++) {
			final HexagonBlock target = mClosedBlocks.get(mRandom
					.nextInt(mClosedBlocks.size()));

			// A draw that is no longer ready or already chosen is not counted, and another draw is
			// made in its place.
			if (!target.getJewel().isReady() || targetBlocks.contains(target)) {
				i--;
				continue;
			}

			targetBlocks.add(target);
		}

		final ChainThunderFlame flame = new ChainThunderFlame(targetBlocks,
				this);
		flame.setOnFinished(new Runnable() {
			@Override
			public void run() {
				removeEntity(flame);
			}
		});
		addEntity(flame);
	}

	public final void fireBomb(final HexagonBlock block) {
		// Only ready, non-star neighbours are destroyed. The stagger counts destroyed blocks only,
		// so with six neighbours of which two are empty, four jewels go at 0, 0.1, 0.2 and 0.3 s.
		final List<HexagonBlock> blocks = block.getNeighbors();

		int order = 0;
		for (int i = 0; i < blocks.size(); i++) {
			HexagonBlock target = blocks.get(i);
			if (target.isEmpty() || target.isFinalStarBlock()
					|| !target.getJewel().isReady()) {
				continue;
			}

			target.onSameJewelMated(ANIMATION_JEWEL_MOVE_OUT / 10 * order,
					null);
			addScore(order, target);
			order++;
		}

		// refill generated jewels
		setGenerateNewJewelsFlag();

		// bomb effect
		final BombFlame flame = new BombFlame(block);
		flame.setOnFinished(new Runnable() {
			@Override
			public void run() {
				removeEntity(flame);
			}
		});
		addEntity(flame);
		ResLib.instance.playSound(SOUND_BOMB_EXPLODE);
	}

	/**
	 * fire add-clock effect
	 * 
	 * @param block
	 * @param clockEffect
	 * @param timerClock
	 */
	public final void fireClock(final HexagonBlock block,
			final ClockEffect clockEffect, final TimerClock timerClock) {
		// The flight starts centred on the block.
		final float xBefore = block.getX()
				+ (block.getWidth() - clockEffect.getWidthScaled()) / 2;
		final float yBefore = block.getY()
				+ (block.getHeight() - clockEffect.getHeightScaled()) / 2;

		// The timer clock's centre is converted to board coordinates by subtracting the board's
		// position, since the effect is a child of the board.
		float xAfter = timerClock.getX() + timerClock.getWidthScaled() / 2
				- clockEffect.getWidth() / 2 - mX;
		float yAfter = timerClock.getY() + timerClock.getHeightScaled() / 2
				- clockEffect.getHeight() / 2 - mY;
		final float distance = (float) Math.sqrt((xBefore - xAfter)
				* (xBefore - xAfter) + (yBefore - yAfter) * (yBefore - yAfter));
		// The duration grows with distance: 300 px with a block height of 60 gives 300 / 60 * 0.1
		// = 0.5 s. A 0.2 s fade follows, and then a tenth is added to the clock through
		// addSecondPercent.
		final float duration = distance / block.getHeight()
				* ANIMATION_CLOCK_MOVE_PACE;

		clockEffect.setPosition(xBefore, yBefore);
		clockEffect.addShapeModifier(new SequenceShapeModifier(
				new IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							final IModifier<IShape> pModifier,
							final IShape pItem) {
						removeEntity(clockEffect);
						timerClock.addSecondPercent(0.1f);
						ResLib.instance.playSound(SOUND_TIME_ADDED);
					}
				}, new MoveModifier(duration, xBefore, xAfter, yBefore, yAfter),
				new FadeOutModifier(0.2f)));
		addEntity(clockEffect);
	}

	/**
	 * fire coins
	 * 
	 * @param block
	 * @param coinEffect
	 * @param scoreBoard
	 */
	public final void fireCoin(final HexagonBlock block,
			final CoinEffect coinEffect, final ScoreBoard scoreBoard) {
		final float xBefore = block.getX()
				+ (block.getWidth() - coinEffect.getWidth()) / 2;
		final float yBefore = block.getY()
				+ (block.getHeight() - coinEffect.getHeight()) / 2;

		// The score board's coin position is converted to board coordinates, the same way
		// fireClock converts the clock's position.
		float xAfter = scoreBoard.getCoinPosX() - mX;
		float yAfter = scoreBoard.getCoinPosY() - mY;
		final float distance = (float) Math.sqrt((xBefore - xAfter)
				* (xBefore - xAfter) + (yBefore - yAfter) * (yBefore - yAfter));
		final float duration = distance / block.getHeight()
				* ANIMATION_COIN_MOVE_PACE;

		coinEffect.setPosition(xBefore, yBefore);
		// The coin moves and then fades over 0.2 s, while it shrinks from its current scale to 0.8
		// during the move. When both have finished, it is removed and one coin is credited.
		coinEffect.addShapeModifier(new ParallelShapeModifier(
				new IShapeModifierListener() {
					@Override
					public void onModifierFinished(
							final IModifier<IShape> pModifier,
							final IShape pItem) {
						removeEntity(coinEffect);
						scoreBoard.addCoin();
						ResLib.instance.playSound(SOUND_COIN_ADDED);
					}
				}, new SequenceShapeModifier(new MoveModifier(duration,
						xBefore, xAfter, yBefore, yAfter), new FadeOutModifier(
						0.2f)), new ScaleModifier(duration, coinEffect
						.getScaleX(), 0.8f)));
		addEntity(coinEffect);
	}
}
