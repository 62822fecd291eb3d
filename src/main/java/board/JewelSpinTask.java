package board;

import action.RotateAction;

/**
 * Second-stage task: swaps the jewel frame and continues the spin to 180 degrees.
 */
class JewelSpinTask implements Runnable {

    final JewelHintListener listener;

    JewelSpinTask(JewelHintListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Swapping the frame at 90 degrees, when the tile is edge-on, hides the change.
        listener.jewel.setFrame(listener.jewel.steps);
        listener.jewel.runAction(new RotateAction(0.15f, 90, 180, new JewelFadeListener(this)));
    }
}
