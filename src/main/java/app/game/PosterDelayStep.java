/*
 * Step in the splash poster chain. When its action ends, it queues a 5-second delay on the target
 * sprite; PosterTimeoutPost then posts BoardRefreshTask, which re-enters the menu.
 */
package app.game;

import entity.IShape;
import action.ActionCallback;
import action.DelayAction;
import sprite.ActorSprite;
import core.ActionNode;

class PosterDelayStep implements ActionCallback<IShape>
{
   final SplashScene splash;
   
   private final ActorSprite target;
   
   PosterDelayStep(SplashScene outer, ActorSprite game_board)
   {
      splash = outer;
      target = game_board;
   }
   
   @Override
   public void onAction(ActionNode n, IShape a)
   {
      target.addAction(new DelayAction(
            5.0f, new PosterTimeoutPost(this)));
   }
}
