/*
 * Posted by PauseAction; when it runs, it shows the pause panel of PauseAction's game scene.
 */
package app.game;

class ScoreRefreshTask implements Runnable
{
   final PauseAction callback;
   
   ScoreRefreshTask(PauseAction outer)
   {
      callback = outer;
   }
   
   @Override
   public void run()
   {
      callback.game.pausePanel.show();
   }
}
