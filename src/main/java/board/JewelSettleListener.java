/*
 * Callback for the delay started by Jewel.fallAfter, with the same body as JewelDropListener: one
 * flip step, then a bonus or fade replay on affected neighbors.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * Fires when the delay started by fallAfter ends.
 */
class JewelSettleListener implements ActionCallback<IShape> {

    final Jewel jewel;

    JewelSettleListener(Jewel jewel) {
        this.jewel = jewel;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        jewel.fallStep();
        // Only spinning or fading neighbors react.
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
