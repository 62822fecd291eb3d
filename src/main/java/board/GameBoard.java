/*
 * Runs a staggered board of 15 rows by 4 columns: it builds cells and their neighbour links from a
 * LevelData, spawns and drops pieces, clears matched groups and blast lines, scores them with
 * pooled labels, and draws everything. Each frame, onUpdate updates every cell and then calls
 * checkAllSettled, checkFilled and processTurn in that order. These consume the settlePending,
 * boardFilled and refillPending flags. A settle request waits for all pieces to be idle, becomes a
 * fall pass per column, and raises a refill request. A refill request, once pieces are idle again,
 * either picks a random matchable pair or schedules the level-end callbacks. Score and touch input
 * go to BlockController.instance.
 */
package board;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import action.MoveYAction;
import action.DelayAction;
import action.FadeOutAction;
import action.MoveAction;
import action.SequenceAction;
import action.FadeInAction;
import action.ScaleAction;
import action.ParallelAction;
import app.ads.SoundBank;
import app.ads.TextureBank;
import core.ActionNode;
import app.effects.TwoWayBlastEffect;
import app.effects.Showcase;
import app.effects.Sparkler;
import app.effects.CoinEffect;
import input.PointerEvent;
import pool.Pool;
import camera.Camera;
import scene.SpriteGroup;
import scene.SpriteHolder;
import sprite.ActorSprite;
import text.Font;
import text.Label;
import tilemap.LevelData;
import game.ui.BombFlame;
import game.ui.TwoWayBlastFlame;
import game.ui.Popup;
import game.ui.ProgressBar;
import game.ui.SequenceAnimation;
import widget.ChainThunderWidget;
import widget.BoardWidget;
import widget.BlastWidget;
import widget.ClockWidget;
import widget.CoinWidget;
import widget.BombWidget;

public class GameBoard extends SpriteGroup {
	
	private static final int CELL_COLUMNS = 4;
	/**
	 * Rows come in two offset sets, so the cell directly above or below in the same column is two
	 * rows away; loops that walk a column step by this stride.
	 */
	private static final int CELL_ROWS_STRIDE = 2;
	private static final int CELL_ROWS = 15;

	// first and last used row, indexed by column * 2 + row parity
	private final int firstRows[];
	/**
	 * Scratch list shared by pickCandidate and triggerChain; each clears it before filling, so its
	 * contents only mean something inside one call.
	 */
	private final List candidates;
	/**
	 * Indexed by combo tier in showBonus: 0 at three combos, 1 at six, 2 at ten, 3 at fifteen and
	 * every fifth after that.
	 */
	private final Showcase scoreBanners[];
	/**
	 * Pool of holders whose nodes are score Labels; showScorePopup takes one per popup.
	 */
	private final Pool scorePopupPool;
	/**
	 * Pool of holders whose nodes are Popups, used by launchMover.
	 */
	private final Pool movePool;

	private final float cellSize;
	private final Random random;
	/**
	 * One reusable ten-second delay. processTurn removes, restarts and re-runs it each time it
	 * picks a new pair, so ShakeAllCallback fires only after ten seconds with no new pick.
	 */
	private final ActionNode bonusTimer;
	private LevelData levelData;
	/**
	 * Number of groups settled since the combo last lapsed; it raises the per-cell score in
	 * showScorePopup, and onUpdate zeroes it once elapsed reaches 2.5 s.
	 */
	private int comboCount;
	/**
	 * Set by startHint and cleared only by reset; while it is set, startHint does nothing and
	 * pickCandidate prefers cells below it.
	 */
	private SpecialTile hintPiece;
	final Font background;
	/**
	 * Set by checkOverflow; only reset clears it.
	 */
	private boolean overflowed;
	/**
	 * Becomes true the first time checkFilled finds every cell ready, so startHint runs once per
	 * level.
	 */
	private boolean boardFilled;
	/**
	 * Set by requestSettle and consumed by checkAllSettled once all pieces are idle.
	 */
	private boolean settlePending;
	/**
	 * Set by requestRefill and consumed by processTurn; it stays set while any piece is still
	 * moving.
	 */
	boolean refillPending;
	/**
	 * Indexed [row][column]; a null entry is a position the level leaves unused, and every loop
	 * skips it.
	 */
	final Jewel cells[][];
	/**
	 * Same indexing as firstRows; checkOverflow compares against it.
	 */
	final int lastRows[];
	/**
	 * Pair chosen by processTurn; its cells' sparkle is stopped before a new pick or a settle.
	 */
	List activeGroup;
	/**
	 * Seconds since mergeGroups last settled a group.
	 */
	private float elapsed;
	final ActorSprite title;

	/**
	 * Sizes come from the caller, cellSize from a tiled texture region, and the title sprite is
	 * centred on the board; cells stay null until loadLevel.
	 */
	public GameBoard(float width, float height) {
		super(0.0F, 0.0F);
		firstRows = (new int[CELL_COLUMNS * CELL_ROWS_STRIDE]);
		lastRows = (new int[CELL_COLUMNS * CELL_ROWS_STRIDE]);
		cells = (new Jewel[CELL_ROWS][CELL_COLUMNS]);
		candidates = new ArrayList(50);
		hintPiece = null;
		scoreBanners = new Showcase[4];
		overflowed = false;
		boardFilled = false;
		settlePending = false;
		refillPending = false;
		elapsed = 0.0F;
		comboCount = 0;
		random = new Random();
		levelData = null;
		this.width = width;
		this.height = height;
		cellSize = TextureBank.instance.getTiledRegion(250).getTileHeight();
		background = SoundBank.instance.getBackgroundFont();
		title = new ActorSprite(0.0F, 0.0F, TextureBank.instance.getTexture(260));
		title.setPosition((this.width - title.getWidth()) / 2.0F, (this.height - title.getHeight()) / 2.0F);
		bonusTimer = new DelayAction(10F, new ShakeAllCallback(this));
		scorePopupPool = new ScoreLabelButton(this, 30);
		movePool = new ContentLayer(this, 10);
		// Banners use consecutive texture ids starting at 332, one per tier.
		for (int i = 0; i < scoreBanners.length; i++)
			scoreBanners[i] = new Showcase(0.0F, 0.0F, TextureBank.instance.getTexture(i + 332));

	}

