/*
 * Runs when a JewelToggle's press fade ends: it refreshes the toggle's effects and alpha, then
 * runs the toggle's close action.
 */
package game.ui;

import action.ActionCallback;
import core.ActionNode;
import entity.IShape;

class OptionCloseAction implements ActionCallback<IShape> {

   final JewelToggle owner;

   OptionCloseAction(JewelToggle owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(ActionNode action, IShape result) {
      owner.updateToggle();
      owner.onClose.run();
   }

}
