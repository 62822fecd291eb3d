package app.game;

import com.valberia.jewelsmaniac.GameApp;

class ResultRefreshStep implements Runnable
{
   final SplashScene splash;
   
   ResultRefreshStep(SplashScene outer)
   {
      splash = outer;
   }

   @Override
   public void run()
   {
      // Posts a second task, so the refresh runs one queue pass after this one.
      GameApp.instance.post(new ResultRefreshTask(this));
   }
}
