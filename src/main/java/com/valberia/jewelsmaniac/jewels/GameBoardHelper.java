/*
 * Turns per-pointer touch gestures on the hexagon board into jewel swaps, and passes score, effect
 * and refill requests on to the jewels board, score board and timer clock. Each pointer id below
 * 10 has its own record of a pressed block and a chosen neighbour. A press picks the block, a move
 * or release over a ready neighbour picks the target, and the release swaps them. A release with
 * no target counts as a tap, and a tapped block is kept across pointers so that two taps on
 * adjacent blocks also swap. A swap is animated first, then reversed if the jewels board rejects
 * it.
 */
package com.valberia.jewelsmaniac.jewels;

import com.valberia.jewelsmaniac.control.TimerClock;
import com.valberia.jewelsmaniac.effects.ClockEffect;
import com.valberia.jewelsmaniac.effects.CoinEffect;
import com.valberia.jewelsmaniac.effects.TwoWayBlastEffect;
import com.valberia.jewelsmaniac.utils.ResConst;

import java.util.List;

import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.MathUtils;

public class GameBoardHelper implements ResConst {
	/**
	 * Pointer ids at or above this value are ignored by onTouchEvent, and the per-pointer array is
	 * sized by it.
	 */
	private static final int MULTI_TOUCH_MAX_COUNT = 10;
	
	/**
	 * Gesture state for one pointer: firstBlock is the pressed block and lastBlock the chosen
	 * neighbour. Both are cleared on release or cancel.
	 */
	class TouchBlockDef {
		public HexagonBlock firstBlock = null;
		public HexagonBlock lastBlock = null;
	}
	
	public static GameBoardHelper instance = null;
	private final GameBoard mGameBoard;
	private final JewelsBoard mJewelsBoard;
	private final ScoreBoard mScoreBoard;
	private final TimerClock mTimerClock;
	
	private final TouchBlockDef[] mTouchedBlocks = new TouchBlockDef[MULTI_TOUCH_MAX_COUNT];
	/**
	 * Tap selection shared by all pointers. It stays highlighted until a second tap pairs with it
	 * or replaces it, or a swap or reset clears it.
	 */
	private HexagonBlock mLastSelectedBlock = null;
	
	public GameBoardHelper(final GameBoard gameBoard, final JewelsBoard jewelsBoard,
			final ScoreBoard scoreBoard, final TimerClock timerClock) {
		mGameBoard = gameBoard;
		mJewelsBoard = jewelsBoard;
		mScoreBoard = scoreBoard;
		mTimerClock = timerClock;
		
		// The array slots are null until reset fills them, and onTouchEvent reads them without a
		// null check.
		reset();
	}
	
	public final GameBoard getGameBoard() {
		return mGameBoard;
	}
	
	/**
	 * Gives every pointer a fresh record and hides any pending tap highlight so none stays on the
	 * board.
	 */
	public final void reset() {
		for (int i = 0; i < mTouchedBlocks.length; i++) {
			mTouchedBlocks[i] = new TouchBlockDef();
		}
		
		if (mLastSelectedBlock != null) {
			mLastSelectedBlock.hideSelection();
			mLastSelectedBlock = null;
		}
	}
	
