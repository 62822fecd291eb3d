package app.game;

class ResultRefreshTask implements Runnable
{
   final PosterCloseAction callback;
   
   ResultRefreshTask(PosterCloseAction outer)
   {
      callback = outer;
   }
   
   @Override
   public void run()
   {
      // Re-enters the menu scene held by the splash scene.
      callback.splash.menuScene.reenter();
   }
}
