/*
 * An arrow, hidden at first, that points from a block's centre toward one of six directions 60
 * degrees apart, pulsing in scale while shown. Its drawing replaces the usual transform: translate
 * to the parent's centre, rotate, then offset by the arrow's own position.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.modifier.LoopShapeModifier;
import org.anddev.andengine.entity.shape.modifier.ScaleModifier;
import org.anddev.andengine.entity.shape.modifier.SequenceShapeModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.util.modifier.IModifier;

/**
 * Show the arrow to let user know what to touch.
 *
 */
public class TouchArrow extends Sprite implements ResConst {
	private final IModifier<IShape> mAnimationModifier;
	
	private final float mCenterPosX;
	private final float mCenterPosY;
		
	public TouchArrow(float parentWidth, float parentHeight) {
		super(0, 0, BradeTor.instance.getTextureRegin(TEX_TOUCH_ARROW), 
				BradeTor.instance.getVertexBuffer(BradeTor.instance.getTextureRegin(TEX_TOUCH_ARROW).getWidth(), 
				BradeTor.instance.getTextureRegin(TEX_TOUCH_ARROW).getHeight()));
		
		mCenterPosX = parentWidth / 2;
		mCenterPosY = parentHeight / 2;
		
		mAnimationModifier = new LoopShapeModifier(
				new SequenceShapeModifier(
					new ScaleModifier(0.5f, 1.0f, 0.8f),
					new ScaleModifier(0.5f, 0.8f, 1.0f)
				)
		);
		
		// With a 60 by 60 block and a 20 by 30 arrow: x = 20 - 30 = -10 and y = -15 - 30 = -45.
		// After the move to (30, 30), the arrow's centre therefore sits at the block's top edge
		// before rotating.
		setPosition((parentWidth - getWidth()) / 2 - mCenterPosX, -getHeight() / 2 - mCenterPosY);
		setVisible(false);
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		onInitDraw(pGL);

		pGL.glPushMatrix();
		
		onApplyVertices(pGL);
		// rotate around the block center, then offset by the arrow position
		pGL.glTranslatef(mCenterPosX, mCenterPosY, 0);
		pGL.glRotatef(mRotation, 0, 0, 1);
		pGL.glTranslatef(mX, mY, 0);

		applyScale(pGL);
		mTextureRegion.onApply(pGL);
		drawVertices(pGL, pCamera);

		pGL.glPopMatrix();
	}
	
	public final void show(int dir) {
		// Direction 0 keeps the arrow above the block centre; e.g. dir 2 turns it 120 degrees
		// about that centre.
		final float angle = dir * 60;
		
		setRotation(angle);
		
		addShapeModifier(mAnimationModifier);
		setVisible(true);
	}
	
	public final void hide() {
		removeShapeModifier(mAnimationModifier);
		setVisible(false);
	}
}
