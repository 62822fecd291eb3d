package board;

import action.ActionCallback;
import core.ActionNode;
import entity.ActionResult;

/**
 * Starts the mover once the board reset animation ends.
 */
class ResetBoardCallback implements ActionCallback<ActionResult> {
   final GameBoard board;

   ResetBoardCallback(GameBoard p_board) {
      this.board = p_board;
   }

   public void onComplete(ActionNode p_action, ActionResult p_result) {
      this.board.launchMover();
   }
}
