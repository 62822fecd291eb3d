/*
 * Turns per-pointer touch events into jewel swaps and forwards match, scoring and effect requests
 * to the board, control panel and progress bar. Each pointer id below ten has its own
 * SelectionState. A down event picks the first jewel and starts its burst. Move events record an
 * idle neighbour under the finger as the second jewel. An up event either starts a swap or leaves
 * the first jewel pending, so that a later tap on one of its neighbours can complete the swap.
 * swapBlocks animates both occupants and gives a SwapRollbackTask to the second move.
 */
package board;

import input.PointerEvent;
import logging.Log2;
import util.MathUtil;
import game.ui.ProgressBar;
import java.util.List;
import app.effects.TwoWayBlastEffect;
import app.effects.Sparkler;
import app.effects.CoinEffect;

/**
 * Centralized owner of swap selection state and controller-side operations over
 * the board state.
 */
public class BlockController
{
	/**
	 * Holds one selection slot per pointer id; handleTouch ignores ids of ten or more, which is
	 * the array length.
	 */
	private final SelectionState[] selections;
	private final GameBoard board;
	private final GameBoardScene scene;
	private final ProgressBar progressBar;
	private final ControlPanel controlPanel;
	
	/**
	 * Holds a jewel that was tapped and released with no neighbour chosen. It keeps bursting until
	 * a release on one of its neighbours swaps with it, or until a swap or reset clears it.
	 */
	private Jewel pendingBlock = null;
	
	public static BlockController instance = null;
	
	public BlockController(GameBoardScene scene, GameBoard board, ControlPanel controlPanel, ProgressBar progressBar)
	{
		this.selections = new SelectionState[10];
		
		this.scene = scene;
		this.board = board;
		this.controlPanel = controlPanel;
		this.progressBar = progressBar;
		
		// The constructor calls reset only to fill the selection array; pendingBlock is still null
		// here, so no burst is stopped.
		reset();
	}
	
	/**
	 * Swap two blocks.
	 * If there is no match created, switch them back.
	 */
	private void swapBlocks(Jewel first, Jewel second)
	{
		final Slot firstSprite = first.getOccupant();
		final Slot secondSprite = second.getOccupant();
		
		// Both jewels need an idle occupant, otherwise nothing happens, so a swap requested while
		// either block is still moving is dropped.
		if ((firstSprite != null) 
				&& firstSprite.isIdle()
				&& (secondSprite != null)
				&& secondSprite.isIdle())
		{
			// Swap blocks
			firstSprite.animateMove(second, null);
			// Only the second move carries a completion task, so each swap runs exactly one link
			// check.
			secondSprite.animateMove(first, new SwapRollbackTask(this, first, second, firstSprite, secondSprite));
		}
	}
	
	public final void reset() 
	{
		// New SelectionState objects replace the old ones, which drops any half-made selection
		// without stopping its burst; only the pending jewel's burst is stopped.
		for (int i=0; i < selections.length; ++i)
		{
			selections[i] = new SelectionState(this);
		}
		
		if (pendingBlock != null)
		{
			pendingBlock.stopBurst();
			pendingBlock = null;
		}
	}
	
	public final void addScore(int points) 
	{
		controlPanel.addScore(points);
	}

