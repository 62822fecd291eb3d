/*
 * Animates three dots along a chain of jewels, each hopping from the first jewel to the next in
 * turn. For each hop a dot gets a move sequence, whose end calls SequenceStepListener, and a delay
 * of the same length, whose end calls RotateStepListener to turn it. Dots 1 and 2 start each hop
 * later than dot 0 by a quarter and a half of that hop's duration. The group updates and draws
 * nothing of its own.
 */
package game.ui;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.ads.TextureBank;
import board.GameBoard;
import board.Jewel;
import scene.SpriteGroup;
import action.DelayAction;
import action.MoveAction;
import action.SequenceAction;
import camera.Camera;
import core.ActionNode;
import sprites.AnimatedSprite;
import texture.TiledTextureRegion;

public class SequenceAnimation extends SpriteGroup {

   final GameBoard board;

   /**
    * SequenceStepListener posts this when dot 2 reaches the last jewel; when it is null, nothing
    * is posted.
    */
   Runnable onFinish = null;

   public SequenceAnimation(List chain, GameBoard board) {
      super(0, 0);
      this.board = board;
      addChild(buildStep(0, chain));
      addChild(buildStep(1, chain));
      addChild(buildStep(2, chain));
   }

   @Override
   protected void onUpdate(float elapsed) {
      // ignore
   }

   @Override
   protected void drawSelf(GL10 gl, Camera flags) {
      // ignore
   }

   private AnimatedSprite buildStep(int dotIndex, List chain) {
      TiledTextureRegion image_size = TextureBank.instance3.getImageSize(264);
      AnimatedSprite dot =
         new AnimatedSprite(0, 0,
                    image_size,
                    TextureBank.instance3.
                    getRegion(image_size.getTileWidth(),
                              image_size.getTileHeight()));
      float delay = 0.0f;
      // The chain must hold at least one jewel. With exactly one, the loop never runs and the dot
      // sits on it with no move or callback.
      Jewel from = (Jewel) chain.get(0);
      dot.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      dot.setPosition(from.getX() + (from.getWidth() - dot.getWidth()) / 2,
            from.getY() + (from.getHeight() - dot.getHeight()) / 2);
      for (int i = 1; i < chain.size(); i++) {
         Jewel tgt = (Jewel) chain.get(i);
         float sx = from.getX() + (from.getWidth() - dot.getWidth()) / 2;
         float sy = from.getY() + (from.getHeight() - dot.getHeight()) / 2;
         float dx = tgt.getX() + (tgt.getWidth() - dot.getWidth()) / 2;
         float dy = tgt.getY() + (tgt.getHeight() - dot.getHeight()) / 2;
         float delta_x = sx - dx;
         float delta_y = sy - dy;
         // Hop length in pixels, which also sets the duration at 1 ms per pixel, so a 150 pixel
         // hop takes 0.15 s. Two jewels at the same spot give 0, and the acos below then gets NaN.
         float hypo = (float) Math.sqrt(delta_x * delta_x + delta_y * delta_y);
         float arc = (float) (Math.acos(delta_x / hypo) / Math.PI * 180);
         // Turns the direction into a sprite rotation. For a target straight to the right, delta_x
         // is negative, arc is 180 and delta_y is 0, so the rotation is 180 − 180 + 90 = 90.
         float arc_rotation = (delta_y > 0 ? arc - 180 : 180 - arc) + 90;
         boolean last = i == chain.size() - 1;
         float duration = hypo * 0.001f;
         // Staggers the dots. With a 0.2 s hop, dot 1 starts 0.05 s and dot 2 starts 0.1 s after
         // dot 0, on top of the running delay that sums the earlier hops.
         float delay_incr = duration / 4 * dotIndex;
         SequenceStepListener listener =
            new SequenceStepListener(this, dotIndex, i - 1, tgt, last, dot);
         ActionNode[] seq = new ActionNode[] {
            new DelayAction(delay + delay_incr),
            new MoveAction(duration, sx, dx, sy, dy)
         };
         dot.addAction(new SequenceAction(listener, seq));
         RotateStepListener rotate_listener =
            new RotateStepListener(this, dot, arc_rotation);
         // The same wait as the move's delay, so the rotation is applied exactly when this hop's
         // move begins.
         dot.addAction(new DelayAction(delay + delay_incr, rotate_listener));
         delay += duration;
         from = tgt;
      }
      // Six frames at 30 per second, which is about 200 ms per animation frame.
      dot.animate((long) ((1 / 30f) * 6 * 1000));
      return dot;
   }

   public final void setOnFinish(Runnable onFinish) {
      this.onFinish = onFinish;
   }

}
