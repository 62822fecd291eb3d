/*
 * Ends a move the same way as a drop, but runs the caller's callback before notifyIdle; clearing
 * anim stops a later move from removing a finished action.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class SlotMoveListener implements ActionCallback<IShape> {
    final Slot     slot;
    private final Runnable callback;

    SlotMoveListener(Slot slot, Runnable callback) {
        this.slot = slot;
        this.callback = callback;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        if (slot.state == 1) {
            slot.state = 0;
        }
        slot.anim = null;
        if (callback != null) {
            callback.run();
        }
        slot.notifyIdle();
    }
}
