/*
 * A sized, textured shape sprite tied to a LevelScene that claims every touch it receives by
 * returning true, without acting on it.
 */
package app.game;

import input.PointerEvent;
import scene.ShapeSprite;
import texture.TextureRegion;

class BoardTouchArea extends ShapeSprite {
   final LevelScene owner;

   BoardTouchArea(LevelScene p_owner, float p_w, float p_h, TextureRegion p_tex) {
      super(p_w, p_h, p_tex);
      this.owner = p_owner;
   }

   public boolean onTouch(PointerEvent p_ev, float p_x, float p_y) {
      return true;
   }
}
