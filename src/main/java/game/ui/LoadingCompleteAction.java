package game.ui;

import action.ActionCallback;
import core.ActionNode;
import entity.ActionResult;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Posts the indicator's finish callback to the app thread when the delay ends.
 */
class LoadingCompleteAction implements ActionCallback<ActionResult> {

   final LoadingIndicator owner;

   LoadingCompleteAction(LoadingIndicator owner) {
      this.owner = owner;
   }

   @Override
   public void onFinished(ActionNode action, ActionResult result) {
      if (owner.onFinish != null)
         GameApp.instance.post(owner.onFinish);
   }

}
