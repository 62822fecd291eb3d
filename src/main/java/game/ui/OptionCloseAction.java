package game.ui;

import action.ActionCallback;
import core.ActionNode;
import entity.ActionResult;

/**
 * After the tap delay, updates the toggle look and then runs onClose.
 */
class OptionCloseAction implements ActionCallback<ActionResult> {

   final JewelToggle owner;

   OptionCloseAction(JewelToggle owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(ActionNode action, ActionResult result) {
      owner.updateToggle();
      owner.onClose.run();
   }

}
