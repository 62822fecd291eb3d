package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * Fires when the bonus blink sequence ends and resets the jewel state.
 */
class JewelStopListener implements ActionCallback<IShape> {

    final Jewel jewel;

    JewelStopListener(Jewel jewel) {
        this.jewel = jewel;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        // Clearing state back to idle lets match searches include this jewel again.
        jewel.state = 0;
        BlockController.instance.clearSelection();
    }
}
