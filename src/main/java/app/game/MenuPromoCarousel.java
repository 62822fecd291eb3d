/*
 * The menu's promo carousel, built from the given texture; tapping an item plays sound 21 through
 * SoundBank.
 */
package app.game;

import app.ads.SoundBank;
import texture.TextureRegion;
import app.update.PromoCarousel;

class MenuPromoCarousel extends PromoCarousel {
    
    MenuPromoCarousel(MenuScene scene, TextureRegion texture) {
        super(texture);
        owner = scene;
    }
    
    @Override
    public void onItemTapped() {
        SoundBank.instance.playSound(21);
    }
    
    final MenuScene owner;
}
