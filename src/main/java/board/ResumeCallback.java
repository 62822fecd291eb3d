package board;

import action.ActionCallback;
import core.ActionNode;
import entity.IShape;

/**
 * Runs when the title's fade ends and removes the title from the board.
 */
class ResumeCallback implements ActionCallback<IShape> {
   final LevelEndCallback owner;

   ResumeCallback(LevelEndCallback p_owner) {
      this.owner = p_owner;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      this.owner.board.removeChild(this.owner.board.title);
   }
}
