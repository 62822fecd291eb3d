/*
 * Closes the poster by posting PosterCloseTransitionAction, so the menu re-entry happens in a
 * later posted run.
 */
package app.game;

import com.valberia.jewelsmaniac.GameApp;

class PosterCloseAction implements Runnable
{
   final SplashScene splash;
   
   PosterCloseAction(SplashScene outer)
   {
      splash = outer;
   }

   @Override
   public void run()
   {
      GameApp.instance.post(new PosterCloseTransitionAction(this));
   }
}
