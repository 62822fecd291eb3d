package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.SoundBank;
import app.effects.Burst;
import app.effects.Puff;
import app.sprite.AlphaSprite;
import scene.ShapeSprite;

/**
 * Tappable panel with burst and glow effects; a tap waits 0.3 s, then resets and runs onClose.
 */
public class DialogPanel extends ShapeSprite {

   final Runnable onClose;

   private final boolean animated;

   private final AlphaSprite scaleAnim;

   private final AlphaSprite glowAnim;

   public DialogPanel(float x, float y,
                      bv.b_2 texture,
                      int tile,
                      Runnable onClose)
   {
      this(x, y, texture, tile, true, onClose);
   }

   public DialogPanel(float x, float y,
                      bv.b_2 texture,
                      int tile,
                      boolean animated,
                      Runnable onClose)
   {
      super(x, y, texture);
      this.onClose = onClose;
      this.animated = animated;
      // Both effects take the same box, 0.4–0.9 of the width and 0.25–0.7 of the height.
      scaleAnim = new Burst(f() * 0.4f, d() * 0.25f,
                            f() * 0.9f, d() * 0.7f, tile);
      glowAnim = new Puff(f() * 0.4f, d() * 0.25f,
                          f() * 0.9f, d() * 0.7f, tile);
      glowAnim.hide();
   }

   @Override
   protected void a(float elapsed) {
      super.a(elapsed);
      if (animated) {
         glowAnim.a_(elapsed);
         scaleAnim.a_(elapsed);
      }
   }

   @Override
   protected void a(GL10 gl, ap.a_2 flags) {
      super.a(gl, flags);
      if (animated) {
         // Effects draw in the panel's own coordinates, and the matrix is restored for later
         // sprites.
         gl.glPushMatrix();
         d(gl);
         glowAnim.e(gl, flags);
         scaleAnim.e(gl, flags);
         gl.glPopMatrix();
      }
   }

   @Override
   public boolean a(bn.a_2 event, float xoffs, float yoffs) {
      // Only event kind 0 starts the close. Every event is consumed, so touches never pass
      // through.
      if (event.e() == 0) {
         glowAnim.show();
         SoundBank.instance.play(21);
         d(1.0f);
         V();
         a(new bj.s_2(new DialogCloseAction(this),
                      new bj.g_2(0.3f)));
      }
      return true;
   }

   final void reset() {
      glowAnim.hide();
      d(1.0f);
   }

   @Override
   public void c() {
      super.c();
      V();
      glowAnim.c();
   }

}
