package app.game;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Posts RefreshTask through GameApp.instance2.post, so leaving happens later and not in the
 * current call.
 */
class PostRefreshTask implements Runnable {
   final LevelScene owner;

   PostRefreshTask(LevelScene p_owner) {
      this.owner = p_owner;
   }

   public void run() {
      GameApp.instance2.post(new RefreshTask(this));
   }
}
