package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.TextureBank;
import board.Jewel;
import scene.SpriteGroup;

/**
 * Two rings of texture 268 centred on a jewel. It draws nothing itself; the children carry the
 * animation.
 */
public class LoadingIndicator extends SpriteGroup {

   private final bk.d_2 ringSprite;

   private final bk.d_2 innerRing;

   Runnable onFinish = null;

   public LoadingIndicator(Jewel node) {
      super(0.0f, 0.0f);
      ringSprite =
         new bk.d_2(0.0f, 0.0f,
                    TextureBank.instance3.getTexture(268),
                    TextureBank.instance3.
                    getRegion(TextureBank.instance3.
                              getTexture(268).f(),
                              TextureBank.instance3.
                              getTexture(268).g()));
      ringSprite.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      // After a one-second delay the finish action posts onFinish.
      ringSprite.a(new bj.c_2(1.0f, new LoadingCompleteAction(this)));
      // Starts transparent so the ring stays hidden until its fade-in runs.
      ringSprite.d(0.0f);
      ringSprite.h(1.2f);
      // Centres on the node: for a 100-wide node at x 10 and a 60-wide ring, x = 10 + (100 - 60) /
      // 2 = 30.
      ringSprite.c(node.C() + (node.f() - ringSprite.f()) / 2,
                   node.D() + (node.d() - ringSprite.d()) / 2);
      // Fades in and out over 0.2 s each, spins once in 0.3 s, then shrinks from 1.2 to 0.5 and
      // grows back, all pivoting on the ring centre.
      ringSprite.a(new bj.n_2(new bj.s_2(new bj.a_2(0.2f, 0.0f, 1.0f),
                                         new bj.a_2(0.2f, 1.0f, 0.0f)),
                              new bj.j_2(new bj.o_2(0.3f, 0.0f, 360.0f,
                                                    ringSprite.f() / 2,
                                                    ringSprite.d() / 2)),
                              new bj.s_2(new bj.q_2(0.3f, 1.2f, 0.5f,
                                                    ringSprite.f() / 2,
                                                    ringSprite.d() / 2),
                                         new bj.q_2(0.2f, 0.5f, 1.2f,
                                                    ringSprite.f() / 2,
                                                    ringSprite.d() / 2))));
      innerRing =
         new bk.d_2(0.0f, 0.0f,
                    TextureBank.instance3.getTexture(268),
                    TextureBank.instance3.
                    getRegion(TextureBank.instance3.getTexture(268).f(),
                              TextureBank.instance3.getTexture(268).g()));
      innerRing.b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      innerRing.d(0.0f);
      innerRing.h(0.5f);
      innerRing.c(node.C() + (node.f() - innerRing.f()) / 2,
                  node.D() + (node.d() - innerRing.d()) / 2);
      // The inner ring turns twice the other way (-720 degrees) and ends by growing to five times
      // its size.
      innerRing.a(new bj.n_2(new bj.s_2(new bj.a_2(0.5f, 0.0f, 0.5f),
                                        new bj.a_2(0.2f, 0.5f, 0.0f)),
                             new bj.j_2(new bj.o_2(0.3f, 0.0f, -720.0f,
                                                   innerRing.f() / 2,
                                                   innerRing.d() / 2)),
                             new bj.s_2(new bj.c_2(0.5f),
                                        new bj.q_2(0.2f, 0.5f, 5.0f,
                                                   innerRing.f() / 2,
                                                   innerRing.d() / 2))));
      // Added first so the outer ring draws on top.
      addChild(innerRing);
      addChild(ringSprite);
   }

   @Override
   protected void onUpdate(float elapsed) {
      // ignore
   }

   @Override
   protected void drawSelf(GL10 gl, ap.a_2 flags) {
      // ignore
   }

   public final void setOnFinish(Runnable onFinish) {
      this.onFinish = onFinish;
   }

}
