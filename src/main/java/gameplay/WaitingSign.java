package gameplay;

import app.ads.TextureBank;
import scene.ShapeSprite;

/**
 * The waiting sign in the middle of the more-games screen: an empty game-icon frame, shown until
 * the poster list has arrived and the screen has built its list.
 */
class WaitingSign extends ShapeSprite {

    WaitingSign() {
        super(0, 0, TextureBank.instance.getTexture(308));
    }

    @Override
    protected void updateSelf(float seconds) {
        // This is checked every frame, so the sign hides once the list exists and shows again if
        // the list is cleared.
        setVisible(MoreGamesScreen.instance.board == null);
    }
}
