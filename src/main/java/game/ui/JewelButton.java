/*
 * A tappable jewel button that draws two effect sprites over its own texture. Each press shows the
 * glow, plays a sound and starts a 0.3 s fade-out. When the fade ends, DialogCloseAction hides the
 * glow, restores alpha and runs onClose. With animated false the effects are neither updated nor
 * drawn, but presses still work.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.SoundBank;
import app.effects.Burst;
import app.effects.Puff;
import app.sprite.AlphaSprite;
import scene.ShapeSprite;
import action.FadeOutAction;
import action.SequenceAction;
import camera.Camera;
import input.PointerEvent;
import texture.TextureRegion;

public class JewelButton extends ShapeSprite {

   final Runnable onClose;

   private final boolean animated;

   private final AlphaSprite scaleAnim;

   private final AlphaSprite glowAnim;

   public JewelButton(float x, float y,
                      TextureRegion texture,
                      int tile,
                      Runnable onClose)
   {
      this(x, y, texture, tile, true, onClose);
   }

   public JewelButton(float x, float y,
                      TextureRegion texture,
                      int tile,
                      boolean animated,
                      Runnable onClose)
   {
      super(x, y, texture);
      this.onClose = onClose;
      this.animated = animated;
      // Both effects get the same four values taken from the button's size: 0.4 and 0.9 of its
      // width and 0.25 and 0.7 of its height. For a 100 by 60 button these are 40, 15, 90 and 42.
      scaleAnim = new Burst(getWidth() * 0.4f, getHeight() * 0.25f,
                            getWidth() * 0.9f, getHeight() * 0.7f, tile);
      glowAnim = new Puff(getWidth() * 0.4f, getHeight() * 0.25f,
                          getWidth() * 0.9f, getHeight() * 0.7f, tile);
      glowAnim.hide();
   }

   @Override
   protected void onUpdate(float elapsed) {
      super.onUpdate(elapsed);
      if (animated) {
         glowAnim.onUpdate(elapsed);
         scaleAnim.onUpdate(elapsed);
      }
   }

   @Override
   protected void draw(GL10 gl, Camera flags) {
      super.draw(gl, flags);
      if (animated) {
         // The effects are drawn inside the button's own transform, so they move and scale with
         // it. The matrix is popped afterwards so later drawing is unaffected.
         gl.glPushMatrix();
         applyTransformations(gl);
         glowAnim.onDraw(gl, flags);
         scaleAnim.onDraw(gl, flags);
         gl.glPopMatrix();
      }
   }

   @Override
   public boolean onTouch(PointerEvent event, float xoffs, float yoffs) {
      if (event.getAction() == PointerEvent.ACTION_DOWN) {
         glowAnim.show();
         SoundBank.instance.play(21);
         setAlpha(1.0f);
         // Clearing first means a second press restarts the fade rather than running two at once.
         // The callback in the sequence fires when the fade ends.
         clearActions();
         addAction(new SequenceAction(new DialogCloseAction(this),
                      new FadeOutAction(0.3f)));
      }
      // Every touch is reported as handled, whatever its action.
      return true;
   }

   final void resetStatus() {
      glowAnim.hide();
      setAlpha(1.0f);
   }

   @Override
   public void reset() {
      super.reset();
      clearActions();
      glowAnim.reset();
   }

}
