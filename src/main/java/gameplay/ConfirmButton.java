/*
 * A jewel button that first has its owner screen settle any pending board snap, then lets the base
 * button handle the press and returns its result.
 */
package gameplay;

import texture.TextureRegion;
import input.PointerEvent;
import game.ui.JewelButton;

class ConfirmButton extends JewelButton {
    final MoreGamesScreen owner;

    ConfirmButton(MoreGamesScreen owner, float x, float y, TextureRegion texture, int i, Runnable r) {
        super(x, y, texture, i, r);
        this.owner = owner;
    }

    @Override
    public boolean onPress(PointerEvent event, float x, float y) {
        this.owner.settlePending();
        return super.onPress(event, x, y);
    }
}
