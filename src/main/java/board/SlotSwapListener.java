package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;
import com.valberia.jewelsmaniac.GameApp;

class SlotSwapListener implements ActionCallback<IShape> {
    final Slot     slot;
    private final Jewel    jewel;
    private final Runnable callback;

    SlotSwapListener(Slot slot, Jewel jewel, Runnable callback) {
        this.slot = slot;
        this.jewel = jewel;
        this.callback = callback;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        // State 3 stops all drawing and updating of this slot.
        slot.state = 3;
        if (slot.effect != null) {
            // The effect is applied immediately when this runs in the engine's update step. Otherwise it
            // is deferred as a posted DropTileTask.
            if (GameApp.instance.getEngine().isOnUpdate()) {
                slot.effect.apply(jewel);
            }
            else {
                GameApp.instance.post(new DropTileTask(this, jewel));
            }
        }
        GameApp.instance.post(callback);
    }
}
