/*
 * Ends a SpecialTile's entry flight. It puts the tile back at the recorded start position, shows
 * its glow, shakes the board and plays sound 15. It then posts TileLandTask, so the tile settles
 * into its cell outside this callback.
 */
package board;

import action.ActionCallback;
import app.ads.SoundBank;
import com.valberia.jewelsmaniac.GameApp;
import core.ActionNode;
import entity.IShape;

class PlacementCallback implements ActionCallback<IShape> {
   private final float posX;
   private final float posY;
   final SpecialTile owner;

   PlacementCallback(SpecialTile p_owner, float p_x, float p_y) {
      this.owner = p_owner;
      this.posX = p_x;
      this.posY = p_y;
   }

   public void onComplete(ActionNode p_action, IShape p_result) {
      this.owner.setPosition(this.posX, this.posY);
      this.owner.glowAnimation.setVisible(true);
      this.owner.board.shakeBoard();
      SoundBank.instance.play(15);
      GameApp.instance2.post(new TileLandTask(this));
   }
}
