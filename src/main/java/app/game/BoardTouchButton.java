/*
 * A JewelButton that first tells its owning LevelScene to finish any drag in progress, then leaves
 * the result to the button's own touch handling.
 */
package app.game;

import game.ui.JewelButton;
import input.PointerEvent;
import texture.TextureRegion;

class BoardTouchButton extends JewelButton {
   final LevelScene owner;

   BoardTouchButton(LevelScene p_owner, float p_w, float p_h, TextureRegion p_t, int p_style, Runnable p_action) {
      super(p_w, p_h, p_t, p_style, p_action);
      this.owner = p_owner;
   }

   public boolean onTouch(PointerEvent p_ev, float p_x, float p_y) {
      this.owner.finishDrag();
      return super.onTouch(p_ev, p_x, p_y);
   }
}
