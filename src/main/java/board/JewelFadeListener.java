package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * Third-stage listener: runs when the spin to 180 degrees completes.
 */
class JewelFadeListener implements ActionCallback<IShape> {

    final JewelSpinTask task;

    JewelFadeListener(JewelSpinTask task) {
        this.task = task;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        // The flip ends face up again, showing the new frame.
        task.listener.jewel.setRotation(0f);
    }
}
