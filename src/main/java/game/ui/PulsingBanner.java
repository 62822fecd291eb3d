package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.TextureBank;

/**
 * Banner from texture 257, centred in the given area, hidden until start.
 */
public class PulsingBanner extends bk.d_2 {

   /**
    * Repeats forever: a 0.5 s pause, then a 0.5 s scale from 5 down to 1 and a one-second step.
    */
   private final bj.j_2 pulseAction =
         new bj.j_2(new bj.n_2(new bj.f_2(0.5f),
                               new bj.s_2(new bj.r_2(0.5f, 5.0f, 1.0f),
                                          new bj.g_2(1.0f))));

   public PulsingBanner(float width, float height) {
      super(0f, 0f,
            TextureBank.instance3.getTexture(257),
            TextureBank.instance3.
            getRegion(TextureBank.instance3.getTexture(257).f(),
                      TextureBank.instance3.
                      getTexture(257).g()));
      a(pulseAction);
      c((width - f()) / 2, (height - d()) / 2);
      b(false);
   }

   @Override
   protected void a(float elapsed) {
      // Hidden banners skip updates, so the pulse does not advance while hidden.
      if (a_())
         super.a(elapsed);
   }

   @Override
   protected void a(GL10 gl, ap.a_2 flags) {
      super.a(gl, flags);
   }

   public final void start() {
      b(true);
      // Restarts the pulse so each start plays from the beginning.
      pulseAction.b();
   }

   public final void stop() {
      b(false);
   }

}
