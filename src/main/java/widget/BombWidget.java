/*
 * Widget showing an Orb; applying it asks BlockController to remove the block at the given jewel.
 */
package widget;

import app.effects.Orb;
import board.BlockController;
import board.Jewel;
import board.Slot;

public class BombWidget extends BoardWidget {
   public BombWidget(Slot p_model) {
      super(new Orb(p_model), p_model);
   }

   public void apply(Jewel p_jewel) {
      BlockController.instance.removeBlock(p_jewel);
   }
}
