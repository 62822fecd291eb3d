package game.ui;

import javax.microedition.khronos.opengles.GL10;

import app.ads.TextureBank;
import com.valberia.jewelsmaniac.GameApp;

/**
 * Full-screen flash from image 271, scaled to the screen, with a 75 ms setting.
 */
public class FlashSprite extends bk.a_2 {

   public FlashSprite() {
      super(0, 0,
            TextureBank.instance3.getImageSize(271),
            TextureBank.instance3.
            getRegion(TextureBank.instance3.getImageSize(271).n(),
                      TextureBank.instance3.
                      getImageSize(271).o()));
      f(0, 0);
      h(GameApp.screenScale);
      b(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
      a(75L);
   }

}
