/*
 * Runs when the first 90-degree half of a flip ends, and hands the rest of the flip to a posted
 * JewelSpinTask instead of doing it inside this callback.
 */
package board;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;
import com.valberia.jewelsmaniac.GameApp;

/**
 * First-stage listener: fires at 90 degrees of jewel spin.
 */
class JewelHintListener implements ActionCallback<IShape> {

    final Jewel jewel;

    JewelHintListener(Jewel jewel) {
        this.jewel = jewel;
    }

    @Override
    public void onActionFinished(ActionNode action, IShape result) {
        GameApp.instance.post(new JewelSpinTask(this));
    }
}
