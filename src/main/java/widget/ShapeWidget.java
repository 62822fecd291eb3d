package widget;

import app.effects.TimedSprite;
import board.BlockController;
import board.Jewel;
import board.Slot;

/**
 * Widget that passes its timed sprite view to the effect.
 */
public class ShapeWidget extends BoardWidget {
   public ShapeWidget(Slot p_model) {
      super(new TimedSprite(p_model), p_model);
   }

   public void apply(Jewel p_jewel) {
      BlockController.instance.flyToPoint(p_jewel, (TimedSprite)this.view);
   }
}