	/**
	 * Clears one matched group. Every cell advances at once, but only the middle one carries the
	 * MatchResolveTask, so the group is resolved a single time; for five cells the centre index is
	 * 5 / 2 = 2. Every listed cell must hold a piece.
	 */
	private void settleGroup(List cellList) {
		if (activeGroup != null) {
			for (int i = 0; i < activeGroup.size(); i++)
				((Jewel)activeGroup.get(i)).stopSparkle();

		}
		int centerIndex = cellList.size() / 2;
		for (int i = 0; i < cellList.size(); i++) {
			Jewel cell = (Jewel)cellList.get(i);
			int thisKind = ((Jewel)cellList.get(i)).getOccupant().getKind();
			cell.advance(0.0F, i != centerIndex ? null : new MatchResolveTask(this, cellList, cell, thisKind));
			// Popups are shown before comboCount is raised, so the first group of a combo scores
			// 100 per cell and the second 200.
			showScorePopup(i, (Jewel)cellList.get(i));
			// The larger-group sound plays once, at the centre cell.
			if (cellList.size() >= 4 && i == centerIndex)
				SoundBank.instance.playSound(12);
		}

		// Tiers fire only on exact counts: 3, 6, 10, then 15, 20, 25 and so on. Counts in between
		// give no bonus.
		comboCount++;
		if (comboCount == 3)
			showBonus(0, 1000);
		else
		if (comboCount == 6)
			showBonus(1, 2000);
		else
		if (comboCount == 10)
			showBonus(2, 5000);
		else
		if (comboCount >= 15 && (comboCount - 15) % 5 == 0)
			showBonus(3, 1000);
	}

	/**
	 * Rolls a bonus item from the level and attaches the matching widget. Rolls 0 to 3 all give a
	 * BlastWidget with the roll as its variant, rolls 4 to 7 give the other widgets, and any other
	 * roll leaves the tile plain. Does nothing before a level is loaded.
	 */
	private void addEffect(Slot tile) {
		if (levelData != null) {
			BoardWidget widget = null;
			int itemType = levelData.rollItem();
			switch (itemType) {
			case 0:
			case 1:
			case 2:
			case 3:
				widget = new BlastWidget(tile, itemType);
				break;

			case 4:
				widget = new BombWidget(tile);
				break;

			case 5:
				widget = new ClockWidget(tile);
				break;

			case 6:
				widget = new CoinWidget(tile);
				break;

			case 7:
				widget = new ChainThunderWidget(tile);
				break;
			}
			if (widget != null)
				tile.setEffect(widget);
		}
	}

	/**
	 * Only kinds 0 to 14 produce a Slot; any other value returns null.
	 */
	Slot createPiece(Jewel cell, int i) {
		Slot tile = null;
		switch (i) {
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
			tile = new Slot(i, cell);
			break;
		}
		return tile;
	}

	/**
	 * Fills the empty cells of one column, walking upward from tileRow. Lower cells are served
	 * first, and the cells they pull from are reached later in the same pass. Each empty cell
	 * searches up its own parity, two rows at a time, for a piece to pull down. If nothing is
	 * pulled and no fading-out cell is in the way, a new piece is created above the board.
	 */
	private final void fallColumn(int tileRow, int tileCol) {
		int evenStacked = 0;
		int oddStacked = 0;
		for (int cellRow = tileRow; cellRow >= 0; cellRow--)
			if (cells[cellRow][tileCol] != null && cells[cellRow][tileCol].isEmpty()) {
				Jewel dest = cells[cellRow][tileCol];
				Jewel source = null;
				// The search stops at the first fading-out cell, which blocks both pulling and
				// spawning. A fading occupant ends the whole column for this pass. The occupant of
				// a busy cell is moved down. All other cells are passed over.
				for (int aboveRow = cellRow - 2; aboveRow >= 0; aboveRow -= 2) {
					Jewel source2 = cells[aboveRow][tileCol];
					if (source2 != null)
						if (source2.isFadingOut()) {
							source = source2;
							break;
						}
						else if (!source2.isEmpty())
							if (source2.getOccupant().isFading())
								return;
							else
							if (source2.isBusy()) {
								Slot tile = source2.getOccupant();
								source2.clearOccupant();
								dest.setOccupant(tile);
								tile.setOccupantTile(dest);
								tile.animateDrop(dest);
								break;
							}
				}

				if (dest.isEmpty() && source == null) {
					// new pieces are stacked above the topmost cell of the same row parity
					Slot tile = pieceFor(dest);
					Jewel source2 = cells[firstRows[tileCol * 2 + cellRow % 2]][tileCol];
					// Separate counters per parity stack new pieces one cell height apart. The
					// first new even-row piece starts one height above the topmost even cell and
					// the second two heights above, so they arrive in order.
					if (cellRow % 2 == 0) {
						evenStacked++;
						tile.setPosition(dest.getX() + (dest.getWidth() - tile.getWidth()) / 2.0F, source2.getY() - dest.getHeight() * evenStacked + (dest.getHeight() - tile.getHeight()) / 2.0F);
					} else {
						oddStacked++;
						tile.setPosition(dest.getX() + (dest.getWidth() - tile.getWidth()) / 2.0F, source2.getY() - dest.getHeight() * oddStacked + (dest.getHeight() - tile.getHeight()) / 2.0F);
					}
					dest.setOccupant(tile);
					tile.setOccupantTile(dest);
					tile.animateDrop(dest);
				}
			}

	}

