/*
 * Compares the server's rank replies with local progress, updates the screen, and sends back any
 * score the server lacks. The coin entry updates the rank label and is resent when the billing
 * coin total differs from it. Each level entry updates that level's counter and board cell, and is
 * resent with the local best when the server score is lower or absent. Resent entries go through
 * SessionClient.sendUpdates with a RankCallback, whose reply RankScoreApplyTask applies.
 */
package app.game;

import app.ads.AdManager;
import app.client.SessionClient;
import logging.Log2;
import game.ui.LevelButton;
import level.LevelCounter;
import score.ScoreEntry;

import java.util.ArrayList;

class RankResultTask implements Runnable {
   private final SessionClient callback;
   final RankQueryCallback owner;
   private final ArrayList scores;

   RankResultTask(RankQueryCallback p_owner, ArrayList p_scores, SessionClient p_callback) {
      this.owner = p_owner;
      this.scores = p_scores;
      this.callback = p_callback;
   }

   public void run() {
      Log2.log(String.format("%d Score rank received!", this.scores.size()));
      ArrayList list = new ArrayList(5);

      for(int i = 0; i < this.scores.size(); ++i) {
         ScoreEntry rank = (ScoreEntry)this.scores.get(i);
         // entry 9999 holds the coin total rather than a level score
         if(rank.getLevel() == 9999) {
            if(rank.getRank() > 0) {
               this.owner.scene.rankText.setNumber(rank.getRank());
            }

            // A rank of -1 marks an entry the server has no record of, so such an entry is always
            // resent with the current coin total.
            if(rank.getRank() != -1 && AdManager.instance.getBilling().getCoins() == rank.getScore()) {
               continue;
            }

            rank.setScore(AdManager.instance.getBilling().getCoins());
            list.add(rank);
         } else {
            // Server levels start at 1, while levelList and boardView start at 0, so level 1 maps
            // to index 0.
            int index = rank.getLevel() - 1;
            LevelCounter counter = this.owner.scene.levelList.getLevel(index);
            LevelButton button = this.owner.scene.boardView.getCell(index);
            if(rank.getRank() != -1) {
               counter.setServerScore(rank.getScore());
               counter.setRank(rank.getRank());
               button.updateCounts(rank.getRank(), rank.getScore());
            }

            // Example: a server score of 1200 with a local best of 1500 is resent as 1500, while a
            // server score of 1500 with the same local best is skipped.
            if(rank.getRank() != -1 && counter.getBestScore() <= rank.getScore()) {
               rank.getScore();
               counter.getBestScore();
            } else {
               rank.setScore(counter.getBestScore());
               list.add(rank);
            }
         }
      }

      // When every entry already matches, no request is sent.
      if(!list.isEmpty()) {
         this.callback.sendUpdates(list, new RankCallback(this));
      }

   }
}
