package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.SoundBank;
import app.effects.Burst;
import app.effects.Puff;
import app.sprite.AlphaSprite;
import scene.ShapeSpriteBase;

/**
 * Two-state toggle panel. State 1 is on; each state has its own burst and glow.
 */
public class OptionPanel extends ShapeSpriteBase {

   final Runnable onClose;

   private boolean enabled = true;

   private final boolean animated;

   private final AlphaSprite offAnim;

   private final AlphaSprite onAnim;

   private final AlphaSprite onGlow;

   private final AlphaSprite offGlow;

   public OptionPanel(float x, float y, bv.e_2 resid,
                      int tileOn,
                      int tileOff,
                      Runnable onClose)
   {
      this(x, y, resid, tileOn, tileOff, true, onClose);
   }

   public OptionPanel(float x, float y, bv.e_2 resid,
                      int tileOn,
                      int tileOff,
                      boolean animated,
                      Runnable onClose)
   {
      super(x, y, resid);
      this.onClose = onClose;
      this.animated = animated;
      onAnim = new Burst(f() * 0.4f, d() * 0.25f,
                         f() * 0.9f, d() * 0.7f, tileOn);
      offAnim = new Burst(f() * 0.4f, d() * 0.25f,
                          f() * 0.9f, d() * 0.7f, tileOff);
      onGlow = new Puff(f() * 0.4f, d() * 0.25f,
                        f() * 0.9f, d() * 0.7f, tileOn);
      offGlow = new Puff(f() * 0.4f, d() * 0.25f,
                         f() * 0.9f, d() * 0.7f, tileOff);
      onGlow.hide();
      offGlow.hide();
      // Starts in the off look, with only the on-tile burst shown.
      offAnim.hide();
   }

   @Override
   protected void a(float elapsed) {
      super.a(elapsed);
      if (animated) {
         onAnim.a_(elapsed);
         offAnim.a_(elapsed);
         onGlow.a_(elapsed);
         offGlow.a_(elapsed);
      }
   }

   public final boolean isOn() {
      return Z() == 1;
   }

   public final void setState(int state) {
      d(state);
      // The burst shows the tile of the state a tap would switch to: off shows the on tile.
      if (!isOn()) {
         onAnim.show();
         offAnim.hide();
      }
      else {
         onAnim.hide();
         offAnim.show();
      }
   }

   @Override
   protected void a(GL10 gl, ap.a_2 flags) {
      super.a(gl, flags);
      if (animated) {
         gl.glPushMatrix();
         d(gl);
         onAnim.e(gl, flags);
         offGlow.e(gl, flags);
         onGlow.e(gl, flags);
         offAnim.e(gl, flags);
         gl.glPopMatrix();
      }
   }

   @Override
   public boolean a(bn.a_2 event, float xoffs, float yoffs) {
      // Once disabled, taps do nothing but are still consumed.
      if (enabled && event.e() == 0) {
         if (!isOn())
            onGlow.show();
         else
            offGlow.show();
         SoundBank.instance.play(21);
         d(1.0f);
         V();
         a(new bj.s_2(new OptionCloseAction(this),
                      new bj.g_2(0.3f)));
      }
      return true;
   }

   /**
    * Called after the tap delay to re-sync the effects with the current state and clear the glows.
    */
   final void updateToggle() {
      onGlow.hide();
      offGlow.hide();
      if (!isOn()) {
         onAnim.show();
         offAnim.hide();
      }
      else {
         onAnim.hide();
         offAnim.show();
      }
      d(1.0f);
   }

   public final void disable() {
      enabled = false;
   }

   @Override
   public void c() {
      super.c();
      V();
      onGlow.c();
      offGlow.c();
   }

}
