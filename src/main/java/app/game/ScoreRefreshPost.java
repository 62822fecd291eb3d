package app.game;

import com.valberia.jewelsmaniac.GameApp;

class ScoreRefreshPost implements Runnable
{
   final GameLevelScene game;
   
   ScoreRefreshPost(GameLevelScene outer)
   {
      game = outer;
   }

   @Override
   public void run()
   {
      // Defers opening the hint panel by one posted task.
      GameApp.instance.post(new ScoreRefreshTask(this));
   }
}