	/**
	 * Needs a loaded level; the colour roll picks the piece kind.
	 */
	private Slot pieceFor(Jewel cell) {
		return createPiece(cell, levelData.rollColor());
	}

	/**
	 * Centres banner i horizontally at 66% of the free height, removes it through a callback after
	 * two seconds, and adds j to the score.
	 */
	private void showBonus(int i, int j) {
		Showcase banner = scoreBanners[i];
		float showcaseDuration = 2.0F;
		banner.arrange((getWidth() - banner.getScaledWidth()) / 2.0F, (getHeight() - banner.getScaledHeight()) * 0.66F, 1.0F);
		banner.runAction(new DelayAction(showcaseDuration, new RemoveTileCallback(this, banner)));
		addChild(banner);
		BlockController.instance.addScore(j);
		SoundBank.instance.playSound(27);
	}

	/**
	 * Clears scene children, actions, state flags and the grid; loadLevel rebuilds firstRows and
	 * lastRows.
	 */
	private void reset() {
		clearChildren();
		clearActions();
		hintPiece = null;
		overflowed = false;
		boardFilled = false;
		settlePending = false;
		refillPending = false;
		elapsed = 0.0F;
		comboCount = 0;
		for (int row = 0; row < CELL_ROWS; row++)
			for (int col = 0; col < CELL_COLUMNS; col++)
				cells[row][col] = null;

	}

	/**
	 * Refills each column top to bottom with new pieces placed directly on their cells. Matched
	 * cells keep their SpecialTile, shown at full alpha with a glow. The first fading-out cell
	 * still gets a piece, but every later unmatched cell in that column is emptied.
	 */
	final void fillEmpty() {
		for (int col = 0; col < CELL_COLUMNS; col++) {
			boolean broken = false;
			for (int row = 0; row < CELL_ROWS; row++) {
				Jewel cell = cells[row][col];
				if (cell != null)
					if (cell.isMatched()) {
						SpecialTile piece = (SpecialTile)cell.getOccupant();
						piece.setAlpha(1.0F);
						piece.showGlow();
					} else
					if (!broken) {
						Slot tile = pieceFor(cell);
						tile.setPosition(cell.getX() + (cell.getWidth() - tile.getWidth()) / 2.0F, cell.getY() + (cell.getHeight() - tile.getHeight()) / 2.0F);
						cell.setOccupant(tile);
						if (cell.isFadingOut())
							broken = true;
					} else
					{
						cell.setOccupant(null);
					}
			}

		}

	}

	/**
	 * Runs one fall pass per column from the bottom row, then hands over to processTurn through
	 * the refill flag.
	 */
	private void settleAll() {
		for (int col = 0; col < CELL_COLUMNS; col++)
			fallColumn(CELL_ROWS - 1, col);

		settlePending = false;
		requestRefill();
	}

	/**
	 * Picks a random topmost cell, one per column and parity taken from firstRows, and places the
	 * hint piece at its centre; ofs / 2 recovers the column from the firstRows index.
	 */
	private void startHint() {
		if (!hasHint()) {
			List cellList = new ArrayList();
			for (int ofs = 0; ofs < firstRows.length; ofs++)
				if (firstRows[ofs] != -1)
					cellList.add(cells[firstRows[ofs]][ofs / CELL_ROWS_STRIDE]);

			Jewel cell = (Jewel)cellList.get(random.nextInt(cellList.size()));
			hintPiece = new SpecialTile(cell.getX() + cell.getWidth() / 2.0F, cell.getY() + cell.getHeight() / 2.0F, this, cell);
			addChild(hintPiece);
			processTurn();
		}
	}

	/**
	 * Chooses a cell for the next mover. When the hint piece is idle or done, it prefers idle,
	 * unmatched, unselected, occupied cells below the hint's cell in the same column and parity.
	 * Otherwise, or if none qualify, it falls back to unselected cells that are not ready, and
	 * then to any unselected cell. Returns null only when every cell is selected or absent.
	 */
	private Jewel pickCandidate() {
		Jewel cell = null;
		if (hintPiece != null && (hintPiece.isIdle() || hintPiece.isDone())) {
			candidates.clear();
			Jewel block = hintPiece.getOccupant();
			for (int rowIdx = block.getRow() + CELL_ROWS_STRIDE; rowIdx < CELL_ROWS; rowIdx += CELL_ROWS_STRIDE) {
				Jewel candidate = cells[rowIdx][block.getColumn()];
				if (candidate != null && !candidate.isSelectedState() && !candidate.isMatched() && !candidate.isEmpty() && candidate.getOccupant().isIdle())
					candidates.add(candidate);
			}

			if (!candidates.isEmpty())
				cell = (Jewel)candidates.get(random.nextInt(candidates.size()));
		}
		if (cell == null) {
			candidates.clear();
			for (int rowIdx = 0; rowIdx < CELL_ROWS; rowIdx++) {
				for (int colIdx = 0; colIdx < CELL_COLUMNS; colIdx++) {
					Jewel candidate = cells[rowIdx][colIdx];
					if (candidate != null && !candidate.isSelectedState() && !candidate.isReady())
						candidates.add(candidate);
				}
			}

			if (candidates.isEmpty()) {
				for (int rowIdx = 0; rowIdx < CELL_ROWS; rowIdx++) {
					for (int colIdx = 0; colIdx < CELL_COLUMNS; colIdx++) {
						Jewel candidate = cells[rowIdx][colIdx];
						if (candidate != null && !candidate.isSelectedState())
							candidates.add(candidate);
					}
				}
			}
			if (!candidates.isEmpty())
				cell = (Jewel)candidates.get(random.nextInt(candidates.size()));
		}
		return cell;
	}

