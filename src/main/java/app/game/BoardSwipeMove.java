/*
 * Posted task that applies one slide of the level board. It turns a distance and a factor into a
 * duration, then adds to the board either a value effect that decays the speed or a straight
 * vertical move, each with an optional completion callback.
 */
package app.game;

import action.ActionCallback;
import action.MoveYAction;
import engine.effects.ValueEffect;

class BoardSwipeMove implements Runnable
{
   final LevelScene levelView;
   
   private final float distance, speed, factor;
   
   private final ActionCallback callback;

   private final boolean downward;
   
   BoardSwipeMove(LevelScene outer, float distance,
         float factor, float speed, ActionCallback c, boolean down)
   {
      levelView = outer;
      this.distance = distance;
      this.factor = factor;
      this.speed = speed;
      callback = c;
      downward = down;
   }

   @Override
   public void run()
   {
      // The duration is 0.08 s per 50 points, times factor. Example: 350 points with factor 0.35
      // gives 7 * 0.08 * 0.35 = 0.196 s.
      float time = (Math.abs(distance) / 50.0f) * 0.08f * factor;
      // A zero distance, as snapBoard passes when no limit is crossed, gives 0 here, and nothing
      // is added.
      if (time <= 0)
      {
         return;
      }

      // A nonzero speed uses a value effect from the clamped speed down to 0. In that case
      // distance only sets the duration, and downward is not read.
      if (speed != 0)
      {
         if (callback != null)
         {
            levelView.boardView.addAction(new ValueEffect(time,
                  levelView.clampSpeed(speed), 0.0f,
                  callback));
         }
         else
         {
            levelView.boardView.addAction(new ValueEffect(time,
                  levelView.clampSpeed(speed), 0.0f));
         }
      }
      else
      {
         // Downward moves the board down by distance; otherwise it moves up.
         if (downward)
         {
            if (callback != null)
            {
               levelView.boardView.addAction(new MoveYAction(time,
                     levelView.boardView.getY(),
                     levelView.boardView.getY() + distance, callback));
            }
            else
            {
               levelView.boardView.addAction(new MoveYAction(time,
                     levelView.boardView.getY(),
                     levelView.boardView.getY() + distance));
            }
         }
         else
         {
            if (callback != null)
            {
               levelView.boardView.addAction(new MoveYAction(time,
                     levelView.boardView.getY(),
                     levelView.boardView.getY() - distance, callback));
            }
            else
            {
               levelView.boardView.addAction(new MoveYAction(time,
                     levelView.boardView.getY(),
                     levelView.boardView.getY() - distance));
            }
         }
      }
   }
}
