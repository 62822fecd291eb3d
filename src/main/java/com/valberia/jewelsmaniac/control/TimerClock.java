/*
 * A clock face that counts one session's time. Each update adds the frame's seconds, turns the
 * hand, fills a ring of up to 120 coloured progress segments and starts a scale pulse when under
 * 30 seconds remain. Four sprites share one tiled texture: the face, plus three overlays drawn by
 * hand inside the clock's own transform. setTotalSeconds starts a session and addSecondPercent
 * hands time back. The time-up handler runs once and is then dropped, so it must be set again for
 * the next session.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.TiledSprite;

/**
 * Timer clock to count time of one game session.
 *
 */
public class TimerClock extends TiledSprite implements ResConst {
	private static final float ITERATION_COUNT = 120.0f;
	/**
	 * Each segment covers 360 / 120 = 3 degrees.
	 */
	private static final float ITERATION_ANGLE = 360.0f / ITERATION_COUNT;
	
	public static final int SECONDS_LEFT_WANNING_LEVEL_1 = 30;
	public static final int SECONDS_LEFT_WANNING_LEVEL_2 = 10;
	
	private final TiledSprite mMark;
	private final TiledSprite mHand;
	private final TiledSprite mProgress;
	
	private float mTotalSeconds;
	private float mElapsedSeconds;
	private float mElapsedPercent;
	
	private int mProgressIterateCount;
	
	private LoopShapeModifier mWarningAnimation = null;
	
	private Runnable mOnTimeUpHandle = null;
	
	private final float mScaleFactor;
	
	public TimerClock(float scale) {
		super(0, 0, BradeTor.instance.getTiledTextureRegin(TEX_CLOCK), 
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance.getTiledTextureRegin(TEX_CLOCK).getTileWidth(), 
						BradeTor.instance.getTiledTextureRegin(TEX_CLOCK).getTileHeight()));
		
		mScaleFactor = scale;
		// Scaling about the top-left corner keeps that corner fixed, including during the warning
		// pulse.
		setScaleCenter(0, 0);
		setScale(scale);
		