	/**
	 * Marking the cell selected keeps pickCandidate from choosing it again; nothing happens when
	 * there is no candidate.
	 */
	final void launchMover() {
		Jewel cell = pickCandidate();
		if (cell != null) {
			Popup group = (Popup)((SpriteHolder)movePool.acquire()).getNode();
			cell.setSelected(true);
			group.setResult(cell);
			addChild(group);
			group.showOver(cell);
		}
	}

	/**
	 * A settle request waits until every occupant is idle; one moving piece returns early, and the
	 * check repeats next frame.
	 */
	private final void checkAllSettled() {
		if (settlePending) {
			for (int row = 0; row < CELL_ROWS; row++) {
				for (int col = 0; col < CELL_COLUMNS; col++) {
					Jewel cell = cells[row][col];
					if (cell == null)
						continue;
					if (cell.isEmpty())
						continue;
					if (!cell.getOccupant().isIdle())
						return;
				}

			}

			settleAll();
		}
	}

	/**
	 * Clears visited marks. The match and pair searches skip visited cells, so each search must
	 * start from here.
	 */
	private void clearFlags() {
		for (int rowIdx = 0; rowIdx < CELL_ROWS; rowIdx++) {
			for (int colIdx = 0; colIdx < CELL_COLUMNS; colIdx++) {
				Jewel cell = cells[rowIdx][colIdx];
				if (cell != null && cell.isVisited())
					cell.clearVisited();
			}
		}
	}

	/**
	 * Row 0 to 14, column 0 to 3; returns null for positions the level leaves unused.
	 */
	public final Jewel getCell(int rowIdx, int colIdx) {
		return cells[rowIdx][colIdx];
	}

	/**
	 * Shows a pooled label worth (comboCount + 1) * 100, e.g. 300 with two combos, and adds the
	 * same amount to the score. posIdx is not read.
	 */
	public final void showScorePopup(int posIdx, Jewel sourceCell) {
		int comboFactor = (comboCount + 1) * 100;
		SpriteHolder pslot = (SpriteHolder)scorePopupPool.acquire();
		Label pclone = (Label)pslot.getNode();
		pclone.setText(String.format("%d", new Object[] {
			Integer.valueOf(comboFactor)
		}));
		pclone.setPosition(sourceCell.getX() + (sourceCell.getWidth() - pclone.getWidth()) / 2.0F, sourceCell.getY() + (sourceCell.getHeight() - pclone.getHeight()) / 2.0F);
		pclone.setAlpha(0.0F);
		pclone.setScale(0.25F);
		// After a 0.1 s fade-in, the label rises half a cell over 1 s. Meanwhile it grows from
		// 0.25 to 0.75 and shrinks back to 0.5 during the first 0.25 s, then fades out over its
		// last 0.125 s.
		pclone.runAction(new SequenceAction(new ReturnBlocksListener(this, pclone, pslot), new FadeInAction(0.1F), new ParallelAction(new MoveYAction(1.0F, pclone.getY(), pclone.getY() - sourceCell.getHeight() / 2.0F), new SequenceAction(new ScaleAction(0.125F, 0.25F, 0.75F, pclone.getWidth() / 2.0F, pclone.getHeight() / 2.0F), new ScaleAction(0.125F, 0.75F, 0.5F, pclone.getWidth() / 2.0F, pclone.getHeight() / 2.0F)), new SequenceAction(new DelayAction(0.875F), new FadeOutAction(0.125F)))));
		addChild(pclone);
		BlockController.instance.addScore(comboFactor);
	}

	/**
	 * Fires when the cell is at or past the last used row of its column and parity, e.g. lastRows
	 * 13 and row 13; the hint piece is then taken off the board.
	 */
	public final void checkOverflow(Jewel comboCell) {
		if (comboCell.getRow() >= lastRows[comboCell.getColumn() * 2 + comboCell.getRow() % 2]) {
			overflowed = true;
			removeChild(hintPiece);
		}
	}

	/**
	 * Schedules shakesCount callbacks on the cell 0.35 s apart, the first at 0.35 s; a count of 0
	 * schedules none.
	 */
	public final void shakeCell(Jewel cell, int shakesCount) {
		for (int shakeIdx = 0; shakeIdx < shakesCount; shakeIdx++)
			cell.runAction(new DelayAction(0.35F * (shakeIdx + 1), new ResetBoardCallback(this)));

	}

	/**
	 * Flies a sparkle from the centre of source to the centre of dest. The board's own x and y are
	 * subtracted to bring dest's position into board coordinates. Flight time is 0.1 s per cell
	 * height of distance, so five heights take 0.5 s, followed by a 0.2 s fade.
	 */
	public final void flyTo(Jewel source, Sparkler clone, ProgressBar dest) {
		float srcX1 = source.getX() + (source.getWidth() - clone.getScaledWidth()) / 2.0F;
		float srcY1 = source.getY() + (source.getHeight() - clone.getScaledHeight()) / 2.0F;
		float srcX2 = (dest.getX() + dest.getScaledWidth() / 2.0F - clone.getWidth() / 2.0F) - x;
		float srcY2 = (dest.getY() + dest.getScaledHeight() / 2.0F - clone.getHeight() / 2.0F) - y;
		float startWidth = srcX1 - srcX2;
		float startHeight = srcY1 - srcY2;
		float d = (float)Math.sqrt(startWidth * startWidth + startHeight * startHeight);
		float time = 0.1F * (d / source.getHeight());
		clone.setPosition(srcX1, srcY1);
		clone.runAction(new SequenceAction(new MergeCallback(this, clone, dest), new MoveAction(time, srcX1, srcX2, srcY1, srcY2), new FadeOutAction(0.2F)));
		addChild(clone);
	}

