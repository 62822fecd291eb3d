package app.game;

import storage.ScoreRecord;
import storage.ScoreStore;
import com.valberia.jewelsmaniac.GameApp;

class LevelScoreSaveTask implements Runnable
{
   final GameLevelScene game;
   
   private final int score, stars;
   
   LevelScoreSaveTask(GameLevelScene outer, int n, int starCount)
   {
      game = outer;
      score = n;
      stars = starCount;
   }

   @Override
   public void run()
   {
      ScoreStore store = GameApp.instance2.getResourceLoader();
      ScoreRecord scr = store.get(game.currentLevel);
      // Best values only ever grow; the last score itself is always overwritten. Example: best
      // 40, score 35 keeps 40.
      if (scr != null)
      {
         store.update(game.currentLevel,
               score, score > scr.bestScore ? score : scr.bestScore,
                     stars > scr.bestStars ? stars : scr.bestStars);
      }
      else
      {
         // With no record yet, this run's score becomes both the last and the best value.
         store.put(game.currentLevel, score, score, stars);
      }
      
      // Show, complete and hide run in this order after the store is updated.
      game.onShow();
      game.onLevelComplete();
      game.onHide();
   }
}
