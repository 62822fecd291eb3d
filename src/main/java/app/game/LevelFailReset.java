/*
 * Passed to the board's slide-out on a failed level; it shows the failed panel, then completes and
 * hides the game scene.
 */
package app.game;

class LevelFailReset implements Runnable
{
   final LevelFailTask callback;
   
   LevelFailReset(LevelFailTask outer)
   {
      callback = outer;
   }
   
   @Override
   public void run()
   {
      callback.game.failedPanel.show();
      callback.game.onLevelComplete();
      callback.game.onHide();
   }
}