	/**
	 * Uses the same timing rule as flyTo, but the target is a point from FlightTarget, and the
	 * coin scales towards 0.8 over the whole flight in parallel with the move.
	 */
	public final void flyToPoint(Jewel source, CoinEffect clone, FlightTarget dest) {
		float srcX1 = source.getX() + (source.getWidth() - clone.getWidth()) / 2.0F;
		float srcY1 = source.getY() + (source.getHeight() - clone.getHeight()) / 2.0F;
		float srcX2 = dest.getTargetX() - x;
		float srcY2 = dest.getTargetY() - y;
		float startWidth = srcX1 - srcX2;
		float startHeight = srcY1 - srcY2;
		float d = (float)Math.sqrt(startWidth * startWidth + startHeight * startHeight);
		float time = 0.1F * (d / source.getHeight());
		clone.setPosition(srcX1, srcY1);
		clone.runAction(new ParallelAction(new ClearRowCallback(this, clone, dest), new SequenceAction(new MoveAction(time, srcX1, srcX2, srcY1, srcY2), new FadeOutAction(0.2F)), new ScaleAction(time, clone.getScale(), 0.8F)));
		addChild(clone);
	}

	/**
	 * Clears a line through start in two arms, one in each direction. Variant 0 follows the column
	 * two rows at a time; variants 1 and 2 follow the two diagonals that loadLevel links. Usable
	 * occupied cells are advanced and scored. Empty, matched and fading cells, and blocked ones on
	 * diagonals, only get fallAfter. Each arm staggers by 0.1 s per listed cell. Any other variant
	 * does nothing.
	 */
	public final void selectLine(Jewel start, TwoWayBlastEffect particle) {
		int row = start.getRow();
		int col = start.getColumn();
		List forwardCells = new ArrayList();
		List backwardCells = new ArrayList();
		int dir = particle.getVariant();
		switch (dir) {
		case 1:
			forwardCells.add(start);
			for (int tmpRow = row + 1; tmpRow < CELL_ROWS; tmpRow++) {
				// Column for variant 1 as rows increase: from even row 4 at column 2, rows 5 and 6
				// map to column 1 and row 7 to column 0. An odd start row shifts the step by one.
				int tmpCol = col - ((row % CELL_ROWS_STRIDE == 0 ? 1 : 0) + (tmpRow - row)) / CELL_ROWS_STRIDE;
				// The arm ends as soon as it leaves the four columns.
				if (tmpCol < 0)
					break;
				Jewel cell = cells[tmpRow][tmpCol];
				if (cell == null || cell == start)
					continue;
				if (cell.isEmpty() || cell.isMatched() || cell.getOccupant().isFading() || cell.isBlocked())
					cell.fallAfter(forwardCells.size() * 0.1F);
				else {
					// The forward arm already holds start, so its first cell waits 0.1 s, while
					// the backward arm's first cell starts at 0.
					cell.advance(forwardCells.size() * 0.1F, null);
					showScorePopup(forwardCells.size(), cell);
				}
				forwardCells.add(cell);
			}

			for (int tmpRow = row - 1; tmpRow >= 0; tmpRow--) {
				// Opposite arm of the same diagonal: from even row 4 at column 2, rows 3, 2 and 1
				// map to columns 2, 3 and 3. Row 0 would need column 4, so the arm stops.
				int tmpCol = ((row % CELL_ROWS_STRIDE == 0 ? 0 : 1) + (row - tmpRow)) / CELL_ROWS_STRIDE + col;
				if (tmpCol > 3)
					break;
				Jewel cell = cells[tmpRow][tmpCol];
				if (cell == null || cell == start)
					continue;
				if (cell.isEmpty() || cell.isMatched() || cell.getOccupant().isFading() || cell.isBlocked())
					cell.fallAfter(backwardCells.size() * 0.1F);
				else {
					cell.advance(backwardCells.size() * 0.1F, null);
					showScorePopup(backwardCells.size(), cell);
				}
				backwardCells.add(cell);
			}

			break;

		case 2:
			forwardCells.add(start);
			for (int tmpRow = row + 1; tmpRow < CELL_ROWS; tmpRow++) {
				// The other diagonal: from even row 4 at column 2, rows 5, 6 and 7 map to columns
				// 2, 3 and 3.
				int tmpCol = ((row % CELL_ROWS_STRIDE == 0 ? 0 : 1) + (tmpRow - row)) / CELL_ROWS_STRIDE + col;
				if (tmpCol > 3)
					break;
				Jewel cell = cells[tmpRow][tmpCol];
				if (cell == null || cell == start)
					continue;
				if (cell.isEmpty() || cell.isMatched() || cell.getOccupant().isFading() || cell.isBlocked())
					cell.fallAfter(forwardCells.size() * 0.1F);
				else {
					cell.advance(forwardCells.size() * 0.1F, null);
					showScorePopup(forwardCells.size(), cell);
				}
				forwardCells.add(cell);
			}

			for (int tmpRow = row - 1; tmpRow >= 0; tmpRow--) {
				// Backward along it: from even row 4 at column 2, rows 3, 2, 1 and 0 map to
				// columns 1, 1, 0 and 0.
				int tmpCol = col - ((row % CELL_ROWS_STRIDE == 0 ? 1 : 0) + (row - tmpRow)) / CELL_ROWS_STRIDE;
				if (tmpCol < 0)
					break;
				Jewel cell = cells[tmpRow][tmpCol];
				if (cell == null || cell == start)
					continue;
				if (cell.isEmpty() || cell.isMatched() || cell.getOccupant().isFading() || cell.isBlocked())
					cell.fallAfter(backwardCells.size() * 0.1F);
				else {
					cell.advance(backwardCells.size() * 0.1F, null);
					showScorePopup(backwardCells.size(), cell);
				}
				backwardCells.add(cell);
			}

			break;

		case 0:
			forwardCells.add(start);
			// Starts at start's own row, which the start check skips, then takes every second row;
			// this variant does not test isBlocked.
			for (int tmpRow = row; tmpRow < CELL_ROWS; tmpRow += CELL_ROWS_STRIDE) {
				Jewel cell = cells[tmpRow][col];
				if (cell == null || cell == start)
					continue;
				if (cell.isEmpty() || cell.isMatched() || cell.getOccupant().isFading())
					cell.fallAfter(forwardCells.size() * 0.1F);
				else {
					cell.advance(forwardCells.size() * 0.1F, null);
					showScorePopup(forwardCells.size(), cell);
				}
				forwardCells.add(cell);
			}

			for (int tmpRow = row - CELL_ROWS_STRIDE; tmpRow >= 0; tmpRow -= CELL_ROWS_STRIDE) {
				Jewel cell = cells[tmpRow][col];
				if (cell == null || cell == start)
					continue;
				if (cell.isEmpty() || cell.isMatched() || cell.getOccupant().isFading())
					cell.fallAfter(backwardCells.size() * 0.1F);
				else {
					cell.advance(backwardCells.size() * 0.1F, null);
					showScorePopup(backwardCells.size(), cell);
				}
				backwardCells.add(cell);
			}

			break;

		default:
			return;
		}
		TwoWayBlastFlame selector = new TwoWayBlastFlame(forwardCells, backwardCells, dir);
		// The flame's callback runs after 0.2 s per cell of the longer arm plus 0.3 s, e.g. arms
		// of 4 and 2 give 1.1 s.
		selector.runAction(new DelayAction(0.2F * Math.max(forwardCells.size(), backwardCells.size()) + 0.3F, new AddItemCallback(this, selector)));
		addChild(selector);
		requestSettle();
		SoundBank.instance.playSound(25);
	}

