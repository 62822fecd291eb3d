/*
 * When its action completes, starts the sparkle on every jewel in the board's active group and
 * plays sound 28; with no active group it does nothing.
 */
package board;

import action.ActionCallback;
import app.ads.SoundBank;
import core.ActionNode;
import entity.IShape;

class ShakeAllCallback implements ActionCallback<IShape> {
   final GameBoard board;

   ShakeAllCallback(GameBoard p_board) {
      this.board = p_board;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      if(this.board.activeGroup != null) {
         for(int i = 0; i < this.board.activeGroup.size(); ++i) {
            ((Jewel)this.board.activeGroup.get(i)).startSparkle();
         }

         SoundBank.instance.play(28);
      }
   }
}