	public final void onTouchEvent(final TouchEvent touchEvent, final float sceneX, final float sceneY) {
		if (touchEvent.getPointerID() < MULTI_TOUCH_MAX_COUNT) {
			final TouchBlockDef touchBlockDef = mTouchedBlocks[touchEvent.getPointerID()];
			
			switch (touchEvent.getAction()) {
			case TouchEvent.ACTION_DOWN:
				// only the two half-height rows around the touch point can contain it
				int startRow = (int)(sceneY / (mJewelsBoard.getBlockHeight() / 2.0f)) - 1;
				// Example: with block height 40 and sceneY 95, 95 / 20 = 4.75 truncates to 4,
				// minus 1 gives 3, so rows 3 and 4 are scanned. Clamping to 0..14 keeps the index
				// inside the 15 rows.
				startRow = MathUtils.bringToBounds(0, 14, startRow);
				for (int row = startRow; row <= startRow + 1 && row < 15; row++) {
					for (int col = 0; col < 4; col++) {
						HexagonBlock block = mJewelsBoard.getBlock(row, col);
						if (block != null && block.contains(sceneX, sceneY)) {
							// Only a normal, non-empty block with a ready jewel starts a gesture.
							// Otherwise firstBlock stays null, and later events for this pointer
							// only clear state.
							if (block.isStatusNormal() && !block.isEmpty() && block.getJewel().isReady()) {
								Debug.d("Select Block (" + row + "," + col + ")");
								touchBlockDef.firstBlock = block;
								block.showSelection();
							}
						}
					}
				}
				
				break;
				
			case TouchEvent.ACTION_MOVE:
				if (touchBlockDef.firstBlock != null) {
					final List<HexagonBlock> neightbors = touchBlockDef.firstBlock.getNeighbors();
					for (int i = 0; i < neightbors.size(); i++) {
						final HexagonBlock block = neightbors.get(i);
						// Skipping the current target means it changes only when the pointer
						// enters a different valid neighbour. Leaving all neighbours keeps the
						// last target.
						if (block != touchBlockDef.lastBlock && block.contains(sceneX, sceneY)) {
							if (block.isStatusNormal() && block.getJewel() != null && block.getJewel().isReady()) {
								Debug.d("Swap Block Defined (" + touchBlockDef.firstBlock.getRow() + "'" + touchBlockDef.firstBlock.getCol() + " <===> " + block.getRow() + "," + block.getCol() + ")");
								touchBlockDef.lastBlock = block;
								break;
							}
						}
					}
				}
				
				break;
				
			case TouchEvent.ACTION_UP:
				// The release repeats the neighbour test at the final position, so a drag that
				// sent no move events still finds its target.
				if (touchBlockDef.firstBlock != null) {
					touchBlockDef.firstBlock.hideSelection();

					final List<HexagonBlock> neightbors = touchBlockDef.firstBlock.getNeighbors();
					for (int i = 0; i < neightbors.size(); i++) {
						final HexagonBlock block = neightbors.get(i);
						if (block != touchBlockDef.lastBlock && block.contains(sceneX, sceneY)) {
							if (block.isStatusNormal() && block.getJewel() != null && block.getJewel().isReady()) {
								touchBlockDef.lastBlock = block;
								Debug.d("Swap Block Defined (" + touchBlockDef.firstBlock.getRow() + "'" + touchBlockDef.firstBlock.getCol() + " <===> " + block.getRow() + "," + block.getCol() + ")");
								break;
							}
						}
					}

					// no drag target: treat as a tap, pairing with a previously tapped block if adjacent
					if (touchBlockDef.lastBlock == null) {
						// Here lastBlock is null, so the skip check below never matches a
						// neighbour.
						if (mLastSelectedBlock != null) {
							boolean isFound = false;
							List<HexagonBlock> ngs = mLastSelectedBlock.getNeighbors();
							for (int i = 0; i < ngs.size(); i++) {
								final HexagonBlock block = ngs.get(i);
								if (block == touchBlockDef.lastBlock)
									continue;
	
								// The release point must lie in a valid neighbour of the earlier
								// tapped block. That block then becomes firstBlock and the touched
								// one becomes the target.
								if (block.contains(sceneX, sceneY) && block.isStatusNormal() && block.getJewel() != null && block.getJewel().isReady()) {
									touchBlockDef.firstBlock = mLastSelectedBlock;
									touchBlockDef.lastBlock = block;
	
									mLastSelectedBlock.hideSelection();
									mLastSelectedBlock = null;
									isFound = true;
									Debug.d("Swap Block Defined (" + touchBlockDef.firstBlock.getRow() + "'" + touchBlockDef.firstBlock.getCol() + " <===> " + block.getRow() + "," + block.getCol() + ")");
									break;
								}
							}
	
							// A tap that is not adjacent moves the highlight to the newly tapped
							// block.
							if (!isFound) {
								mLastSelectedBlock.hideSelection();
								mLastSelectedBlock = touchBlockDef.firstBlock;
								mLastSelectedBlock.showSelection();
							}
						} else {
							mLastSelectedBlock = touchBlockDef.firstBlock;
							mLastSelectedBlock.showSelection();
						}
					}
					
					// Any swap, whether from a drag or from paired taps, also drops the pending
					// tap selection.
					if (touchBlockDef.lastBlock != null) {
						Debug.d("Swap Block(" + touchBlockDef.firstBlock.getRow() + "'" + touchBlockDef.firstBlock.getCol() + " <===> " + touchBlockDef.lastBlock.getRow() + "," + touchBlockDef.lastBlock.getCol() + ")");
						swapJewels(touchBlockDef.firstBlock, touchBlockDef.lastBlock);
						if (mLastSelectedBlock != null) {
							mLastSelectedBlock.hideSelection();
							mLastSelectedBlock = null;
						}
					}
				}
				
				// Cleared on every release, even when no block was pressed, so the next press
				// starts clean.
				touchBlockDef.firstBlock = null;
				touchBlockDef.lastBlock = null;
				
				break;
			
			case TouchEvent.ACTION_CANCEL:
				if (touchBlockDef.firstBlock != null) {
					touchBlockDef.firstBlock.hideSelection();
				}
				touchBlockDef.firstBlock = null;
				touchBlockDef.lastBlock = null;
				
				break;
			}
		}
	}
	
