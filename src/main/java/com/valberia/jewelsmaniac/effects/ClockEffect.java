/*
 * Draws a clock icon for a jewel: a face sprite that cycles through colours, plus minute and hour
 * hand sprites taken from other tiles of the same texture. The hands are not attached to the
 * scene. Instead, the face updates them and copies its alpha to them on each update. It then draws
 * them after itself inside its own transformations, so they share its position, scale and
 * rotation.
 */
package com.valberia.jewelsmaniac.effects;

import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.jewels.Jewel;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.ColorModifier;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.RotationModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.TiledSprite;

public class ClockEffect extends BaseItemEffect {
	private final TiledSprite mMinuteHand;
	private final TiledSprite mHourHand;

	public ClockEffect(Jewel jewel) {
		super(BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_CLOCK),
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_CLOCK)
								.getTileWidth(),
						BradeTor.instance.getTiledTextureRegin(TEX_EFFECT_CLOCK)
								.getTileHeight()), jewel);
		// The scale is 0.75 of GameApp.sScaleFactor; e.g. a factor of 2 gives 1.5.
		setScale(0.75f * GameApp.sScaleFactor);

		// Three 0.5 s colour steps in (r, g, b): white to (0, 0.5, 1), then to (1, 1, 0), then
		// back to white. Each step starts where the previous one ended, so the 1.5 s loop has no
		// jump.
		addShapeModifier(new LoopShapeModifier(new SequenceShapeModifier(
				new ColorModifier(0.5f, 1, 0, 1, 0.5f, 1, 1),
				new ColorModifier(0.5f, 0, 1, 0.5f, 1, 1, 0),
				new ColorModifier(0.5f, 1, 1, 1, 1, 0, 1))));

		mMinuteHand = new TiledSprite(0, 0, BradeTor.instance
				.getTiledTextureRegin(TEX_EFFECT_CLOCK), BradeTor.instance
				.getVertexBuffer(
						BradeTor.instance
								.getTiledTextureRegin(TEX_EFFECT_CLOCK)
								.getTileWidth(),
						BradeTor.instance
								.getTiledTextureRegin(TEX_EFFECT_CLOCK)
								.getTileHeight()));
		mMinuteHand.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Tile 1 is the minute hand; placed at (0, 0) with the same tile size, it lies exactly
		// over the face.
		mMinuteHand.setCurrentTileIndex(1);
		// One turn per second; the hour hand below turns once every 5 s.
		mMinuteHand.addShapeModifier(new LoopShapeModifier(new RotationModifier(
				1, 0, 360)));

		mHourHand = new TiledSprite(0, 0, BradeTor.instance
				.getTiledTextureRegin(TEX_EFFECT_CLOCK), BradeTor.instance
				.getVertexBuffer(
						BradeTor.instance
								.getTiledTextureRegin(TEX_EFFECT_CLOCK)
								.getTileWidth(),
						BradeTor.instance
								.getTiledTextureRegin(TEX_EFFECT_CLOCK)
								.getTileHeight()));
		mHourHand.setCurrentTileIndex(2);
		mHourHand.addShapeModifier(new LoopShapeModifier(new RotationModifier(5,
				0, 360)));
	}

	public final void onRemovedFromJewel() {

	}

	@Override
	protected void onManagedDraw(GL10 gl, Camera camera) {
		super.onManagedDraw(gl, camera);
		gl.glPushMatrix();
		onApplyTransformations(gl);
		mMinuteHand.onDraw(gl, camera);
		mHourHand.onDraw(gl, camera);
		gl.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(float secondsElapsed) {
		super.onManagedUpdate(secondsElapsed);
		mMinuteHand.onUpdate(secondsElapsed);
		mHourHand.onUpdate(secondsElapsed);
		// Alpha is copied after the hands update, so a fade on the face reaches them by the next
		// draw.
		mMinuteHand.setAlpha(getAlpha());
		mHourHand.setAlpha(getAlpha());
	}
}
