/*
 * When its action completes, tells the board to launch its mover; the callback arguments are
 * ignored.
 */
package board;

import action.ActionCallback;
import core.ActionNode;
import entity.IShape;

class ResetBoardCallback implements ActionCallback<IShape> {
   final GameBoard board;

   ResetBoardCallback(GameBoard p_board) {
      this.board = p_board;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      this.board.launchMover();
   }
}