	/**
	 * Rebuilds the board from level. A cell exists where getBlock is not -1, and its two
	 * constructor values are the level's values plus one. Pieces are placed per column and parity
	 * up to the first fading-out cell of that parity, and cells after it stay empty. Pieces with a
	 * valid kind may get a bonus effect.
	 */
	public final void loadLevel(LevelData level) {
		reset();
		levelData = level;
		for (int col = 0; col < CELL_COLUMNS; col++) {
			boolean brokenOdd = false;
			boolean brokenEven = false;
			for (int row = 0; row < CELL_ROWS; row++) {
				int cellValue = level.getBlock(row, col);
				int cellInfo = level.getMask(row, col);
				if (cellValue != -1) {
					Jewel cell = new Jewel(row, col, cellValue + 1, cellInfo + 1);
					cells[row][col] = cell;
					// brokenOdd is tracked for even rows and brokenEven for odd rows.
					if (row % CELL_ROWS_STRIDE == 0 ? !brokenOdd : !brokenEven) {
						Slot tile = pieceFor(cell);
						cell.setOccupant(tile);
						if (tile.isValidKind())
							addEffect(tile);
						if (cell.isFadingOut())
							if (row % CELL_ROWS_STRIDE == 0)
								brokenOdd = true;
							else
								brokenEven = true;
					}
				}
			}

			// Every placed piece starts above the board. Walking up from the bottom, the lowest
			// piece starts at -3 cell heights and the next at -4, so lower cells get the nearer
			// pieces; updateHints can drop each one to its cell.
			int dist = 1;
			for (int row = CELL_ROWS - 1; row >= 0; row--) {
				Jewel cell = cells[row][col];
				if (cell != null && !cell.isEmpty()) {
					Slot tile = cell.getOccupant();
					tile.setPosition(cell.getX() + (cell.getWidth() - tile.getWidth()) / 2.0F, -cell.getHeight() * (dist + 2));
					dist++;
				}
			}

		}

		// An unused parity in a column keeps -1 in both arrays.
		for (int col = 0; col < CELL_COLUMNS; col++) {
			firstRows[col * CELL_ROWS_STRIDE] = -1;
			firstRows[col * CELL_ROWS_STRIDE + 1] = -1;
			lastRows[col * CELL_ROWS_STRIDE] = -1;
			lastRows[col * CELL_ROWS_STRIDE + 1] = -1;
			for (int row = 0; row < CELL_ROWS; row++)
				if (cells[row][col] != null) {
					if (firstRows[col * CELL_ROWS_STRIDE + row % CELL_ROWS_STRIDE] == -1)
						firstRows[col * CELL_ROWS_STRIDE + row % CELL_ROWS_STRIDE] = row;
					lastRows[col * CELL_ROWS_STRIDE + row % CELL_ROWS_STRIDE] = row;
				}

		}

		// rows alternate in offset, so the diagonal neighbours depend on the row parity
		for (int row = 0; row < CELL_ROWS; row++) {
			for (int col = 0; col < CELL_COLUMNS; col++) {
				Jewel cell = cells[row][col];
				if (cell == null)
					continue;
				// Links two rows away stay in the same column. Even row 4 at column 2 gets its row
				// 3 and row 5 diagonal links at column 1 (linkDiagB, linkDiagA) and at column 2
				// (linkRight, linkBottom); an odd row uses its own column and the next one
				// instead.
				if (row - CELL_ROWS_STRIDE >= 0 && row - CELL_ROWS_STRIDE < CELL_ROWS && col >= 0 && col < CELL_COLUMNS && cells[row - CELL_ROWS_STRIDE][col] != null)
					cell.linkTop(cells[row - CELL_ROWS_STRIDE][col]);
				if (row + CELL_ROWS_STRIDE >= 0 && row + CELL_ROWS_STRIDE < CELL_ROWS && col >= 0 && col < CELL_COLUMNS && cells[row + CELL_ROWS_STRIDE][col] != null)
					cell.linkLeft(cells[row + CELL_ROWS_STRIDE][col]);
				if (row - 1 >= 0 && row - 1 < CELL_ROWS && (row % CELL_ROWS_STRIDE != 0 ? col : col - 1) >= 0 && (row % CELL_ROWS_STRIDE != 0 ? col : col - 1) < CELL_COLUMNS && cells[row - 1][row % CELL_ROWS_STRIDE != 0 ? col : col - 1] != null)
					cell.linkDiagB(cells[row - 1][row % CELL_ROWS_STRIDE != 0 ? col : col - 1]);
				if (row + 1 >= 0 && row + 1 < CELL_ROWS && (row % CELL_ROWS_STRIDE != 0 ? col : col - 1) >= 0 && (row % CELL_ROWS_STRIDE != 0 ? col : col - 1) < CELL_COLUMNS && cells[row + 1][row % CELL_ROWS_STRIDE != 0 ? col : col - 1] != null)
					cell.linkDiagA(cells[row + 1][row % CELL_ROWS_STRIDE != 0 ? col : col - 1]);
				if (row - 1 >= 0 && row - 1 < CELL_ROWS && (row % CELL_ROWS_STRIDE != 0 ? col + 1 : col) >= 0 && (row % CELL_ROWS_STRIDE != 0 ? col + 1 : col) < CELL_COLUMNS && cells[row - 1][row % CELL_ROWS_STRIDE != 0 ? col + 1 : col] != null)
					cell.linkRight(cells[row - 1][row % CELL_ROWS_STRIDE != 0 ? col + 1 : col]);
				if (row + 1 >= 0 && row + 1 < CELL_ROWS && (row % CELL_ROWS_STRIDE != 0 ? col + 1 : col) >= 0 && (row % CELL_ROWS_STRIDE != 0 ? col + 1 : col) < CELL_COLUMNS && cells[row + 1][row % CELL_ROWS_STRIDE != 0 ? col + 1 : col] != null)
					cell.linkBottom(cells[row + 1][row % CELL_ROWS_STRIDE != 0 ? col + 1 : col]);
			}

		}

	}

