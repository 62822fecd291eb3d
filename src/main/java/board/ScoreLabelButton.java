/*
 * A pool of score labels built on the board's background field, each starting with the text 100.
 * Before the base pool attaches a view, alpha blending is set, leftover actions are cleared, and
 * alpha and scale are reset to 1 and 0.5. This way a reused label does not keep an earlier fade or
 * scale.
 */
package board;

import attach.PoolItem;
import pool.Pool;
import scene.SpriteHolder;
import text.Label;

import javax.microedition.khronos.opengles.GL10;

class ScoreLabelButton extends Pool {
   final GameBoard board;

   ScoreLabelButton(GameBoard p_board, int p_id) {
      super(p_id);
      this.board = p_board;
   }

   protected SpriteHolder createLabel() {
      return new SpriteHolder(new Label(this.board.background, "100"));
   }

   protected void attachView(PoolItem p_view) {
      this.configureView((SpriteHolder)p_view);
   }

   protected void configureView(SpriteHolder p_view) {
      Label label = (Label)p_view.getNode();
      label.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      label.clearActions();
      label.setAlpha(1.0F);
      label.setScale(0.5F);
      super.attachView(p_view);
   }

   protected Object createView() {
      return this.createLabel();
   }
}
