/*
 * Ends a drop: sets state from 1 to 0 unless another state replaced it, clears anim and notifies.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class SlotDropListener implements ActionCallback<IShape> {
    final Slot     slot;

    SlotDropListener(Slot slot) {
        this.slot = slot;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        if (slot.state == 1) {
            slot.state = 0;
        }
        slot.anim = null;
        slot.notifyIdle();
    }
}
