/*
 * One hexagonal cell of a jewel board: it holds at most one Jewel, knows its six neighbors, and
 * draws itself plus per-cell indicators and frozen or locked overlays. The board links neighbors
 * through the setters, and then the match searches run. getLink and getSwapPare walk neighbor
 * chains and use the shared mark bitmask to avoid revisiting cells, so marks left set by one
 * search affect the next until they are cleared. When a match is resolved, onSameJewelMated either
 * destroys the jewel or strips this cell's frozen or locked status. After a delay it also turns
 * the cell down one mood and strips the status of each neighbor, and status returns to normal only
 * when the removal fade finishes.
 */
package com.valberia.jewelsmaniac.jewels;

import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.control.HintIndicator;
import com.valberia.jewelsmaniac.control.SelectionIndicator;
import com.valberia.jewelsmaniac.control.ThunderIndicator;
import com.valberia.jewelsmaniac.control.TouchArrow;
import com.valberia.jewelsmaniac.effects.LockEffect;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.FadeInModifier;
import org.anddev.andengine.entity.shape.modifier.FadeOutModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.modifier.IModifier;

public class HexagonBlock extends TiledSprite implements ResConst {
	/**
	 * Mood values are also the tile index shown by this sprite (see the constructor and
	 * trunBlock), so each needs a matching tile in the block texture.
	 */
	public static final int MOOD_OPEN = 0;
	public static final int MOOD_LEVEL_1 = 1;
	public static final int MOOD_LEVEL_2 = 2;
	public static final int MOOD_LEVEL_3 = 3;

	public static final int MOOD_NONE = -1;

	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_FROZEN = 1;
	public static final int STATUS_LOCKED = 2;

	/**
	 * Axis selectors for checkLink; each names one of the three straight lines through a hexagon.
	 */
	public static final int CHECK_DIR_UP = 0;
	public static final int CHECK_DIR_RIGHT_UP = 1;
	public static final int CHECK_DIR_RIGHT_DOWN = 2;

	public static final int NEIGHBOR_COUNT = 6;

	/**
	 * Slots run clockwise from up, so opposite directions differ by 3: UP/DOWN is 0/3,
	 * RIGHT_UP/LEFT_DOWN 1/4, RIGHT_DOWN/LEFT_UP 2/5.
	 */
	public static final int NEIGHBOR_UP = 0;
	public static final int NEIGHBOR_RIGHT_UP = 1;
	public static final int NEIGHBOR_RIGHT_DOWN = 2;
	public static final int NEIGHBOR_DOWN = 3;
	public static final int NEIGHBOR_LEFT_DOWN = 4;
	public static final int NEIGHBOR_LEFT_UP = 5;

	/**
	 * Bit used by the no-argument mark methods; callers can set other bits in the same tag without
	 * touching this one.
	 */
	private static final int MASK_DEFAULT = 0x01;

	/**
	 * Seconds for each half of the turn animation, so a full turn takes 0.3 s.
	 */
	private static final float ANIMATION_TURN_BLOCK = 0.15f;

	private final int mRow;

	private final int mCol;

	private Jewel mJewel = null;

	/**
	 * Bitmask of search tags; several bits can be set at once.
	 */
	private int mMarkTag = 0;

	private int mMood = MOOD_NONE;

	private int mStatus = STATUS_NORMAL;

	/**
	 * Indexed by the NEIGHBOR_* constants; a null slot means there is no cell on that side.
	 */
	private final HexagonBlock[] mNeighbors = new HexagonBlock[NEIGHBOR_COUNT];

	private TouchArrow mTouchArrow;

	private ThunderIndicator mThunderIndicator;

	private HintIndicator mHintIndicator;

	private SelectionIndicator mSelectionIndicator;

	private final Sprite mFrozenEffect;

	private final LockEffect mLockedEffect;

	private boolean mIsOnThunderFlash = false;

	/**
	 * The sprite is sized to one tile of the block texture; row and col only fix the screen
	 * position here and never change afterwards.
	 */
	public HexagonBlock(int row, int col, int mood, int status) {
		super(0, 0, BradeTor.instance
				.getTiledTextureRegin(TEX_BLOCK),
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance
								.getTiledTextureRegin(TEX_BLOCK)
								.getTileWidth(),
						BradeTor.instance
								.getTiledTextureRegin(TEX_BLOCK)
								.getTileHeight()));