		mMark = new TiledSprite(0, 0, BradeTor.instance.getTiledTextureRegin(TEX_CLOCK), 
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance.getTiledTextureRegin(TEX_CLOCK).getTileWidth(), 
						BradeTor.instance.getTiledTextureRegin(TEX_CLOCK).getTileHeight()));
		mMark.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mMark.setCurrentTileIndex(1);
		
		mHand = new TiledSprite(0, 0, BradeTor.instance.getTiledTextureRegin(TEX_CLOCK), 
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance.getTiledTextureRegin(TEX_CLOCK).getTileWidth(), 
						BradeTor.instance.getTiledTextureRegin(TEX_CLOCK).getTileHeight()));
		mHand.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mHand.setCurrentTileIndex(2);
		
		mProgress = new TiledSprite(0, 0, BradeTor.instance.getTiledTextureRegin(TEX_CLOCK), 
				BradeTor.instance.getVertexBuffer(
						BradeTor.instance.getTiledTextureRegin(TEX_CLOCK).getTileWidth(), 
						BradeTor.instance.getTiledTextureRegin(TEX_CLOCK).getTileHeight()));
		mProgress.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mProgress.setCurrentTileIndex(3);
	}
	
	/**
	 * Resets elapsed time and removes any warning pulse, restoring the base scale.
	 */
	public final void setTotalSeconds(float s) {
		mTotalSeconds = s;
		mElapsedSeconds = 0;
		mElapsedPercent = 0;
		
		if(mWarningAnimation != null) {
			removeShapeModifier(mWarningAnimation);
			mWarningAnimation = null;
			setScale(mScaleFactor);
		}
	}
	
	/**
	 * Truncates toward zero; elapsed time keeps growing after time is up, so this turns negative
	 * then.
	 */
	public final int getSecondsLeft() {
		return (int) (mTotalSeconds - mElapsedSeconds);
	}
	
	public final float getElapsedPercent() {
		return mElapsedPercent;
	}
	
	public final boolean isTimeUp() {
		return mElapsedSeconds >= mTotalSeconds;
	}
	
	public final void setOnTimeUpHandle(Runnable handle) {
		mOnTimeUpHandle = handle;
	}
	
	/**
	 * Gives time back by lowering the elapsed fraction, clamped at 0; e.g. 60 s total at 0.5
	 * elapsed with p = 0.1 leaves 0.4, so 24 s elapsed and 36 left.
	 */
	public final void addSecondPercent(float p) {
		mElapsedPercent -= p;
		mElapsedPercent = mElapsedPercent >= 0 ? mElapsedPercent : 0;
		mElapsedSeconds = mTotalSeconds * mElapsedPercent;
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		super.onManagedDraw(pGL, pCamera);
		
		pGL.glPushMatrix();
		
		// Applies the clock's own position, rotation and scale so the segments follow it and its
		// warning pulse.
		onApplyTransformations(pGL);
		float x, y;
		for(int i = 0; i < mProgressIterateCount; i++) {
			// Colour runs from green to red: segment 60 of 120 gets p = 0.5, an even mix of red
			// and green.
			float p = i / ITERATION_COUNT;		// percentage
			mProgress.setColor(1.0f * p, 1.0f * (1.0f - p), 0.0f);
			mProgress.onDraw(pGL, pCamera);

			x = mProgress.getRotationCenterX();
			y = mProgress.getRotationCenterY();
			// Turns the matrix 3 degrees about the segment's rotation centre so the next segment
			// is drawn beside the last. The push and pop undo the accumulated turns.
			pGL.glTranslatef(x, y, 0);
			pGL.glRotatef(ITERATION_ANGLE, 0, 0, 1);
			pGL.glTranslatef(-x, -y, 0);
		}
		pGL.glPopMatrix();
		
		pGL.glPushMatrix();
		
		onApplyTransformations(pGL);

		mMark.onDraw(pGL, pCamera);
		mHand.onDraw(pGL, pCamera);
		
		pGL.glPopMatrix();
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		
		mMark.onUpdate(pSecondsElapsed);
		mHand.onUpdate(pSecondsElapsed);
		mProgress.onUpdate(pSecondsElapsed);
		
		mElapsedSeconds += pSecondsElapsed;
		if(mElapsedSeconds <= mTotalSeconds) {
			mElapsedPercent = mElapsedSeconds / mTotalSeconds;
			// At half time, 120 * 0.5 = 60 segments are drawn and the hand sits at 180 degrees.
			mProgressIterateCount = (int)(ITERATION_COUNT * mElapsedPercent);
			mHand.setRotation(360 * mElapsedPercent);
			
			// E.g. 60 s total and 30.5 s elapsed gives (int)29.5 = 29, under 30, so the pulse
			// starts. Time given back to 30 s or more removes it and restores the base scale.
			if(getSecondsLeft() < SECONDS_LEFT_WANNING_LEVEL_1) {
				if(mWarningAnimation == null) {
					mWarningAnimation = new LoopShapeModifier(
						new SequenceShapeModifier(
							new ScaleModifier(0.3f, 1.0f * mScaleFactor, 1.05f * mScaleFactor),
							new ScaleModifier(0.3f, 1.05f * mScaleFactor, 1.0f * mScaleFactor)
						)
					);
					addShapeModifier(mWarningAnimation);
				}
				
			} else if(mWarningAnimation != null){
				removeShapeModifier(mWarningAnimation);
				mWarningAnimation = null;
				
				setScale(mScaleFactor);
			}
			
		} else {
			// Past the total the ring is drawn full and the hand returns to its starting angle.
			mElapsedPercent = 1.0f;
			mProgressIterateCount = (int)(ITERATION_COUNT);
			mHand.setRotation(0);
			
			if(mOnTimeUpHandle != null) {
				mOnTimeUpHandle.run();
				mOnTimeUpHandle = null;
			}
		}
	}
}
