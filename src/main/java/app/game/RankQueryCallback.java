/*
 * Receives rank query results for LevelScene.loadRanks and posts RankResultTask with the entries
 * and the client.
 */
package app.game;

import app.client.ListCallback;
import app.client.SessionClient;
import com.valberia.jewelsmaniac.GameApp;

import java.util.ArrayList;

class RankQueryCallback extends ListCallback
{
   final LevelScene scene;
   
   private final SessionClient client;
   
   RankQueryCallback(LevelScene outer, SessionClient c)
   {
      scene = outer;
      client = c;
   }

   /**
    * Failures do nothing, so the queried levels keep the −2 rank set before the query.
    */
   @Override
   public void onFailure()
   {
   }

   @Override
   public void onSuccess(ArrayList entries)
   {
      GameApp.instance.post(new RankResultTask(this, entries, client));
   }
}
