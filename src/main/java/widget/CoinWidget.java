package widget;

import app.effects.CoinEffect;
import board.BlockController;
import board.Jewel;
import board.Slot;

/**
 * Widget that passes its coin view to the effect.
 */
public class CoinWidget extends BoardWidget {
   public CoinWidget(Slot p_model) {
      super(new CoinEffect(p_model), p_model);
   }

   public void apply(Jewel p_jewel) {
      // The cast holds because the constructor passes a CoinEffect; the controller gets the
      // widget's own view.
      BlockController.instance.flyToPoint(p_jewel, (CoinEffect)this.view);
   }
}
