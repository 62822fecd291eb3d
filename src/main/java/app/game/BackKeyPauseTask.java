/*
 * Runnable that opens the game scene's pause panel when it runs.
 */
package app.game;

class BackKeyPauseTask implements Runnable
{
   final GameLevelScene game;
   
   BackKeyPauseTask(GameLevelScene outer)
   {
      game = outer;
   }
   
   @Override
   public void run()
   {
      game.pausePanel.show();
   }
}
