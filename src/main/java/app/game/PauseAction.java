package app.game;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Does no work itself; it posts a ScoreRefreshTask that is given this object.
 */
class PauseAction implements Runnable
{
   final GameLevelScene game;
   
   PauseAction(GameLevelScene outer)
   {
      game = outer;
   }

   @Override
   public void run()
   {
      // Defers opening the pause panel by one posted task.
      GameApp.instance.post(new ScoreRefreshTask(this));
   }
}
