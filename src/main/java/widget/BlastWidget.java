package widget;

import app.effects.TwoWayBlastEffect;
import board.BlockController;
import board.Jewel;
import board.Slot;

/**
 * Widget whose two-way blast view starts from the given counter value.
 */
public class BlastWidget extends BoardWidget {
   public BlastWidget(Slot p_model, int p_counter) {
      // The effect is built on the same slot as the widget, and its counter starts at p_counter.
      super(new TwoWayBlastEffect(p_model, p_counter), p_model);
   }

   /**
    * The view is handed over so the controller can work with the counter sprite.
    */
   public void apply(Jewel p_jewel) {
      // This cast holds as long as view keeps the effect given to super.
      TwoWayBlastEffect sprite = (TwoWayBlastEffect)this.view;
      BlockController.instance.selectLine(p_jewel, sprite);
   }
}
