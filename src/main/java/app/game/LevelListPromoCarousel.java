/*
 * A promo carousel tied to a LevelScene whose only added behaviour is to play sound 21 from the
 * shared SoundBank when an item is tapped.
 */
package app.game;

import app.ads.SoundBank;
import app.update.PromoCarousel;
import texture.TextureRegion;

class LevelListPromoCarousel extends PromoCarousel {
   final LevelScene owner;

   LevelListPromoCarousel(LevelScene p_owner, TextureRegion p_text) {
      super(p_text);
      this.owner = p_owner;
   }

   public void onItemTapped() {
      SoundBank.instance.play(21);
   }
}
