/*
 * Widget showing a Spinner; applying it asks the shared BlockController to trigger a chain at the
 * given jewel.
 */
package widget;

import app.effects.Spinner;
import board.BlockController;
import board.Jewel;
import board.Slot;

public class ChainThunderWidget extends BoardWidget {
   public ChainThunderWidget(Slot p_model) {
      super(new Spinner(p_model), p_model);
   }

   public void apply(Jewel p_jewel) {
      BlockController.instance.triggerChain(p_jewel);
   }
}
