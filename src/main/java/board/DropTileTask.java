package board;

/**
 * Fires the slot's effect on the tile, posted from the swap listener.
 */
class DropTileTask implements Runnable {
   private final Jewel tile;
   final SlotSwapListener owner;

   DropTileTask(SlotSwapListener p_owner, Jewel p_tile) {
      this.owner = p_owner;
      this.tile = p_tile;
   }

   public void run() {
      this.owner.slot.effect.apply(this.tile);
   }
}
