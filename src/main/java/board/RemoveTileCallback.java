/*
 * Action callback that removes the given Showcase effect from its board when the action completes,
 * ignoring both callback arguments.
 */
package board;

import action.ActionCallback;
import app.effects.Showcase;
import core.ActionNode;
import entity.IShape;

class RemoveTileCallback implements ActionCallback<IShape> {
   private final Showcase item;
   final GameBoard board;

   RemoveTileCallback(GameBoard p_board, Showcase p_item) {
      this.board = p_board;
      this.item = p_item;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      this.board.removeChild(this.item);
   }
}
