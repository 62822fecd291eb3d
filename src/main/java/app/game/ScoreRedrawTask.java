package app.game;

class ScoreRedrawTask implements Runnable
{
   final GameLevelScene game;
   
   ScoreRedrawTask(GameLevelScene outer)
   {
      game = outer;
   }
   
   @Override
   public void run()
   {
      // Opens the hint panel on the game scene.
      game.pausePanel.show();
   }
}
