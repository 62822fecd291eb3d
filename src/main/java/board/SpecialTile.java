package board;

import action.ScaleAction;
import action.ParallelAction;
import app.effects.Halo;
import app.sprite.AlphaSprite;
import easing.EaseCircularIn;
import engine.effects.CircularMotion;
import camera.Camera;

import javax.microedition.khronos.opengles.GL10;

/**
 * Board slot that spins into place with a glow; it starts in state 1 until landing sets it to 0.
 */
public class SpecialTile extends Slot {
   final GameBoard board;
   final AlphaSprite glowAnimation;

   public SpecialTile(float p_x, float p_y, GameBoard parent, Jewel dest) {
      super(15, dest);
      this.board = parent;
      // Glow stays hidden until the placement callback runs.
      this.glowAnimation = new Halo(this.getWidth() / 4.0F, this.getHeight() / 4.0F, this.getWidth());
      this.glowAnimation.setVisible(false);
      this.state = 1;
      float startX = p_x - this.getWidth() / 2.0F;
      float startY = p_y - this.getHeight() / 2.0F;
      this.setPosition(startX, startY);
      float radius = parent.getWidth() / 3.0F;
      // The circle of three full turns and the scale down from 10x to normal run together
      // (ParallelAction); PlacementCallback runs when both end.
      this.addAction(new ParallelAction(new PlacementCallback(this, startX, startY), new CircularMotion(1.0F, 0.0F, 1080.0F, radius, 0.0F, EaseCircularIn.getInstance()), new ScaleAction(1.0F, 10.0F, 1.0F)));
   }

   protected void draw(GL10 p_gl, Camera cc) {
      // Glow is drawn under the tile's own transform, and the matrix is restored before the base
      // draw.
      p_gl.glPushMatrix();
      this.applyTransform(p_gl);
      this.glowAnimation.onDraw(p_gl, cc);
      p_gl.glPopMatrix();
      super.draw(p_gl, cc);
   }

   public final void hideGlow() {
      this.glowAnimation.setVisible(false);
   }

   public void notifyIdle() {
      super.notifyIdle();
      // Each landing checks whether the star has reached the bottom of its column (level passed).
      this.board.checkOverflow(this.occupant);
   }

   public void reset() {
      super.reset();
      // Pending spin actions are cancelled so a reused tile does not keep moving.
      this.clearActions();
      this.glowAnimation.reset();
   }

   public final void showGlow() {
      this.glowAnimation.setVisible(true);
   }

   public void update(float p_delta) {
      super.update(p_delta);
      this.glowAnimation.onUpdate(p_delta);
   }
}