		this.mRow = row;
		this.mCol = col;
		this.mMood = mood;
		this.mStatus = status;

		// Plain alpha blending, so transparent texels around the hexagon let what is behind show
		// through.
		this.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		this.setCurrentTileIndex(mood);

		// Odd rows are shifted right by three quarters of a width, and every row sits half a
		// height below the last, so the hexagons interlock; e.g. with a 60x52 tile, row 1 col 2
		// lands at x = 60*1.5*2 + 45 = 225, y = 26.
		float posX = getWidth() * 1.5f * col + getWidth() * 0.75f * (row % 2);
		float posY = getHeight() / 2 * row;

		this.setPosition(posX, posY);

		for (int i = 0; i < this.mNeighbors.length; i++) {
			mNeighbors[i] = null;
		}

		mTouchArrow = new TouchArrow(this.getWidth(), this.getHeight());
		mThunderIndicator = new ThunderIndicator(this.getWidth(), this
				.getHeight());
		mHintIndicator = new HintIndicator(this.getWidth(), this.getHeight());
		mSelectionIndicator = new SelectionIndicator(this.getWidth(), this
				.getHeight());

		// The frozen overlay has its own texture size and is centered in the block's local frame,
		// because onDrawEffects draws it after translating to the block.
		mFrozenEffect = new Sprite(0, 0, BradeTor.instance
				.getTextureRegin(TEX_BLOCK_FROZEN), BradeTor.instance
				.getVertexBuffer(BradeTor.instance.getTextureRegin(
						TEX_BLOCK_FROZEN).getWidth(), BradeTor.instance
						.getTextureRegin(TEX_BLOCK_FROZEN).getHeight()));
		mFrozenEffect.setPosition((getWidth() - mFrozenEffect.getWidth()) / 2,
				(getHeight() - mFrozenEffect.getHeight()) / 2);

