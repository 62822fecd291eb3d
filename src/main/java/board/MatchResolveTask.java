/*
 * Applies a match group's result at one tile. Groups of four or more shake the cell, one step more
 * for each extra tile. Groups of five or more also create a piece with a three-count BlastWidget,
 * centre it on the tile and search its column for an empty cell to drop it into.
 */
package board;

import app.ads.SoundBank;
import widget.BlastWidget;

import java.util.List;

class MatchResolveTask implements Runnable {
   private final List list;
   private final int index;
   final GameBoard board;
   private final Jewel tile;

   MatchResolveTask(GameBoard p_board, List p_list, Jewel p_tile, int p_index) {
      this.board = p_board;
      this.list = p_list;
      this.tile = p_tile;
      this.index = p_index;
   }

   public void run() {
      if(this.list.size() >= 4) {
         // Example: a group of five tiles gives 5 - 4 + 1 = 2.
         this.board.shakeCell(this.tile, this.list.size() - 4 + 1);
      }

      if(this.list.size() >= 5) {
         Slot slot = this.board.createPiece(this.tile, this.index);
         // Centres the piece on the tile by splitting the size difference on each axis.
         slot.setPosition(this.tile.getX() + (this.tile.getWidth() - slot.getWidth()) / 2.0F, this.tile.getY() + (this.tile.getHeight() - slot.getHeight()) / 2.0F);
         slot.setEffect(new BlastWidget(slot, 3));
         this.tile.setOccupant(slot);
         // lastRows has two entries per column, one for each row parity.
         int start = this.board.lastRows[this.tile.getColumn() * 2 + this.tile.getRow() % 2];

         // Steps by 2 so the row keeps its parity, and the first empty cell found gets the drop.
         for(int i = start; i < this.tile.getRow(); i -= 2) {
            Jewel cell = this.board.cells[i][this.tile.getColumn()];
            if(cell != null && cell.isEmpty()) {
               slot.setOccupantTile(cell);
               slot.animateDrop(cell);
               break;
            }
         }

         // Sound 26 plays whether or not an empty cell was found.
         SoundBank.instance.play(26);
      }

   }
}
