/*
 * Builds a screen-scaled animated coin sprite from a tiled image, with scaling anchored at its
 * origin and alpha blending turned on.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.TextureBank;
import sprites.AnimatedSprite;
import com.valberia.jewelsmaniac.GameApp;

/**
 * Coin from image 271, scaled to the screen, animated at 75 ms a frame.
 */
public class Coin extends AnimatedSprite {

   public Coin() {
      super(0, 0,
            TextureBank.instance3.getImageSize(271),
            TextureBank.instance3.
            getRegion(TextureBank.instance3.getImageSize(271).getTileWidth(),
                      TextureBank.instance3.
                      getImageSize(271).getTileHeight()));
      // Because scaling is about (0, 0), that corner stays put and the coin grows away from it
      // rather than around its middle.
      setScaleCenter(0, 0);
      setScale(GameApp.screenScale);
      setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      animate(75L);
   }

}
