package app.game;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;
import level.LevelCounter;

class LevelCompleteTask implements ActionCallback<ActionResult>
{
   final GameLevelScene game;
   
   private final LevelCounter counter;
   private final int rank, coins, moves, hints, shuffles, undos;

   LevelCompleteTask(GameLevelScene outer, int n, int coin,
         int hint, int shuf, int undo, LevelCounter c, int r)
   {
      game = outer;
      counter = c;
      rank = r;
      coins = coin;
      moves = n;
      hints = hint;
      shuffles = shuf;
      undos = undo;
   }

   @Override
   public void onAction(ActionNode node, ActionResult result)
   {
      // Hides the moving sprite before the result panel opens over the board.
      game.movingSprite.setVisible(false);
      
      // Result values are set before open, and rank is shown after it.
      game.passedPanel.setResult(moves, coins, hints, shuffles, undos);
      game.passedPanel.show();
      
      game.passedPanel.awardStar(game.currentLevel, counter, rank);
   }
}
