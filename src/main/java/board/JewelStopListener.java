package board;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

/**
 * Fires when the bonus blink sequence ends and resets the jewel state.
 */
class JewelStopListener implements ActionCallback<ActionResult> {

    final Jewel jewel;

    JewelStopListener(Jewel jewel) {
        this.jewel = jewel;
    }

    @Override
    public void onActionFinished(ActionNode action, ActionResult result) {
        // Clearing state back to idle lets match searches include this jewel again.
        jewel.state = 0;
        BlockController.instance.clearSelection();
    }
}