	/**
	 * Clears visited marks first so that earlier searches do not hide cells, then reports whether
	 * either cell belongs to a match.
	 */
	public final boolean hasLinks(Jewel first, Jewel second) {
		clearFlags();
		List firstList = first.collectMatches();
		List secondList = second.collectMatches();
		return !firstList.isEmpty() || !secondList.isEmpty();
	}

	public final float getCellSize() {
		return cellSize;
	}

	/**
	 * Order matters. Cells update first; then a pending settle may drop pieces, a filled board may
	 * start the hint, and a pending refill is served, all before the controller ticks.
	 */
	@Override
	protected void onUpdate(float dt) {
		for (int row = 0; row < CELL_ROWS; row++) {
			for (int col = 0; col < CELL_COLUMNS; col++)
				if (cells[row][col] != null) {
					cells[row][col].clearFlags();
					cells[row][col].update(dt);
				}

		}

		checkAllSettled();
		checkFilled();
		processTurn();
		BlockController.instance.tick();
		elapsed += dt;
		// Once 2.5 s pass without mergeGroups resetting elapsed, the combo lapses. Because elapsed
		// keeps growing, this reset repeats every frame until the next merge.
		if (elapsed >= 2.5F)
			if (comboCount > 0)
				comboCount = 0;
	}

	/**
	 * Forwards input unchanged to the controller; the board itself does no hit testing.
	 */
	public final void handleTouch(PointerEvent event, float localX, float localY) {
		BlockController.instance.handleTouch(event, localX, localY);
	}

	/**
	 * Picks up to five distinct idle, occupied, unmatched cells other than piece and runs a
	 * SequenceAnimation over piece followed by them, with ApplyCellTask on finish. If no cell
	 * qualifies, nothing starts.
	 */
	public final void triggerChain(Jewel piece) {
		int count = 0;
		candidates.clear();
		for (int row = 0; row < CELL_ROWS; row++) {
			for (int col = 0; col < CELL_COLUMNS; col++) {
				Jewel cell = cells[row][col];
				if (cell != null && cell != piece && !cell.isEmpty() && !cell.isMatched() && cell.getOccupant().isIdle())
					candidates.add(cell);
			}
		}

		if (!candidates.isEmpty()) {
			List source = new ArrayList();
			source.add(piece);
			int limit = Math.min(5, candidates.size());
			// The loop runs until it has limit distinct idle targets, and a rejected pick is
			// retried. The piece itself is no candidate, so limit distinct targets always exist.
			for (; count < limit; count++) {
				Jewel target = (Jewel)candidates.get(random.nextInt(candidates.size()));
				if (!target.getOccupant().isIdle() || source.contains(target)) {
					count--;
					continue;
				}
				source.add(target);
			}

			SequenceAnimation drill = new SequenceAnimation(source, this);
			drill.setOnFinish(new ApplyCellTask(this, drill));
			addChild(drill);
			return;
		}
	}

	/**
	 * Three full passes: every cell base is drawn before any occupant, and every occupant before
	 * any overlay. Merging the passes would let a later cell's layer cover an earlier cell's
	 * overlay.
	 */
	@Override
	protected void drawSelf(GL10 gl, Camera state) {
		for (int row = 0; row < CELL_ROWS; row++) {
			for (int col = 0; col < CELL_COLUMNS; col++)
				if (cells[row][col] != null)
					cells[row][col].render(gl, state);

		}

		for (int row = 0; row < CELL_ROWS; row++) {
			for (int col = 0; col < CELL_COLUMNS; col++)
				if (cells[row][col] != null)
					cells[row][col].drawOccupant(gl, state);

		}

		for (int row = 0; row < CELL_ROWS; row++) {
			for (int col = 0; col < CELL_COLUMNS; col++)
				if (cells[row][col] != null)
					cells[row][col].drawOverlays(gl, state);

		}

	}

