/*
 * Runnable that, when run, removes the given sequence animation from its game board.
 */
package board;

import game.ui.SequenceAnimation;

class ApplyCellTask implements Runnable {
   final GameBoard board;
   private final SequenceAnimation cell;

   ApplyCellTask(GameBoard p_board, SequenceAnimation p_cell) {
      this.board = p_board;
      this.cell = p_cell;
   }

   public void run() {
      this.board.removeChild(this.cell);
   }
}
