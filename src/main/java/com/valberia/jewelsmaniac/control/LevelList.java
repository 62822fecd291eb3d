/*
 * Scrollable column of level rows, one LevelNail per level. The rows are stacked from the top at
 * multiples of the row height and share one texture region and vertex buffer. Drawing and updating
 * skip the engine's culling and visit only rows whose span, offset by the list's own Y, overlaps
 * the band from 0 to the camera height. Touch positions map back to rows through selectLevel.
 * Status changes flow from the database into Levels, then into every row through
 * updateLevelStatus.
 */
package com.valberia.jewelsmaniac.control;

import com.valberia.appext.font.TexFont;
import com.valberia.jewelsmaniac.leveldef.Level;
import com.valberia.jewelsmaniac.leveldef.Levels;
import com.valberia.jewelsmaniac.utils.ResConst;
import com.valberia.jewelsmaniac.utils.BradeTor;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.IShape;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.vertex.RectangleVertexBuffer;

public class LevelList extends Shape implements ResConst {

	private final Levels mLevels;

	private final LevelNail[] mLevelNails;

	private final float mWidth;

	private final float mHeight;

	private final Camera mCamera;

	private final float mNailHeight;

	public LevelList(TexFont levelFont, Camera camera, Levels levels) {
		super(0, 0);

		this.mCamera = camera;

		// Scaling about the top-left corner keeps the first row anchored when the list is scaled.
		this.setScaleCenter(0, 0);

		// Create Level list
		this.mLevels = levels;

		TextureRegion levelNailTextureRegion = BradeTor.instance
				.getTextureRegin(TEX_LEVEL_NAIL_BG);
		RectangleVertexBuffer sharedVertexBuffer = BradeTor.instance
				.getVertexBuffer(levelNailTextureRegion.getWidth(),
						levelNailTextureRegion.getHeight());
		// Row i sits at i times the scaled row height; with 120-high rows, row 3 starts at 360.
		this.mLevelNails = new LevelNail[mLevels.getLevelCount()];
		for (int i = 0; i < mLevelNails.length; i++) {
			Level level = mLevels.getLevel(i);
			mLevelNails[i] = new LevelNail(0, 0, levelNailTextureRegion,
					sharedVertexBuffer, levelFont, (i + 1), level);
			mLevelNails[i].setPosition(0, i * mLevelNails[i].getHeightScaled());
		}

		// Size is taken from row 0, so there must be at least one level. The list height is the
		// row height times the number of rows.
		this.mWidth = this.mLevelNails[0].getWidthScaled();
		this.mNailHeight = this.mLevelNails[0].getHeightScaled();
		this.mHeight = this.mNailHeight * mLevelNails.length;
	}

	public final LevelNail getLevelNail(int levelIndex) {
		return this.mLevelNails[levelIndex];
	}
	
	@Override
	protected void onManagedDraw(GL10 pGL, Camera pCamera) {
		this.onInitDraw(pGL);
		
		pGL.glPushMatrix();
		this.onApplyTransformations(pGL);
		{
			// Visibility is tested in screen terms. With camera height 480, list Y -150 and row
			// height 100, row 0 spans -150 to -50 and is skipped, while row 1 spans -50 to 50 and
			// is drawn. The list's scale is not part of the test.
			float baseY = this.getY();
			for (int i = 0; i < mLevelNails.length; i++) {
				LevelNail level = mLevelNails[i];
				if (level != null
						&& (level.getY() + baseY + this.mNailHeight) >= 0
						&& (level.getY() + baseY) < this.mCamera.getHeight()) {
					level.onDraw(pGL, pCamera);
				}
			}
		}
		pGL.glPopMatrix();
	}

	@Override
	protected void drawVertices(GL10 pGL, Camera pCamera) {

	}

	@Override
	protected boolean isCulled(Camera pCamera) {
		// The list is never culled as a whole, because it culls its rows itself.
		return false;
	}

	@Override
	protected void onApplyVertices(GL10 pGL) {
	}

	@Override
	public boolean collidesWith(IShape pOtherShape) {
		return false;
	}

	@Override
	public float getBaseHeight() {
		return this.mHeight;
	}

	@Override
	public float getBaseWidth() {
		return this.mWidth;
	}

	@Override
	public float getHeight() {
		return this.mHeight;
	}

	@Override
	public float[] getSceneCenterCoordinates() {
		return null;
	}

	@Override
	public float getWidth() {
		return this.mWidth;
	}

	@Override
	public boolean contains(float pX, float pY) {
		// Hit test uses the unscaled size measured from the list's top-left position.
		return pX >= this.getX() && pX < this.getX() + this.mWidth
				&& pY >= this.getY() && pY < this.getY() + this.mHeight;
	}

	@Override
	public float[] convertLocalToSceneCoordinates(float pX, float pY) {
		return null;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(float pX, float pY) {
		return null;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);

		float baseY = this.getY();
		for (int i = 0; i < mLevelNails.length; i++) {
			LevelNail level = mLevelNails[i];
			// Same visibility rule as drawing, so the effects of off-screen rows do not advance.
			if (level != null && (level.getY() + baseY + this.mNailHeight) >= 0
					&& (level.getY() + baseY) < this.mCamera.getHeight()) {
				level.onUpdate(pSecondsElapsed);
			}
		}
	}

	/**
	 * Maps a Y in the list's parent space to a row index by truncation. With list Y -50, row
	 * height 100 and pY 230, the quotient is 2.8, giving row 2. The result is not clamped, so
	 * callers must check it against the level count.
	 */
	public int selectLevel(float pY) {
		return (int) ((pY - this.getY()) / this.mNailHeight);
	}

	public float getLevelNailHeight() {
		return this.mNailHeight;
	}

	public final Levels getLevels() {
		return this.mLevels;
	}

	public boolean isLevelOpen(int levelIndex) {
		return this.mLevels.getLevel(levelIndex).isLevelOpen();
	}

	public final void release() {
	}

	public final void updateLevelStatus() {
		// Levels are reloaded first so that each row then reads fresh data.
		this.mLevels.updateLevelsFromDatabase();

		for (int i = 0; i < mLevelNails.length; i++) {
			this.mLevelNails[i].updateLevelStatus();
		}
	}

	public final void onLevelSelected(int levelIndex, Runnable handle) {
		// The row shows its selection sparkle and runs the handle after its own delay.
		this.mLevelNails[levelIndex].onSelected(handle);
	}
}
