/*
 * When an action completes, shows the board title and clears the jewels from the board. Matched
 * cells have their special tile hidden at once. Other cells have their occupant spun, shrunk and
 * faded out over one second.
 */
package board;

import action.ActionCallback;
import action.DelayAction;
import action.FadeInAction;
import action.FadeOutAction;
import action.SequenceAction;
import action.RepeatAction;
import action.RotateAction;
import action.ScaleAction;
import action.ParallelAction;
import core.ActionNode;
import entity.IShape;

class LevelEndCallback implements ActionCallback<IShape> {
   final GameBoard board;

   LevelEndCallback(GameBoard p_board) {
      this.board = p_board;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      this.board.title.clearActions();
      // Title fades in, waits and fades out, then leaves the board; it pulses all the while.
      this.board.title.addAction(new ParallelAction(new SequenceAction(new ResumeCallback(this), new FadeInAction(0.5F), new DelayAction(1.0F), new FadeOutAction(0.5F)), new RepeatAction(new SequenceAction(new ScaleAction(0.5F, 0.8F, 1.0F), new ScaleAction(0.5F, 1.0F, 0.8F)))));
      this.board.addChild(this.board.title);

      // Walks rows 14 down to 0 and columns 0 to 3 of cells, skipping null and empty cells.
      for(int row = 14; row >= 0; --row) {
         for(int col = 0; col < 4; ++col) {
            Jewel tile = this.board.cells[row][col];
            if(tile != null && !tile.isEmpty()) {
               Slot slot = tile.getOccupant();
               if(tile.isMatched()) {
                  // Matched cells are cast to SpecialTile, so a matched cell must hold one.
                  SpecialTile begin = (SpecialTile)tile.getOccupant();
                  begin.setAlpha(0.0F);
                  begin.hideGlow();
               } else {
                  // 720 degrees is two full turns, run alongside the shrink to 0 and the fade, all
                  // over 1 second.
                  slot.addAction(new ParallelAction(new RotateAction(1.0F, 0.0F, 720.0F), new ScaleAction(1.0F, 1.0F, 0.0F), new FadeOutAction(1.0F)));
               }
            }
         }
      }

   }
}
