/*
 * Runnable that, when run, removes the given bomb flame sprite from its game board.
 */
package board;

import game.ui.BombFlame;

class ApplyItemTask implements Runnable {
   final GameBoard board;
   private final BombFlame item;

   ApplyItemTask(GameBoard p_board, BombFlame p_item) {
      this.board = p_board;
      this.item = p_item;
   }

   public void run() {
      this.board.removeChild(this.item);
   }
}
