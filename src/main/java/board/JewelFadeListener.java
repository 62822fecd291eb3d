package board;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

/**
 * Third-stage listener: runs when the spin to 180 degrees completes.
 */
class JewelFadeListener implements ActionCallback<ActionResult> {

    final JewelSpinTask task;

    JewelFadeListener(JewelSpinTask task) {
        this.task = task;
    }

    @Override
    public void onActionFinished(ActionNode action, ActionResult result) {
        // The jewel ends the spin fully transparent, and this listener never restores its alpha.
        task.listener.jewel.setAlpha(0f);
    }
}
