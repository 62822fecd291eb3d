/*
 * When its action completes, removes the sparkler from the board, calls retreat(0.1F) on the
 * progress bar and plays sound 19.
 */
package board;

import action.ActionCallback;
import app.ads.SoundBank;
import app.effects.Sparkler;
import game.ui.ProgressBar;
import core.ActionNode;
import entity.IShape;

class MergeCallback implements ActionCallback<IShape> {
   final GameBoard board;
   private final ProgressBar panel;
   private final Sparkler tile;

   MergeCallback(GameBoard p_board, Sparkler p_tile, ProgressBar p_panel) {
      this.board = p_board;
      this.tile = p_tile;
      this.panel = p_panel;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      this.board.removeChild(this.tile);
      this.panel.retreat(0.1F);
      SoundBank.instance.play(19);
   }
}
