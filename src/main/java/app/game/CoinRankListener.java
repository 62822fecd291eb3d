/*
 * Reward listener for a coin score submission; it logs the update and shows the returned rank in
 * the level scene only when the rank is positive.
 */
package app.game;

import app.ads.RewardListener;
import logging.Log2;

class CoinRankListener extends RewardListener
{
   final LevelScene levelView;
   
   CoinRankListener(LevelScene outer)
   {
      levelView = outer;
   }
   
   @Override
   public void onReward(int count, int rank)
   {
      Log2.log("On update coin rank!");
      
      if (rank > 0)
      {
         levelView.rankText.setNumber(rank);
      }
   }
}