	/**
	 * Advances each idle, occupied, unmatched neighbour of focus. The stagger counts only those
	 * cells, so hit cells go 0, 0.1, 0.2 s apart even when neighbours are skipped. Then it
	 * requests a settle and runs the bomb flame.
	 */
	public final void explodeSet(Jewel focus) {
		int delayStep = 0;
		List neighbors = focus.getNeighbors();
		for (int i = 0; i < neighbors.size(); i++) {
			Jewel cell = (Jewel)neighbors.get(i);
			if (!cell.isEmpty() && !cell.isMatched() && cell.getOccupant().isIdle()) {
				cell.advance(delayStep * 0.1F, null);
				showScorePopup(delayStep, cell);
				delayStep++;
			}
		}

		requestSettle();
		BombFlame dynamo = new BombFlame(focus);
		dynamo.setOnFinish(new ApplyItemTask(this, dynamo));
		addChild(dynamo);
		SoundBank.instance.playSound(17);
	}

	public final boolean hasHint() {
		return hintPiece != null;
	}

	public final SpecialTile getHintPiece() {
		return hintPiece;
	}

	public final boolean isOverflowed() {
		return overflowed;
	}

	public final void requestSettle() {
		settlePending = true;
	}

	public final void requestRefill() {
		refillPending = true;
	}

	/**
	 * Captures the board's position at the call, and the last move returns there, so the shake
	 * takes 0.24 s in all and ends where it began.
	 */
	public final void shakeBoard() {
		float x = this.x;
		float y = this.y;
		float offset = cellSize / 6.0F;
		float nx = x - offset;
		float ny = y + offset;
		float halfTime = 0.03F;
		// The eight moves run one after another (SequenceAction runs its parts in sequence), each
		// lasting 0.03 s, and the offset is one sixth of a cell.
		runAction(new SequenceAction(new MoveAction(halfTime, x, nx, y, ny), new MoveAction(halfTime, nx, x, ny, y), new MoveAction(halfTime, x, nx, y, ny), new MoveAction(halfTime, nx, x, ny, y), new MoveAction(halfTime, x, nx, y, ny), new MoveAction(halfTime, nx, x, ny, y), new MoveAction(halfTime, x, nx, y, ny), new MoveAction(halfTime, nx, x, ny, y)));
	}

	/**
	 * Returns at the first cell that is not ready, so the hint starts only once all cells are
	 * ready.
	 */
	public final void checkFilled() {
		if (!boardFilled) {
			for (int row = 0; row < CELL_ROWS; row++) {
				for (int col = 0; col < CELL_COLUMNS; col++) {
					Jewel cell = cells[row][col];
					if (cell == null)
						continue;
					if (!cell.isReady())
						return;
				}

			}

			boardFilled = true;
			startHint();
		}
	}

	/**
	 * Scans for match groups, skipping cells already visited by an earlier search in the same
	 * scan. A group is settled only if every occupant is idle; a group with a moving piece is left
	 * for a later call. If any group settled, a settle is requested, the combo timer restarts and
	 * a sound plays.
	 */
	public final void mergeGroups() {
		clearFlags();
		boolean settle = false;
		for (int row = 0; row < CELL_ROWS; row++) {
			for (int col = 0; col < CELL_COLUMNS; col++) {
				Jewel cell = cells[row][col];
				if (cell == null || cell.isEmpty() || cell.isVisited())
					continue;
				List group = cell.collectMatches();
				if (group.isEmpty())
					continue;
				boolean all = true;
				for (int j = 0; j < group.size(); j++)
					if (!((Jewel)group.get(j)).getOccupant().isIdle())
						all = false;

				if (all) {
					settle = true;
					settleGroup(group);
				}
			}

		}

		if (settle) {
			requestSettle();
			elapsed = 0.0F;
			SoundBank.instance.playSound(14);
		}
	}

	/**
	 * Serves a refill only once all occupants are idle; an early return leaves refillPending set,
	 * so the next frame retries. It then collects pairs and picks one at random as the active
	 * group, restarting the bonus timer. With no pair, it schedules LevelEndCallback at 1 s and
	 * BlockLayoutListener at 2.5 s.
	 */
	public final void processTurn() {
		if (refillPending) {
			for (int row = 0; row < CELL_ROWS; row++)
				for (int col = 0; col < CELL_COLUMNS; col++) {
					Jewel cell = cells[row][col];
					if (cell == null)
						continue;
					if (cell.isEmpty())
						continue;
					if (!cell.getOccupant().isIdle())
						return;
				}

			if (activeGroup != null) {
				for (int i = 0; i < activeGroup.size(); i++)
					((Jewel)activeGroup.get(i)).stopSparkle();

			}
			clearFlags();
			List allGroups = new ArrayList();
			for (int row = 0; row < CELL_ROWS; row++) {
				for (int col = 0; col < CELL_COLUMNS; col++) {
					Jewel cell = cells[row][col];
					if (cell == null || cell.isEmpty() || cell.isVisited())
						continue;
					List group = cell.findPair();
					if (group != null)
						allGroups.add(group);
				}

			}

			if (allGroups.size() > 0) {
				activeGroup = (List)allGroups.get(random.nextInt(allGroups.size()));
				// Removing before restarting keeps the same action from being queued twice.
				removeAction(bonusTimer);
				bonusTimer.restart();
				runAction(bonusTimer);
			} else {
				if (activeGroup != null) {
					for (int i = 0; i < activeGroup.size(); i++)
						((Jewel)activeGroup.get(i)).stopSparkle();

					activeGroup = null;
				}
				runAction(new DelayAction(1.0F, new LevelEndCallback(this)));
				runAction(new DelayAction(2.5F, new BlockLayoutListener(this)));
			}
			refillPending = false;
		}
	}

	/**
	 * Sends every piece towards its own cell with animateDrop, then requests a refill so
	 * processTurn runs once the pieces are idle.
	 */
	public final void updateHints() {
		for (int row = 0; row < CELL_ROWS; row++)
			for (int col = 0; col < CELL_COLUMNS; col++) {
				Jewel cell = cells[row][col];
				if (cell != null && !cell.isEmpty())
					cell.getOccupant().animateDrop(cell);
			}

		requestRefill();
	}

	public final void onPause() {
	}

}