	public final void handleTouch(PointerEvent pointerEvent, float touchX, float touchY)
	{
		// Pointer ids beyond the array are ignored for every action.
		if (pointerEvent.getPointerId() < selections.length)
		{
			final SelectionState state = selections[pointerEvent.getPointerId()];
			
			switch (pointerEvent.getAction())
			{
			case PointerEvent.ACTION_DOWN:
			{
				int i, j;
				// Rows are half a cell tall, so the start row is touchY divided by half the cell
				// size, minus one, then clamped with bounds 0 and 14. With a cell size of 80 and
				// touchY of 130: 130/40 = 3.25, truncated to 3, minus 1 gives row 2, and rows 2
				// and 3 are scanned.
				int baseRow = MathUtil.clamp(0, 14, (int)(touchY/(board.getCellSize()/2.0f))-1);
				int last_Row;
				
				// Scan from the inferred start row and the one below because
				// touches may straddle two overlapping blocks.
				for (i = baseRow, last_Row = i+1; i <= last_Row && i < 15; ++i)
				{
					// Each row has four columns; null cells are skipped.
					for (j = 0; j < 4; ++j)
					{
						final Jewel jewel = board.getCell(i, j);
						
						if ((jewel != null) && jewel.contains(touchX, touchY))
						{
							// Only an idle, non-empty jewel whose occupant is idle can be picked,
							// so blocks still moving cannot be grabbed.
							if (jewel.isIdle() 
									&& (!jewel.isEmpty())
									&& jewel.getOccupant().isIdle())
							{
								Log2.debug("Select Block (" + i + "," + j + ")");
								
								// When several cells contain the point, the last match scanned
								// wins, and the burst of an earlier one stops.
								if (state.firstBlock != null)
									state.firstBlock.stopBurst();
								state.firstBlock = jewel;
								jewel.startBurst();
							}
						}
					}
				}
				break;
			}
			case PointerEvent.ACTION_UP:
				if (state.firstBlock != null)
				{
					state.firstBlock.stopBurst();
					
					// The code first looks for a neighbour of the pressed jewel under the release
					// point. Skipping the second block already chosen means a move-time choice is
					// replaced only if a different neighbour contains the point.
					final List afList = state.firstBlock.getNeighbors();
					
					boolean didAssignCandidate = false;
					
					for (int i=0; i < afList.size(); ++i)
					{
						Jewel candidate = (Jewel)afList.get(i);
						
						if (candidate == state.secondBlock) continue;
						
						if (candidate.contains(touchX, touchY))
						{
							if (candidate.isIdle() && (candidate.getOccupant() != null)
									&& candidate.getOccupant().isIdle())
							{
								state.secondBlock = candidate;
								
								Log2.debug("Swap Block Defined (" + state.firstBlock.getRow() + 
										"'" + state.firstBlock.getColumn() + " <===> " + 
										candidate.getRow() + "," +
										candidate.getColumn() + ")");
								
								didAssignCandidate = true;
								
								break;
							}
						}
					}
					
					// When no neighbour is under the release point, a second block chosen during a
					// move still counts. The pending logic runs only when there is no second block
					// at all.
					if (!didAssignCandidate)
					{
						if (state.secondBlock == null)
						{
							// A jewel is already pending, so the code checks whether the release
							// lands on one of that jewel's neighbours; if it does, the pending
							// jewel becomes the first half of the swap.
							if (pendingBlock != null)
							{
								final List bfList = pendingBlock.getNeighbors();
								
								for (int i=0; i < bfList.size(); ++i)
								{
									Jewel candidate = (Jewel)bfList.get(i);
									
									if (candidate == state.secondBlock) continue;
									
									if (candidate.contains(touchX, touchY))
									{
										if (candidate.isIdle() && (candidate.getOccupant() != null)
												&& candidate.getOccupant().isIdle())
										{
											// Swap the pending block with the released one
											state.firstBlock = pendingBlock;
											state.secondBlock = candidate;
											
											pendingBlock.stopBurst();
											pendingBlock = null;
											
											Log2.debug("Swap Block Defined (" + state.firstBlock.getRow() + 
													"'" + state.firstBlock.getColumn() + " <===> " + 
													candidate.getRow() + "," +
													candidate.getColumn() + ")");
											
											break;
										}
									}
								}
								
								// Was not able to find a block:
								// the released block becomes the pending one
								if (state.secondBlock == null)
								{
									// The old pending jewel stops bursting before it is replaced,
									// so only one jewel bursts as pending.
									pendingBlock.stopBurst();
									pendingBlock = state.firstBlock;
									
									pendingBlock.startBurst();
								}
							}
							else 
							{
								// With nothing pending, pressing and releasing one jewel marks it
								// pending.
								pendingBlock = state.firstBlock;
								
								pendingBlock.startBurst();
							}
						}
					}
					if (state.secondBlock != null)
					{
						Log2.debug("Swap Block(" + state.firstBlock.getRow() + "'" + state.firstBlock.getColumn() + " <===> " + 
								state.secondBlock.getRow() + "," +
								state.secondBlock.getColumn()  + ")");
						
						// Swap blocks
						swapBlocks(state.firstBlock, state.secondBlock);
						
						// After a swap, any pending jewel is cleared, even one that is not part of
						// the swap.
						if (pendingBlock != null)
						{
							pendingBlock.stopBurst();
							pendingBlock = null;
						}
					}
				}
				
				// Both selections are cleared on every up event so the next press starts fresh;
				// only pendingBlock carries over between touches.
				state.firstBlock = state.secondBlock = null;
				break;
			case PointerEvent.ACTION_MOVE:
				// While dragging, the latest idle neighbour under the finger becomes the second
				// block; the swap itself waits for the up event.
				if (state.firstBlock != null)
				{
					final List list = state.firstBlock.getNeighbors();
					
					for (int i=0; i < list.size(); ++i)
					{
						Jewel candidate = (Jewel)list.get(i);
						
						if (candidate == state.secondBlock) continue;
						
						if (candidate.contains(touchX, touchY))
						{
							if (candidate.isIdle() && (candidate.getOccupant() != null)
									&& candidate.getOccupant().isIdle())
							{
								Log2.debug("Swap Block Defined (" + state.firstBlock.getRow() + 
										"'" + state.firstBlock.getColumn() + " <===> " + 
										candidate.getRow() + "," +
										candidate.getColumn() + ")");
								
								state.secondBlock = candidate;
								
								break;
							}
						}
					}
				}
				break;
			case PointerEvent.ACTION_CANCEL:
				// A cancel stops the burst and drops the selection without swapping; it leaves any
				// pending jewel as it is.
				if (state.firstBlock != null)
				{
					state.firstBlock.stopBurst();
				}
				
				state.firstBlock = state.secondBlock = null;
				break;
			}
		}
	}

	public final void triggerChain(Jewel jewel)
	{
		board.triggerChain(jewel);
	}

	public final void flyTo(Jewel jewel, Sparkler sparkler)
	{
		board.flyTo(jewel, sparkler, progressBar);
	}

	public final void flyToPoint(Jewel jewel, CoinEffect hundreds10)
	{
		board.flyToPoint(jewel, hundreds10, controlPanel);
	}

	public final void selectLine(Jewel lastInMatch, TwoWayBlastEffect sprite) 
	{
		board.selectLine(lastInMatch, sprite);
	}

	public final boolean hasLinks(Jewel block1, Jewel block2)
	{
		return board.hasLinks(block1, block2);
	}

	/**
	 * This method does not change the touch selections; it only forwards to the board's
	 * mergeGroups.
	 */
	public final void clearSelection()
	{
		board.mergeGroups();
	}

	public final void removeBlock(Jewel jewel)
	{
		board.explodeSet(jewel);
	}

	public final void tick()
	{
	}

	public final void cancel()
	{
		// Asks the board to settle and leaves the touch selections and pending jewel untouched.
		board.requestSettle();
	}
}