	/**
	 * Both jewels must exist and be ready, otherwise nothing moves. Each jewel is sent to the
	 * other's block, and only the callback given to jewel2 checks the new layout. If isSwapValid
	 * fails, both jewels are sent back to their own blocks.
	 */
	private void swapJewels(final HexagonBlock block1, final HexagonBlock block2) {
		final Jewel jewel1 = block1.getJewel();
		final Jewel jewel2 = block2.getJewel();
		if (jewel1 != null && jewel1.isReady() && jewel2 != null && jewel2.isReady()) {
			jewel1.swapWithBlock(block2, null);
			jewel2.swapWithBlock(block1, new Runnable() {
				
				@Override
				public void run() {
					if (!GameBoardHelper.this.isSwapValid(block1, block2)) {
						jewel1.swapWithBlock(block1, null);
						jewel2.swapWithBlock(block2, null);
					}
				}
			});
		}
	}
	
	public final boolean isSwapValid(final HexagonBlock block1, final HexagonBlock block2) {
		return mJewelsBoard.isSwapValid(block1, block2);
	}
	
	public final void checkSameLineJewels() {
		mJewelsBoard.checkSameLineJewels();
	}
	
	public final void checkSelections() {
	}
	
	public final void addScore(final int score) {
		mScoreBoard.addScore(score);
	}
	
	public final void fireTwoWayBlast(final HexagonBlock block, final TwoWayBlastEffect twoWayBlastEffect) {
		mJewelsBoard.fireTwoWayBlast(block, twoWayBlastEffect);
	}
	
	public final void fireChainThunder(final HexagonBlock block) {
		mJewelsBoard.fireChainThunder(block);
	}
	
	public final void fireBomb(final HexagonBlock block) {
		mJewelsBoard.fireBomb(block);
	}
	
	/**
	 * Passes the shared timer clock along with the block and effect.
	 */
	public final void fireClock(final HexagonBlock block, final ClockEffect clockEffect) {
		mJewelsBoard.fireClock(block, clockEffect, mTimerClock);
	}
	
	/**
	 * Passes the shared score board along with the block and effect.
	 */
	public final void fireCoin(final HexagonBlock block, final CoinEffect coinEffect) {
		mJewelsBoard.fireCoin(block, coinEffect, mScoreBoard);
	}
	
	public final void setGenerateNewJewelsFlag() {
		mJewelsBoard.setGenerateNewJewelsFlag();
	}
	
	public final void AddTimerSeconds() {
	}
}
