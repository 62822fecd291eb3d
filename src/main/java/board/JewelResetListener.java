package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * Fires when the fade-out shade finishes and resets the jewel state.
 */
class JewelResetListener implements ActionCallback<IShape> {

    final Jewel jewel;

    JewelResetListener(Jewel jewel) {
        this.jewel = jewel;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        jewel.state = 0;
        // Unlike the stop listener, this also cancels the controller before clearing the
        // selection.
        BlockController.instance.cancel();
        BlockController.instance.clearSelection();
    }
}
