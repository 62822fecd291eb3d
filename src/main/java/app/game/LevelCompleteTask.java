/*
 * Action callback that finishes a passed level. When its action ends, it hides the moving sprite,
 * opens the passed panel with the result values captured at construction, and submits the total
 * score for the current level along with its level counter.
 */
package app.game;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;
import level.LevelCounter;

class LevelCompleteTask implements ActionCallback<IShape>
{
   final GameLevelScene game;
   
   private final LevelCounter counter;
   private final int totalScore, timeLeftPercent, score, timeBonus, stars, bestScore;

   LevelCompleteTask(GameLevelScene outer, int n, int percent,
         int bonus, int starCount, int best, LevelCounter c, int total)
   {
      game = outer;
      counter = c;
      totalScore = total;
      timeLeftPercent = percent;
      score = n;
      timeBonus = bonus;
      stars = starCount;
      bestScore = best;
   }

   @Override
   public void onAction(ActionNode node, IShape result)
   {
      game.movingSprite.setVisible(false);
      
      // Result values are set before open, and the score is submitted after it.
      game.passedPanel.setResult(score, timeLeftPercent, timeBonus, stars, bestScore);
      game.passedPanel.show();
      
      game.passedPanel.submitScore(game.currentLevel, counter, totalScore);
   }
}
