/*
 * Posted by PosterCloseAction; when it runs, it re-enters the menu scene held by the splash scene.
 */
package app.game;

class PosterCloseTransitionAction implements Runnable
{
   final PosterCloseAction callback;
   
   PosterCloseTransitionAction(PosterCloseAction outer)
   {
      callback = outer;
   }
   
   @Override
   public void run()
   {
      callback.splash.menuScene.reenter();
   }
}
