/*
 * Delayed callback that launches one coin tile of a level unlock toward that level's row on the
 * board.
 */
package app.game;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;
import com.valberia.jewelsmaniac.GameApp;
import level.LevelCounter;

class TileFlyInAction implements ActionCallback<IShape>
{
   final LevelScene levelView;
   
   private final LevelCounter counter;
   
   private final int level, step;
   
   TileFlyInAction(LevelScene outer,
         int n, int idx, LevelCounter c)
   {
      levelView = outer;
      level = n;
      step = idx;
      counter = c;
   }
   
   @Override
   public void onAction(ActionNode node, IShape result)
   {
      // destination
      float x = levelView.boardView.getX() +
            38.0f * GameApp.screenScale;
      // The target is 38 points right of the board's left edge and 20 below the row's top, both
      // scaled; the row top is board y + level * cell height.
      float y = levelView.boardView.getY() + level *
            levelView.boardView.getCellHeight() +
            20.0f * GameApp.screenScale;

      // Only step = required coins − 1 is flagged last; with 3 coins, that is step 2.
      levelView.flingTile(x, y, step == counter.getRequiredCoins() - 1,
            level, counter.getRequiredCoins());
   }
}
