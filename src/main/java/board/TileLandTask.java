/*
 * Finishes a special tile's landing. It registers the tile as its cell's occupant, sets its state
 * back to 0 from the 1 its constructor set, and starts an endless pulse between full scale and
 * 0.8.
 */
package board;

import action.SequenceAction;
import action.RepeatAction;
import action.ScaleAction;

class TileLandTask implements Runnable {
   final PlacementCallback owner;

   TileLandTask(PlacementCallback p_owner) {
      this.owner = p_owner;
   }

   public void run() {
      this.owner.owner.occupant.setOccupant(this.owner.owner);
      this.owner.owner.state = 0;
      this.owner.owner.addAction(new RepeatAction(new SequenceAction(new ScaleAction(0.5F, 1.0F, 0.8F), new ScaleAction(0.5F, 0.8F, 1.0F))));
   }
}
