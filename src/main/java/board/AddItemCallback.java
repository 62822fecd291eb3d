package board;

import action.ActionCallback;
import game.ui.TwoWayBlastFlame;
import core.ActionNode;
import entity.IShape;

/**
 * Removes the two-way blast flame from the board when its animation ends.
 */
class AddItemCallback implements ActionCallback<IShape> {
   final GameBoard board;
   private final TwoWayBlastFlame item;

   AddItemCallback(GameBoard p_board, TwoWayBlastFlame p_item) {
      this.board = p_board;
      this.item = p_item;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      this.board.removeChild(this.item);
   }
}
