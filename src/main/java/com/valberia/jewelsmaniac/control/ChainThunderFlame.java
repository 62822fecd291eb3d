/*
 * Animates lightning along a chain of hexagon blocks with three animated sprites that follow the
 * same path, each a little behind the one before. For every pair of consecutive blocks, each
 * sprite gets a delayed move and a delayed rotation. All of these are added at once and timed by
 * the summed lengths of the earlier hops. The first sprite scores and clears each block as it
 * arrives. The third finishes last, so it raises the board's new-jewel flag and posts the
 * setOnFinished handler.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.appext.ui.EntityContainer;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.jewels.HexagonBlock;
import com.valberia.jewelsmaniac.jewels.JewelsBoard;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.ResLib;
import com.valberia.jewelsmaniac.utils.BradeTor;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.DelayModifier;
import org.anddev.andengine.entity.shape.modifier.IShapeModifier;
import org.anddev.andengine.entity.shape.modifier.MoveModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;
import org.anddev.andengine.util.modifier.IModifier;

public class ChainThunderFlame extends EntityContainer implements ResConst {
	/**
	 * Seconds of travel per pixel: a 150-pixel hop takes 0.15 s.
	 */
	private static final float ANIMATION_PACE = 0.001f;

	private final JewelsBoard mJewelsBoard;

	private Runnable mOnFinishedHandle = null;

	public ChainThunderFlame(List<HexagonBlock> blocks, JewelsBoard jewelsBoard) {
		super(0, 0);

		mJewelsBoard = jewelsBoard;
		addEntity(createThunder(0, blocks));
		addEntity(createThunder(1, blocks));
		addEntity(createThunder(2, blocks));
	}

	@Override
	protected void onUpdateContents(float pSecondsElapsed) {
	}

	public final void setOnFinished(Runnable handle) {
		mOnFinishedHandle = handle;
	}

	@Override
	protected void onDrawContents(GL10 pGL, Camera pCamera) {
	}

	private AnimatedSprite createThunder(final int pos, final List<HexagonBlock> blocks) {
		final TiledTextureRegion texThunderFlame = BradeTor.instance
				.getTiledTextureRegin(TEX_THUNDER_FLAME);
		final RectangleVertexBuffer bufThunderFlame = BradeTor.instance.getVertexBuffer(
				texThunderFlame.getTileWidth(), texThunderFlame.getTileHeight());

		final AnimatedSprite thunder = new AnimatedSprite(0, 0, texThunderFlame, bufThunderFlame);

		thunder.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// blocks must hold at least one block; with exactly one, no segment is built, so no
		// listener fires and the finish handler is never posted.
		HexagonBlock lastBlock = blocks.get(0);
		thunder.setPosition(lastBlock.getX() + (lastBlock.getWidth() - thunder.getWidth()) / 2.0f,
				lastBlock.getY() + (lastBlock.getHeight() - thunder.getHeight()) / 2.0f);

		float delay = 0.0f;
		for (int i = 1; i < blocks.size(); i++) {
			final HexagonBlock block = blocks.get(i);
			float x0 = lastBlock.getX() + (lastBlock.getWidth() - thunder.getWidth()) / 2.0f;
			float y0 = lastBlock.getY() + (lastBlock.getHeight() - thunder.getHeight()) / 2.0f;
			float x1 = block.getX() + (block.getWidth() - thunder.getWidth()) / 2.0f;
			float y1 = block.getY() + (block.getHeight() - thunder.getHeight()) / 2.0f;

			float dx = x0 - x1;
			float dEdge = y0 - y1;
			float hEdge = (float) Math.sqrt(dx * dx + dEdge * dEdge);
			float anglePi = (float) (Math.acos(dx / hEdge) / Math.PI * 180.0);
			// Turns the segment direction into a sprite angle. Moving straight up (dx 0, dEdge >
			// 0) gives acos(0) = 90, and 90 - 180 + 90 = 0. Moving right (dx < 0, dEdge 0) gives
			// 180, and 180 - 180 + 90 = 90. Moving down gives 180.
			final float rotation = ((dEdge > 0 ? anglePi - 180.0f : 180.0f - anglePi) + 90.0f);

			final boolean lastBlockFinger = (i == blocks.size() - 1);
			final int order = i - 1;

			final IShapeModifier.IShapeModifierListener moveModifierListener = new IShapeModifier.IShapeModifierListener() {
				public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
					if (pos == 0) {
						// Only sprite 0 scores and plays the sound, so each block counts once even
						// though three sprites pass it; order is the block's 0-based place after
						// the start block.
						if (order >= 0 && !block.isFinalStarBlock()) {
							block.onSameJewelMated(0, null);
							mJewelsBoard.addScore(order, block);
						}
						ResLib.instance.playSound(SOUND_CHAIN_THUNDER);
					}

					// Only the last segment hides the sprite. Sprite 2 trails the others, so only
					// its last segment flags the board for new jewels and reports finish, once.
					if (lastBlockFinger) {
						thunder.setVisible(false);

						if (pos == 2) {
							mJewelsBoard.setGenerateNewJewelsFlag();
							if (mOnFinishedHandle != null) {
								GameApp.instance.runOnUpdateThread(mOnFinishedHandle);
							}
						}
					}
				}
			};
			float moveDuration = hEdge * ANIMATION_PACE;
			// Each sprite starts a segment a further quarter of that segment's duration later: for
			// a 0.2 s hop, sprites 0, 1 and 2 start at +0, +0.05 and +0.1 s.
			float posDelayTime = moveDuration / 4.0f * pos;

			// The added modifiers run in parallel, so each segment waits for the summed durations
			// of the earlier hops before it moves; its listener fires when the move ends.
			thunder.addShapeModifier(new SequenceShapeModifier(moveModifierListener, new DelayModifier(delay
					+ posDelayTime), new MoveModifier(moveDuration, x0, x1, y0, y1)));

			final IShapeModifier.IShapeModifierListener rotationModifierListener = new IShapeModifier.IShapeModifierListener() {
				public void onModifierFinished(final IModifier<IShape> pShapeModifier, final IShape pShape) {
					thunder.setRotation(rotation);
				}
			};

			// The rotation is applied when this segment's move begins, using the same delay.
			thunder.addShapeModifier(new DelayModifier(delay + posDelayTime, rotationModifierListener));

			lastBlock = block;
			delay += moveDuration;
		}

		thunder.animate(200L);

		return thunder;
	}
}
