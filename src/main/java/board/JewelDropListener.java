/*
 * Callback for the delay started by Jewel.advance: it flips its jewel one step, then replays the
 * bonus or fade effect of neighbors in those states.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * Fires when the delay started by advance ends.
 */
class JewelDropListener implements ActionCallback<IShape> {

    final Jewel jewel;

    JewelDropListener(Jewel jewel) {
        this.jewel = jewel;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        jewel.fallStep();
        // Each of the six neighbor links is checked, and empty links are skipped.
        for (int i = 0; i < 6; i++) {
            if (jewel.neighbors[i] != null) {
                if (jewel.neighbors[i].isSpinning()) {
                    jewel.neighbors[i].showBonus();
                } else if (jewel.neighbors[i].isFadingOut()) {
                    jewel.neighbors[i].showFadeOut();
                }
            }
        }
    }
}
