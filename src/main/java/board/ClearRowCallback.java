package board;

import action.ActionCallback;
import app.ads.SoundBank;
import app.effects.CoinEffect;
import core.ActionNode;
import entity.IShape;

/**
 * When the coin finishes, it is removed, the bar counter goes up and sound 20 plays.
 */
class ClearRowCallback implements ActionCallback<IShape> {
   final GameBoard board;
   private final CoinEffect tile;
   private final FlightTarget bar;

   ClearRowCallback(GameBoard p_board, CoinEffect p_tile, FlightTarget p_bar) {
      this.board = p_board;
      this.tile = p_tile;
      this.bar = p_bar;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      this.board.removeChild(this.tile);
      // Each cleared row adds one to the bar's counter.
      this.bar.increaseCounter();
      SoundBank.instance.play(20);
   }
}
