package board;

import action.ActionCallback;
import game.ui.TwoWayBlastFlame;
import core.ActionNode;
import entity.ActionResult;

/**
 * Removes the two-way blast flame from the board when its animation ends.
 */
class AddItemCallback implements ActionCallback<ActionResult> {
   final GameBoard board;
   private final TwoWayBlastFlame item;

   AddItemCallback(GameBoard p_board, TwoWayBlastFlame p_item) {
      this.board = p_board;
      this.item = p_item;
   }

   public void onComplete(ActionNode p_action, ActionResult p_result) {
      this.board.removeChild(this.item);
   }
}
