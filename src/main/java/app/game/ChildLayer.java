/*
 * A layer that draws and updates its own content, then renders and ticks the owning LevelScene's
 * animatingSprites list. After each update it moves sprites between that list and two staging
 * lists.
 */
package app.game;

import node.Drawable;
import layer.Layer;
import camera.Camera;

import javax.microedition.khronos.opengles.GL10;

class ChildLayer extends Layer {
   final LevelScene owner;

   ChildLayer(LevelScene p_owner, int p_id) {
      super(p_id);
      this.owner = p_owner;
   }

   protected void draw(GL10 p_gl, Camera p_cc) {
      super.draw(p_gl, p_cc);

      for(int i = 0; i < this.owner.animatingSprites.size(); ++i) {
         ((Drawable)this.owner.animatingSprites.get(i)).render(p_gl, p_cc);
      }

   }

   protected void update(float p_dt) {
      super.update(p_dt);

      for(int i = 0; i < this.owner.animatingSprites.size(); ++i) {
         ((Drawable)this.owner.animatingSprites.get(i)).tick(p_dt);
      }

      // Staged changes are applied only after the tick loop, so the list is never changed while it
      // is being walked. Fallen tiles leave first; newly active tiles join and are first ticked on
      // the next frame.
      if(this.owner.fallenTiles.size() > 0) {
         this.owner.animatingSprites.removeAll(this.owner.fallenTiles);
         this.owner.fallenTiles.clear();
      }

      if(this.owner.activeTiles.size() > 0) {
         this.owner.animatingSprites.addAll(this.owner.activeTiles);
         this.owner.activeTiles.clear();
      }

   }
}
