package board;

import game.ui.LoadingIndicator;

/**
 * Removes the loading indicator from the board when it runs.
 */
class ApplyItemTask implements Runnable {
   final GameBoard board;
   private final LoadingIndicator item;

   ApplyItemTask(GameBoard p_board, LoadingIndicator p_item) {
      this.board = p_board;
      this.item = p_item;
   }

   public void run() {
      this.board.removeChild(this.item);
   }
}
