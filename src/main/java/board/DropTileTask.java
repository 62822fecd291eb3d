package board;

/**
 * Adds the tile to the board through the swap listener's scene.
 */
class DropTileTask implements Runnable {
   private final Jewel tile;
   final SlotSwapListener owner;

   DropTileTask(SlotSwapListener p_owner, Jewel p_tile) {
      this.owner = p_owner;
      this.tile = p_tile;
   }

   public void run() {
      this.owner.scene.board.addChild(this.tile);
   }
}
