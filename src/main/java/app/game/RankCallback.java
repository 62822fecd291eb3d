package app.game;

import app.client.ListCallback;
import com.valberia.jewelsmaniac.GameApp;

import java.util.ArrayList;

/**
 * Receives the server's answer to the score upload; a failure is silently dropped.
 */
class RankCallback extends ListCallback {
   final RankResultTask task;

   RankCallback(RankResultTask p_task) {
      this.task = p_task;
   }

   public void onFailure() {
   }

   public void onSuccess(ArrayList p_list) {
      // The reply is applied through GameApp.instance2.post instead of inside this callback.
      GameApp.instance2.post(new RankScoreApplyTask(this, p_list));
   }
}
