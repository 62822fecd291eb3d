package game.ui;

import action.ActionCallback;
import core.ActionNode;
import entity.ActionResult;

class DialogCloseAction implements ActionCallback<ActionResult> {

   final JewelButton owner;

   DialogCloseAction(JewelButton owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(ActionNode action, ActionResult result) {
      owner.resetStatus();
      owner.onClose.run();
   }

}
