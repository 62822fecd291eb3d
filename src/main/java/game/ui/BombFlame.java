/*
 * Plays a one-second burst effect centred on a jewel. Two sprites are cut from the same whole
 * texture, and each runs a parallel fade, endless spin and scale animation. The outer ring also
 * carries a one-second delay whose end passes the callback set through setOnFinish to
 * BombFlameEnd, which posts it to the app thread. The group itself updates and draws nothing of
 * its own.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.TextureBank;
import board.Jewel;
import scene.SpriteGroup;
import action.DelayAction;
import action.FadeAction;
import action.SequenceAction;
import action.RepeatAction;
import action.RotateAction;
import action.ScaleAction;
import action.ParallelAction;
import camera.Camera;
import sprite.ActorSprite;

public class BombFlame extends SpriteGroup {

   private final ActorSprite ringSprite;

   private final ActorSprite innerRing;

   /**
    * BombFlameEnd reads this when the delay ends, and posts nothing if it is null. It has to be
    * set within one second of construction to be run.
    */
   Runnable onFinish = null;

   public BombFlame(Jewel node) {
      super(0.0f, 0.0f);
      ringSprite =
         new ActorSprite(0.0f, 0.0f,
                    TextureBank.instance3.getTexture(268),
                    TextureBank.instance3.
                    getRegion(TextureBank.instance3.
                              getTexture(268).getWidth(),
                              TextureBank.instance3.
                              getTexture(268).getHeight()));
      ringSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      // The finish timer is kept apart from the visual actions, so the callback fires at 1.0 s. By
      // then the outer ring's fade has ended at 0.4 s and its scale at 0.5 s.
      ringSprite.addAction(new DelayAction(1.0f, new BombFlameEnd(this)));
      ringSprite.setAlpha(0.0f);
      ringSprite.setScale(1.2f);
      // Centres the sprite on the jewel as x = jewel x + (jewel width − sprite width) / 2. For
      // example, a 40 wide sprite on an 80 wide jewel at x 100 sits at x 120.
      ringSprite.setPosition(node.getX() + (node.getWidth() - ringSprite.getWidth()) / 2,
                   node.getY() + (node.getHeight() - ringSprite.getHeight()) / 2);
      // The outer ring fades in and out over 0.4 s and spins one turn every 0.3 s for as long as
      // it lives. It also shrinks from 1.2 to 0.5 and grows back to 1.2 over 0.5 s, turning and
      // scaling about its own centre.
      ringSprite.addAction(new ParallelAction(new SequenceAction(new FadeAction(0.2f, 0.0f, 1.0f),
                                         new FadeAction(0.2f, 1.0f, 0.0f)),
                              new RepeatAction(new RotateAction(0.3f, 0.0f, 360.0f,
                                                    ringSprite.getWidth() / 2,
                                                    ringSprite.getHeight() / 2)),
                              new SequenceAction(new ScaleAction(0.3f, 1.2f, 0.5f,
                                                    ringSprite.getWidth() / 2,
                                                    ringSprite.getHeight() / 2),
                                         new ScaleAction(0.2f, 0.5f, 1.2f,
                                                    ringSprite.getWidth() / 2,
                                                    ringSprite.getHeight() / 2))));
      innerRing =
         new ActorSprite(0.0f, 0.0f,
                    TextureBank.instance3.getTexture(268),
                    TextureBank.instance3.
                    getRegion(TextureBank.instance3.getTexture(268).getWidth(),
                              TextureBank.instance3.getTexture(268).getHeight()));
      innerRing.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      innerRing.setAlpha(0.0f);
      innerRing.setScale(0.5f);
      innerRing.setPosition(node.getX() + (node.getWidth() - innerRing.getWidth()) / 2,
                  node.getY() + (node.getHeight() - innerRing.getHeight()) / 2);
      // The inner ring fades to half opacity over 0.5 s, then out over 0.2 s, while spinning two
      // turns backwards every 0.3 s. After 0.5 s it grows from 0.5 to 5.0 in 0.2 s, so it flares
      // outward as it vanishes, and both its fade and scale end at 0.7 s.
      innerRing.addAction(new ParallelAction(new SequenceAction(new FadeAction(0.5f, 0.0f, 0.5f),
                                        new FadeAction(0.2f, 0.5f, 0.0f)),
                             new RepeatAction(new RotateAction(0.3f, 0.0f, -720.0f,
                                                   innerRing.getWidth() / 2,
                                                   innerRing.getHeight() / 2)),
                             new SequenceAction(new DelayAction(0.5f),
                                        new ScaleAction(0.2f, 0.5f, 5.0f,
                                                   innerRing.getWidth() / 2,
                                                   innerRing.getHeight() / 2))));
      addChild(innerRing);
      addChild(ringSprite);
   }

   @Override
   protected void onUpdate(float elapsed) {
      // ignore
   }

   @Override
   protected void drawSelf(GL10 gl, Camera flags) {
      // ignore
   }

   public final void setOnFinish(Runnable onFinish) {
      this.onFinish = onFinish;
   }

}
