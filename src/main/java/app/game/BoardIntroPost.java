package app.game;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;
import com.valberia.jewelsmaniac.GameApp;

class BoardIntroPost implements ActionCallback<ActionResult>
{
   final BoardIntroStep callback;
   
   BoardIntroPost(BoardIntroStep outer)
   {
      callback = outer;
   }

   @Override
   public void onAction(ActionNode n, ActionResult a)
   {
      // Hands the refresh to the app's posted-task queue instead of running it inside the action
      // callback.
      GameApp.instance.post(new BoardRefreshTask(this));
   }
}
