/*
 * Base for board effects that pairs a CenteredSprite view with its Slot. Subclasses define what
 * apply does to a jewel. draw and update forward to the view, and do nothing when it is null.
 */
package widget;

import app.effects.CenteredSprite;
import board.Jewel;
import board.Slot;
import camera.Camera;

import javax.microedition.khronos.opengles.GL10;

public abstract class BoardWidget {
   protected CenteredSprite view = null;
   protected Slot model = null;

   public BoardWidget(CenteredSprite p_view, Slot p_model) {
      this.view = p_view;
      this.model = p_model;
   }

   public abstract void apply(Jewel p_jewel);

   public void draw(GL10 p_gl, Camera p_cc) {
      if(this.view != null) {
         this.view.render(p_gl, p_cc);
      }

   }

   public void update(float p_delta) {
      if(this.view != null) {
         this.view.update(p_delta);
      }

   }
}