		mLockedEffect = new LockEffect(this);
	}

	public final int getRow() {
		return this.mRow;
	}

	public final int getCol() {
		return this.mCol;
	}

	public final Jewel getJewel() {
		return this.mJewel;
	}

	public final void setJewel(Jewel jewel) {
		this.mJewel = jewel;
	}

	public final int getStatus() {
		return this.mStatus;
	}

	public final boolean isLocked() {
		return this.mStatus == STATUS_LOCKED;
	}

	public final boolean isFrozen() {
		return this.mStatus == STATUS_FROZEN;
	}

	public final boolean isStatusNormal() {
		return this.mStatus == STATUS_NORMAL;
	}

	public final HexagonBlock getNeighborUp() {
		return mNeighbors[NEIGHBOR_UP];
	}

	public final void setNeighborUp(HexagonBlock neighbor) {
		mNeighbors[NEIGHBOR_UP] = neighbor;
	}

	public final HexagonBlock getNeighborLeftUp() {
		return mNeighbors[NEIGHBOR_LEFT_UP];
	}

	public final void setNeighborLeftUp(HexagonBlock neighbor) {
		mNeighbors[NEIGHBOR_LEFT_UP] = neighbor;
	}

	public final HexagonBlock getNeighborLeftDown() {
		return mNeighbors[NEIGHBOR_LEFT_DOWN];
	}

	public final void setNeighborLeftDown(HexagonBlock neighbor) {
		mNeighbors[NEIGHBOR_LEFT_DOWN] = neighbor;
	}

	public final HexagonBlock getNeighborRightUp() {
		return mNeighbors[NEIGHBOR_RIGHT_UP];
	}

	public final void setNeighborRightUp(HexagonBlock neighbor) {
		mNeighbors[NEIGHBOR_RIGHT_UP] = neighbor;
	}

	public final HexagonBlock getNeighborRightDown() {
		return mNeighbors[NEIGHBOR_RIGHT_DOWN];
	}

	public final void setNeighborRightDown(HexagonBlock neighbor) {
		mNeighbors[NEIGHBOR_RIGHT_DOWN] = neighbor;
	}

	public final HexagonBlock getNeighborDown() {
		return mNeighbors[NEIGHBOR_DOWN];
	}

	public final void setNeighborDown(HexagonBlock neighbor) {
		mNeighbors[NEIGHBOR_DOWN] = neighbor;
	}

	/**
	 * ORs the bits in, so marking 0x02 and then the default 0x01 leaves 0x03; a following
	 * unmark(0x01) leaves 0x02, making isMarked() false while isMarked(0x02) stays true.
	 */
	public final void mark(int tag) {
		this.mMarkTag |= tag;
	}

	public final void mark() {
		this.mark(MASK_DEFAULT);
	}

	public final void unmark(int tag) {
		this.mMarkTag &= ~tag;
	}

	public final void unmark() {
		this.unmark(MASK_DEFAULT);
	}

	public final void clearMark() {
		this.mMarkTag = 0;
	}

	/**
	 * True if any bit of tag is set, not only when all of them are.
	 */
	public final boolean isMarked(int tag) {
		return (this.mMarkTag & tag) > 0;
	}

	public final boolean isMarked() {
		return this.isMarked(MASK_DEFAULT);
	}

	/**
	 * Returns only the requested bits, e.g. tag 0x03 with only 0x02 set gives 0x02.
	 */
	public final int getMarkTag(int tag) {
		return this.mMarkTag & tag;
	}

	/**
	 * Builds a new list on each call, in slot order, skipping missing sides; edge cells return
	 * fewer than six.
	 */
	public final List<HexagonBlock> getNeighbors() {
		List<HexagonBlock> results = new ArrayList<HexagonBlock>();

		for (int i = 0; i < NEIGHBOR_COUNT; i++) {
			if (this.mNeighbors[i] != null) {
				results.add(this.mNeighbors[i]);
			}
		}
		return results;
	}

	public final boolean isEmpty() {
		return this.mJewel == null;
	}

	public final boolean isOpen() {
		return this.mMood == MOOD_OPEN;
	}

	public final boolean isSelected() {
		return false;
	}

	/**
	 * Compares the jewel type with the literal 15; update, draw and the post-destroy removeJewel
	 * all skip a jewel for which this is true.
	 */
	public final boolean isFinalStarBlock() {
		return !this.isEmpty()
				&& (mJewel.getType() == 15);
	}

	/**
	 * True whenever at least one side has no neighbor, that is, for cells on the board edge or
	 * beside a gap.
	 */
	public final boolean isBgVisible() {
		return this.mNeighbors[NEIGHBOR_UP] == null
				|| this.mNeighbors[NEIGHBOR_RIGHT_UP] == null
				|| this.mNeighbors[NEIGHBOR_RIGHT_DOWN] == null
				|| this.mNeighbors[NEIGHBOR_DOWN] == null
				|| this.mNeighbors[NEIGHBOR_LEFT_DOWN] == null
				|| this.mNeighbors[NEIGHBOR_LEFT_UP] == null;
	}

	public final boolean isReadyForAction() {
		return mJewel != null && mJewel.isReady();
	}

	/**
	 * Unlike isReadyForAction, a jewel that is still moving also counts.
	 */
	public final boolean isJewelMovable() {
		return mJewel != null && (mJewel.isReady() || mJewel.isOnMove());
	}

	public final boolean isOnThunderFlash() {
		return mIsOnThunderFlash;
	}

	public final void setOnThunderFlash(boolean isOnThunderFlash) {
		this.mIsOnThunderFlash = isOnThunderFlash;
	}

	/**
	 * Turns the block about the vertical Y axis through the rotation center rather than in the
	 * screen plane, which gives the flip used by trunBlock; culling is disabled first so the back
	 * face stays visible past 90 degrees.
	 */
	@Override
	protected void applyRotation(GL10 pGL) {
		GLHelper.disableCulling(pGL);

		final float rotation = this.mRotation;
		if (rotation != 0) {
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;

			pGL.glTranslatef(rotationCenterX, rotationCenterY, 0);
			pGL.glRotatef(rotation, 0, 1, 0);
			pGL.glTranslatef(-rotationCenterX, -rotationCenterY, 0);

		}
	}

	/**
	 * Re-enables culling after drawing, restoring the state that applyRotation turned off for this
	 * sprite.
	 */
	@Override
	protected void drawVertices(GL10 pGL, Camera pCamera) {
		super.drawVertices(pGL, pCamera);
		GLHelper.enableCulling(pGL);
	}

	/**
	 * Indicators and overlays are advanced here and drawn in onDrawEffects; only the overlay for
	 * the current status is advanced.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		mTouchArrow.onUpdate(pSecondsElapsed);
		mThunderIndicator.onUpdate(pSecondsElapsed);
		mHintIndicator.onUpdate(pSecondsElapsed);
		mSelectionIndicator.onUpdate(pSecondsElapsed);

		if (mJewel != null && !isFinalStarBlock()) {
			mJewel.onUpdate(pSecondsElapsed);
		}

		if (mStatus == STATUS_FROZEN) {
			mFrozenEffect.onUpdate(pSecondsElapsed);
		} else if (mStatus == STATUS_LOCKED) {
			mLockedEffect.onUpdate(pSecondsElapsed);
		}

	}

	/**
	 * Clears the jewel and any running turn or delay modifiers; mood, status, marks and neighbors
	 * are kept.
	 */
	public void reset() {
		super.reset();

		this.mJewel = null;
		this.clearShapeModifiers();
	}

	@Override
	public boolean contains(float pX, float pY) {

		boolean result;

		// Hexagon hit test: the horizontal span narrows toward the top and bottom edges.
		if (pY < this.mY || pY > (this.mY + this.mHeight)) {
			result = false;
		} else {
			// The inset grows linearly from 0 at mid-height to a quarter of the width at the top
			// or bottom edge; e.g. with height 52 and width 60, a point on the top edge gives w =
			// 26/26*15 = 15, so only x from mX+15 to mX+45 hits, while at mid-height the whole
			// width hits.
			float w = Math.abs(pY - (this.mY + this.mHeight / 2))
					/ (this.mHeight / 2) * (this.mWidth / 4);
			float l = this.mX + w;
			float r = this.mX + this.mWidth - w;

			if (pX < l || pX > r) {
				result = false;

			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Applies no transform of its own, so the jewel is drawn in whatever frame the caller set up.
	 */
	public final void onDrawJewels(GL10 pGL, Camera pCamera) {
		if (this.mJewel != null && !isFinalStarBlock()) {
			this.mJewel.onDraw(pGL, pCamera);
		}
	}

	/**
	 * Only translation and scale are applied, not rotation, so the indicators and overlays stay
	 * flat while the block flips; push and pop keep the caller's matrix intact.
	 */
	public final void onDrawEffects(GL10 pGL, Camera pCamera) {
		pGL.glPushMatrix();

		this.applyTranslation(pGL);
		this.applyScale(pGL);

		mThunderIndicator.onDraw(pGL, pCamera);
		mHintIndicator.onDraw(pGL, pCamera);
		mSelectionIndicator.onDraw(pGL, pCamera);

		mTouchArrow.onDraw(pGL, pCamera);

		if (mStatus == STATUS_FROZEN) {
			mFrozenEffect.onDraw(pGL, pCamera);
		} else if (mStatus == STATUS_LOCKED) {
			mLockedEffect.onDraw(pGL, pCamera);
		}

		pGL.glPopMatrix();

	}

	public final void onTouchIn() {
	}

	/**
	 * Hides the thunder indicator and puts the tile back to the current mood.
	 */
	public final void onTouchOut() {
		mThunderIndicator.hide();
		this.setCurrentTileIndex(mMood);
	}

	/**
	 * Waits delayTime seconds, then turns this block down one mood and strips frozen or locked
	 * status from each neighbor; the block's own status is not changed.
	 */
	public final void onTrunBlock(final float delayTime) {
		this
				.addShapeModifier(new DelayModifier(delayTime,
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								trunBlock();

								for (int i = 0; i < NEIGHBOR_COUNT; i++) {
									if (mNeighbors[i] != null) {
										if (mNeighbors[i].isFrozen()) {
											mNeighbors[i].removeFrozenStatus();
										} else if (mNeighbors[i].isLocked()) {
											mNeighbors[i].removeLockedStatus();
										}
									}
								}
							}
						}));
	}

	/**
	 * Does nothing unless a ready jewel sits here. Otherwise it queues the same delayed turn as
	 * onTrunBlock, then acts on this cell at once: it removes frozen or locked status if present,
	 * and only for a normal cell destroys the jewel, running onFinished after the destroy
	 * callback.
	 */
	public final void onSameJewelMated(final float delayTime,
			final Runnable onFinished) {
		if (mJewel == null || !mJewel.isReady()) {
			return;
		}
		this
				.addShapeModifier(new DelayModifier(delayTime,
						new IShapeModifier.IShapeModifierListener() {
							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								trunBlock();

								for (int i = 0; i < NEIGHBOR_COUNT; i++) {
									if (mNeighbors[i] != null) {
										if (mNeighbors[i].isFrozen()) {
											mNeighbors[i].removeFrozenStatus();
										} else if (mNeighbors[i].isLocked()) {
											mNeighbors[i].removeLockedStatus();
										}
									}
								}
							}
						}));

		// A frozen or locked cell keeps its jewel on this match: only the status is cleared, and
		// onFinished is not called in that case.
		if (isFrozen()) {
			removeFrozenStatus();
		} else if (isLocked()) {
			removeLockedStatus();
		} else {
			if (mJewel != null && !mJewel.isOnDestroy()) {
				mJewel.destroy(this, delayTime, new Runnable() {

					@Override
					public void run() {
						// A jewel for which isFinalStarBlock is true stays in the cell after its
						// destroy.
						if (!isFinalStarBlock()) {
							removeJewel();
						}
						if (onFinished != null) {
							onFinished.run();
						}
					}
				});
			}
		}

		// Hidden at once, before the delayed turn runs.
		mThunderIndicator.hide();

	}

	/**
	 * Lowers the mood by one and animates a flip from 0 to 90 degrees, where the block is edge-on;
	 * the tile then switches to the new mood and the flip continues from 90 to 180 degrees. E.g.
	 * mood 2 becomes 1 immediately, but tile 1 only shows from the midpoint. At MOOD_OPEN the tile
	 * is just refreshed.
	 */
	private void trunBlock() {
		// mMood is decremented at once, so isOpen and later calls see the new value while the old
		// tile is still shown.
		if (mMood > MOOD_OPEN) {
			mMood--;
			this
					.addShapeModifier(new RotationModifier(
							ANIMATION_TURN_BLOCK, 0, 90,
							new IShapeModifier.IShapeModifierListener() {

								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {
									// The tile switch and the second half are handed to
									// runOnUpdateThread rather than run directly inside the
									// finishing modifier's listener.
									GameApp.instance
											.runOnUpdateThread(new Runnable() {

												@Override
												public void run() {
													setCurrentTileIndex(mMood);
													addShapeModifier(new RotationModifier(
															ANIMATION_TURN_BLOCK,
															90,
															180,
															new IShapeModifier.IShapeModifierListener() {

																@Override
																public void onModifierFinished(
																		IModifier<IShape> pModifier,
																		IShape pItem) {
																	// Leaves the block at rotation 0, so applyRotation
																	// adds no transform afterwards.
																	setRotation(0);
																}
															}));
												}
											});
								}
							}));

		} else {
			this.setCurrentTileIndex(mMood);
		}
	}

	public final void removeJewel() {
		this.mJewel = null;
	}

	public final void showThunderIndicator() {
		mThunderIndicator.show();
	}

	/**
	 * Looks up which slot holds neightbor; if none does, the arrow points up, and if several did,
	 * the last index would win.
	 */
	public final void showTouchArrow(HexagonBlock neightbor) {
		int direction = NEIGHBOR_UP;
		for (int i = 0; i < NEIGHBOR_COUNT; i++) {
			if (mNeighbors[i] == neightbor) {
				direction = i;
			}
		}
		this.mTouchArrow.show(direction);
	}

	public final void hideTouchArrow() {
		this.mTouchArrow.hide();
	}

	/**
	 * Searches from a normal-status cell for two blocks whose swap would put three jewels equal to
	 * this one in a line. Returns null if this cell is not normal or nothing is found; otherwise
	 * it returns a two-entry list whose blocks are marked, so later searches skip them. Marked and
	 * empty cells are never used.
	 */
	public final List<HexagonBlock> getSwapPare() {
		if (!this.isStatusNormal()) {
			return null;
		}

		boolean isFound = false;
		List<HexagonBlock> linkListResult = new ArrayList<HexagonBlock>(2);

		// Direction i is kept when stepping to the second cell, so neighbor2 is two cells away in
		// a straight line.
		for (int i = 0; i < this.mNeighbors.length && !isFound; i++) {
			HexagonBlock neighbor = this.mNeighbors[i];

			if (neighbor == null || neighbor.isMarked() || neighbor.isEmpty()) {
				// do nothing;
			} else if (!neighbor.getJewel().isEqual(this.mJewel)
					|| !neighbor.isStatusNormal()) {
				// Case where the adjacent cell differs but the cell beyond it matches: swapping
				// neighbor with a matching neighbor3 from around it would put a matching jewel
				// between this and neighbor2.
				HexagonBlock neighbor2 = neighbor.mNeighbors[i];

				if (neighbor2 != null && !neighbor2.isMarked()
						&& !neighbor2.isEmpty()
						&& neighbor2.getJewel().isEqual(this.mJewel)
						&& neighbor2.isStatusNormal() && neighbor.isStatusNormal()) {

					for (int j = 0; j < neighbor.mNeighbors.length
							&& !isFound; j++) {
						HexagonBlock neighbor3 = neighbor.mNeighbors[j];

						if (neighbor3 != this && neighbor3 != neighbor2
								&& neighbor3 != null
								&& !neighbor3.isMarked()
								&& !neighbor3.isEmpty()
								&& neighbor3.getJewel()
										.isEqual(this.mJewel)
								&& neighbor3.isStatusNormal()) {
							linkListResult.add(neighbor);
							linkListResult.add(neighbor3);
							neighbor.mark();
							neighbor3.mark();
							isFound = true;
							break;
						}
					}
				}
			} else {
				// Case where the adjacent cell already matches: a matching jewel next to neighbor2
				// could be swapped into neighbor2's slot, completing three in a line with this and
				// neighbor.
				HexagonBlock neighbor2 = neighbor.mNeighbors[i];

				if (neighbor2 != null && !neighbor2.isMarked()
						&& !neighbor2.isEmpty()
						&& neighbor2.isStatusNormal()) {

					for (int j = 0; j < neighbor2.mNeighbors.length
							&& !isFound; j++) {
						HexagonBlock neighbor3 = neighbor2.mNeighbors[j];

						// Excluding neighbor keeps the matching adjacent cell from being offered
						// as the swap partner.
						if (neighbor3 != neighbor2 && neighbor3 != neighbor
								&& neighbor3 != null
								&& !neighbor3.isMarked()
								&& !neighbor3.isEmpty()
								&& neighbor3.getJewel()
										.isEqual(this.mJewel)
								&& neighbor3.isStatusNormal()) {
							linkListResult.add(neighbor2);
							linkListResult.add(neighbor3);
							neighbor2.mark();
							neighbor3.mark();
							isFound = true;
							break;
						}
					}
				}
			}
		}
		return !isFound ? null : linkListResult;
	}

	/**
	 * Collects every block linked to this one by lines of three or more equal jewels along the
	 * three axes, including branches off those lines. Blocks in the result stay marked, and a
	 * result below three is discarded as an empty list. A cell that is not normal returns an empty
	 * list without marking anything.
	 */
	public final List<HexagonBlock> getLink() {
		List<HexagonBlock> linkListResult = new ArrayList<HexagonBlock>(10);

		if (!this.isStatusNormal()) {
			return linkListResult;
		}

		// The three scans share marks, so a block found on one axis is not added again by another;
		// this block enters the list only on the first scan, and only if it was unmarked on entry.
		checkLink(linkListResult, this.mJewel, CHECK_DIR_UP);
		checkLink(linkListResult, this.mJewel, CHECK_DIR_RIGHT_UP);
		checkLink(linkListResult, this.mJewel, CHECK_DIR_RIGHT_DOWN);

		// Fewer than three blocks is no match: the entries from index 1 onward are unmarked and
		// the list is cleared, so the first entry keeps its mark.
		if (linkListResult.size() < 3) {
			for (int i = 1; i < linkListResult.size(); i++) {
				linkListResult.get(i).unmark();
			}
			linkListResult.clear();
		}

		return linkListResult;
	}

	/**
	 * Scans one axis through this block and, if that axis forms a line of at least three, scans
	 * the other two axes from each line block for branches. E.g. with equal jewels above and
	 * below, linkListH gets [up, down] (size 2), so that line is added; then from the up cell a
	 * right-up/left-down scan adds any run of two or more.
	 */
	private void checkLink(List<HexagonBlock> linkList, Jewel jewel,
			int checkDir) {
		if (!this.isMarked()) {
			linkList.add(this);
		}
		this.mark();

		List<HexagonBlock> linkListH = new ArrayList<HexagonBlock>(10);
		List<HexagonBlock> linkListT = new ArrayList<HexagonBlock>(10);

		switch (checkDir) {
		case CHECK_DIR_UP:
			checkLink(linkListH, this.mJewel, NEIGHBOR_UP, NEIGHBOR_DOWN);
			break;
		case CHECK_DIR_RIGHT_UP:
			checkLink(linkListH, this.mJewel, NEIGHBOR_RIGHT_UP,
					NEIGHBOR_LEFT_DOWN);
			break;
		case CHECK_DIR_RIGHT_DOWN:
			checkLink(linkListH, this.mJewel, NEIGHBOR_RIGHT_DOWN,
					NEIGHBOR_LEFT_UP);
			break;
		}

		// linkListH excludes this block, which is already marked, so fewer than two entries means
		// a line shorter than three; those cells are unmarked so the other axes can still use
		// them.
		if (linkListH.size() < 2) {
			if (!linkListH.isEmpty()) {
				for (int i = 0; i < linkListH.size(); i++) {
					linkListH.get(i).unmark();
				}

			}
			return;
		}
		linkList.addAll(linkListH);

		// Each branch is kept only if it adds at least two more blocks, and smaller branches are
		// unmarked. Line blocks are already marked, so a branch scan never walks back along the
		// main line.
		for (int i = 0; i < linkListH.size(); i++) {
			linkListT.clear();
			switch (checkDir) {
			case CHECK_DIR_UP:
				linkListH.get(i).checkLink(linkListT, this.mJewel,
						NEIGHBOR_RIGHT_UP, NEIGHBOR_LEFT_DOWN);
				if (linkListT.size() >= 2) {
					linkList.addAll(linkListT);
					linkListT.clear();
				} else if (!linkListT.isEmpty()) {
					for (int j = 0; j < linkListT.size(); j++) {
						linkListT.get(j).unmark();
					}
					linkListT.clear();
				}

				linkListH.get(i).checkLink(linkListT, this.mJewel,
						NEIGHBOR_RIGHT_DOWN, NEIGHBOR_LEFT_UP);
				if (linkListT.size() >= 2) {
					linkList.addAll(linkListT);
				} else if (!linkListT.isEmpty()) {
					for (int j = 0; j < linkListT.size(); j++) {
						linkListT.get(j).unmark();
					}
					linkListT.clear();
				}

				break;
			case CHECK_DIR_RIGHT_UP:
				linkListH.get(i).checkLink(linkListT, this.mJewel, NEIGHBOR_UP,
						NEIGHBOR_DOWN);
				if (linkListT.size() >= 2) {
					linkList.addAll(linkListT);
					linkListT.clear();
				} else if (!linkListT.isEmpty()) {
					for (int j = 0; j < linkListT.size(); j++) {
						linkListT.get(j).unmark();
					}
					linkListT.clear();
				}

				linkListH.get(i).checkLink(linkListT, this.mJewel,
						NEIGHBOR_RIGHT_DOWN, NEIGHBOR_LEFT_UP);
				if (linkListT.size() >= 2) {
					linkList.addAll(linkListT);
				} else if (!linkListT.isEmpty()) {
					for (int j = 0; j < linkListT.size(); j++) {
						linkListT.get(j).unmark();
					}
					linkListT.clear();
				}

				break;
			case CHECK_DIR_RIGHT_DOWN:
				linkListH.get(i).checkLink(linkListT, this.mJewel, NEIGHBOR_UP,
						NEIGHBOR_DOWN);
				if (linkListT.size() >= 2) {
					linkList.addAll(linkListT);
					linkListT.clear();
				} else if (!linkListT.isEmpty()) {
					for (int j = 0; j < linkListT.size(); j++) {
						linkListT.get(j).unmark();
					}
					linkListT.clear();
				}

				linkListH.get(i).checkLink(linkListT, this.mJewel,
						NEIGHBOR_RIGHT_UP, NEIGHBOR_LEFT_DOWN);
				if (linkListT.size() >= 2) {
					linkList.addAll(linkListT);
				} else if (!linkListT.isEmpty()) {
					for (int j = 0; j < linkListT.size(); j++) {
						linkListT.get(j).unmark();
					}
					linkListT.clear();
				}

				break;
			}

		}
		return;
	}

	/**
	 * Depth-first walk in both directions of one axis, adding and marking each unmarked block.
	 * Each step compares the next cell with the current cell's jewel, and only normal, non-empty,
	 * unmarked cells continue the walk.
	 */
	private void checkLink(List<HexagonBlock> linkList, Jewel jewel, int dir1,
			int dir2) {
		if (!this.isMarked()) {
			linkList.add(this);
		}
		this.mark();

		if (mNeighbors[dir1] != null && mNeighbors[dir1].isStatusNormal()
				&& !mNeighbors[dir1].isEmpty()
				&& mNeighbors[dir1].getJewel().isEqual(this.mJewel)
				&& !mNeighbors[dir1].isMarked()) {
			mNeighbors[dir1].checkLink(linkList, this.mJewel, dir1, dir2);
		}

		if (mNeighbors[dir2] != null && mNeighbors[dir2].isStatusNormal()
				&& !mNeighbors[dir2].isEmpty()
				&& mNeighbors[dir2].getJewel().isEqual(this.mJewel)
				&& !mNeighbors[dir2].isMarked()) {
			mNeighbors[dir2].checkLink(linkList, this.mJewel, dir1, dir2);
		}
	}

	public final void showHint() {
		this.mHintIndicator.show();
	}

	public final void hideHint() {
		this.mHintIndicator.hide();
	}

	public final void showSelection() {
		this.mSelectionIndicator.show();
	}

	public final void hideSelection() {
		this.mSelectionIndicator.hide();
	}

	/**
	 * Plays two quick flickers and a 0.5 s fade, 0.74 s in total. Status stays FROZEN until the
	 * sequence ends, so link and swap searches skip the cell until then. Clearing modifiers first
	 * drops any earlier flicker, so a second call restarts it.
	 */
	private final void removeFrozenStatus() {
		mFrozenEffect.clearShapeModifiers();

		mFrozenEffect
				.addShapeModifier(new SequenceShapeModifier(
						new IShapeModifier.IShapeModifierListener() {

							@Override
							public void onModifierFinished(
									IModifier<IShape> pModifier, IShape pItem) {
								mStatus = STATUS_NORMAL;
							}
						}, new FadeOutModifier(0.01f), new DelayModifier(0.05f),
						new FadeInModifier(0.01f), new DelayModifier(0.05f),
						new FadeOutModifier(0.01f), new DelayModifier(0.05f),
						new FadeInModifier(0.01f), new DelayModifier(0.05f),
						new FadeOutModifier(0.5f)));
		GameBoardHelper.instance.checkSameLineJewels();
	}

	/**
	 * Skipped while mLockedEffect reports isOnDestroy, which keeps the sound and the fade from
	 * being started again by repeated calls. Status becomes normal, and new-jewel generation is
	 * flagged, only when the 0.5 s fade ends.
	 */
	private final void removeLockedStatus() {
		if (!mLockedEffect.isOnDestroy()) {
			this.mLockedEffect.destroy();
			this.mLockedEffect.clearShapeModifiers();
			this.mLockedEffect
					.addShapeModifier(new FadeOutModifier(0.5f,
							new IShapeModifier.IShapeModifierListener() {

								@Override
								public void onModifierFinished(
										IModifier<IShape> pModifier,
										IShape pItem) {
									mStatus = STATUS_NORMAL;
									GameBoardHelper.instance
											.setGenerateNewJewelsFlag();
								}

							}));
			ResLib.instance.playSound(SOUND_UNLOCK);
			GameBoardHelper.instance.checkSameLineJewels();
		}
	}
}
