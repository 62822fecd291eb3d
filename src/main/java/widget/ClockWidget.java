/*
 * Widget showing a Sparkler; applying it restarts the sparkler, then passes the jewel and sparkler
 * to BlockController.flyTo.
 */
package widget;

import app.effects.Sparkler;
import board.BlockController;
import board.Jewel;
import board.Slot;

public class ClockWidget extends BoardWidget {
   public ClockWidget(Slot p_model) {
      super(new Sparkler(p_model), p_model);
   }

   public void apply(Jewel p_jewel) {
      Sparkler sparkler = (Sparkler)this.view;
      sparkler.restart();
      BlockController.instance.flyTo(p_jewel, sparkler);
   }
}
