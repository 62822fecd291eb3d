package board;

import action.ActionCallback;
import game.ui.ParticleLayer;
import core.ActionNode;
import entity.ActionResult;

/**
 * Removes the particle layer from the board when its animation ends.
 */
class AddItemCallback implements ActionCallback<ActionResult> {
   final GameBoard board;
   private final ParticleLayer item;

   AddItemCallback(GameBoard p_board, ParticleLayer p_item) {
      this.board = p_board;
      this.item = p_item;
   }

   public void onComplete(ActionNode p_action, ActionResult p_result) {
      this.board.removeChild(this.item);
   }
}
