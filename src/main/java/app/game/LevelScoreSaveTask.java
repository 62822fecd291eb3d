package app.game;

import storage.ScoreRecord;
import storage.ScoreStore;
import com.valberia.jewelsmaniac.GameApp;

class LevelScoreSaveTask implements Runnable
{
   final GameLevelScene game;
   
   private final int moves, coins;
   
   LevelScoreSaveTask(GameLevelScene outer, int n, int coin)
   {
      game = outer;
      moves = n;
      coins = coin;
   }

   @Override
   public void run()
   {
      ScoreStore store = GameApp.instance2.getResourceLoader();
      ScoreRecord scr = store.get(game.currentLevel);
      // Best values only ever grow; the moves field itself is always overwritten. Example: best
      // 40, moves 35 keeps 40.
      if (scr != null)
      {
         store.update(game.currentLevel,
               moves, moves > scr.bestScore ? moves : scr.bestScore,
                     coins > scr.bestCoins ? coins : scr.bestCoins);
      }
      else
      {
         // With no record yet, this run's moves become both the last and the best value.
         store.put(game.currentLevel, moves, moves, coins);
      }
      
      // Show, complete and hide run in this order after the store is updated.
      game.onShow();
      game.onLevelComplete();
      game.onHide();
   }
}
