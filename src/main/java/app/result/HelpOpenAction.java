package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Help button handler; it posts the transition to run later.
 */
class HelpOpenAction implements Runnable {
    final PauseScene scene;

    HelpOpenAction(PauseScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        GameApp.instance2.post(new HelpOpenTransitionAction(this));
    }
}
