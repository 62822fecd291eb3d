/*
 * Runs when the poster's 5-second delay ends and posts BoardRefreshTask, so the menu re-entry does
 * not happen directly inside this callback.
 */
package app.game;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;
import com.valberia.jewelsmaniac.GameApp;

class PosterTimeoutPost implements ActionCallback<IShape>
{
   final PosterDelayStep callback;
   
   PosterTimeoutPost(PosterDelayStep outer)
   {
      callback = outer;
   }

   @Override
   public void onAction(ActionNode n, IShape a)
   {
      GameApp.instance.post(new BoardRefreshTask(this));
   }
}
