/*
 * A sprite whose press handler does nothing but report every press as handled; the stored owner
 * screen is not read here.
 */
package gameplay;

import scene.ShapeSprite;
import texture.TextureRegion;
import input.PointerEvent;

class AlwaysConsumingButton extends ShapeSprite {
    final MoreGamesScreen owner;

    AlwaysConsumingButton(MoreGamesScreen owner, float x, float y, TextureRegion texture) {
        super(x, y, texture);
        this.owner = owner;
    }

    @Override
    public boolean onPress(PointerEvent event, float x, float y) {
        return true;
    }
}
