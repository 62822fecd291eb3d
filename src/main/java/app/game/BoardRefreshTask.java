/*
 * Posted by PosterTimeoutPost; when it runs, it re-enters the splash scene's menu scene.
 */
package app.game;

class BoardRefreshTask implements Runnable
{
   final PosterTimeoutPost callback;
   
   BoardRefreshTask(PosterTimeoutPost outer)
   {
      callback = outer;
   }

   @Override
   public void run()
   {
      callback.callback.splash.menuScene.reenter();
   }
}
