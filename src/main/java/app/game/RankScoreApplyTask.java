/*
 * Applies the server's reply to a score upload. The coin entry sets the rank label when its rank
 * is positive. Each level entry whose rank is not -1 updates that level's counter and board cell.
 * Unlike RankResultTask, it compares nothing and resends nothing.
 */
package app.game;

import game.ui.LevelButton;
import level.LevelCounter;
import score.ScoreEntry;

import java.util.ArrayList;

class RankScoreApplyTask implements Runnable {
   final RankCallback callback;
   private final ArrayList scores;

   RankScoreApplyTask(RankCallback p_callback, ArrayList p_scores) {
      this.callback = p_callback;
      this.scores = p_scores;
   }

   public void run() {
      for(int i = 0; i < this.scores.size(); ++i) {
         ScoreEntry rank = (ScoreEntry)this.scores.get(i);
         // entry 9999 holds the coin total rather than a level score
         if(rank.getLevel() == 9999) {
            if(rank.getRank() > 0) {
               this.callback.task.owner.scene.rankText.setNumber(rank.getRank());
            }
         } else {
            // Server levels start at 1, so level 1 maps to index 0 in levelList and boardView.
            int index = rank.getLevel() - 1;
            LevelCounter counter = this.callback.task.owner.scene.levelList.getLevel(index);
            LevelButton button = this.callback.task.owner.scene.boardView.getCell(index);
            if(rank.getRank() != -1) {
               counter.setServerScore(rank.getScore());
               counter.setRank(rank.getRank());
               button.updateCounts(rank.getRank(), rank.getScore());
            }
         }
      }

   }
}
