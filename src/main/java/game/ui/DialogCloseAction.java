/*
 * Runs when a JewelButton's press fade ends: it hides the glow, restores full alpha, then runs the
 * button's close action.
 */
package game.ui;

import action.ActionCallback;
import core.ActionNode;
import entity.IShape;

class DialogCloseAction implements ActionCallback<IShape> {

   final JewelButton owner;

   DialogCloseAction(JewelButton owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(ActionNode action, IShape result) {
      owner.resetStatus();
      owner.onClose.run();
   }

}
