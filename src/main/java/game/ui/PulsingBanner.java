/*
 * A centred banner that stays hidden and idle until start makes it visible and restarts its
 * endless pulse. Stop hides it and freezes the pulse where it is, because updates run only while
 * visible.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.TextureBank;
import action.FadeInAction;
import action.FadeOutAction;
import action.SequenceAction;
import action.RepeatAction;
import action.ScaleAction;
import action.ParallelAction;
import camera.Camera;
import sprite.ActorSprite;

public class PulsingBanner extends ActorSprite {

   /**
    * Each cycle fades in over 0.5 s while shrinking from 5 to 1 in the same 0.5 s, then fades out
    * over 1.0 s. One cycle therefore lasts 1.5 s before it repeats.
    */
   private final RepeatAction pulseAction =
         new RepeatAction(new ParallelAction(new FadeInAction(0.5f),
                               new SequenceAction(new ScaleAction(0.5f, 5.0f, 1.0f),
                                          new FadeOutAction(1.0f))));

   public PulsingBanner(float width, float height) {
      super(0f, 0f,
            TextureBank.instance3.getTexture(257),
            TextureBank.instance3.
            getRegion(TextureBank.instance3.getTexture(257).getWidth(),
                      TextureBank.instance3.
                      getTexture(257).getHeight()));
      addAction(pulseAction);
      // Centred in the given width and height. For example, a 200 wide banner in a width of 480
      // sits at x 140.
      setPosition((width - getWidth()) / 2, (height - getHeight()) / 2);
      setVisible(false);
   }

   @Override
   protected void onUpdate(float elapsed) {
      if (isVisible())
         super.onUpdate(elapsed);
   }

   @Override
   protected void draw(GL10 gl, Camera flags) {
      super.draw(gl, flags);
   }

   public final void start() {
      setVisible(true);
      pulseAction.restart();
   }

   public final void stop() {
      setVisible(false);
   }

}
