/*
 * Callback for a flown coin tile: it records the tile, returns it to the pool and plays a sound.
 * For the final tile of an unlock, it also spends the coins, submits the coin score and opens the
 * level.
 */
package app.game;

import app.ads.AdManager;
import app.ads.SoundBank;
import entity.IShape;
import action.ActionCallback;
import core.ActionNode;
import game.ui.Coin;

class TileFlyInEnd implements ActionCallback<IShape>
{
   final LevelScene levelView;

   private final int level, coins;
   
   private final boolean isLast;
   
   private final Coin shape;
   
   TileFlyInEnd(LevelScene outer, Coin s, boolean last, int coin, int n)
   {
      levelView = outer;
      shape = s;
      isLast = last;
      coins = coin;
      level = n;
   }
   
   @Override
   public void onAction(ActionNode node, IShape result)
   {
      levelView.fallenTiles.add(shape);
      // Returning the tile to tilePool here lets obtainTile reuse it for later flights.
      levelView.tilePool.offer(shape);
      
      SoundBank.instance.play(24);
      
      if (isLast)
      {
         // Runs only for the last tile, so the price is paid once per unlock and the level opens
         // then.
         AdManager.instance.getBilling().spendCoins(coins);
         LevelScene.instance.submitCoinScore();
         
         levelView.openLevel(level);
      }
   }
}
