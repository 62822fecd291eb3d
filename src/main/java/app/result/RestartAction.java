package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Restart button handler; it posts the transition to run later.
 */
class RestartAction implements Runnable {
    final PauseScene scene;

    RestartAction(PauseScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        // The transition is posted rather than run here, so it happens after this click handler
        // returns.
        GameApp.instance2.post(new RestartTransitionAction(this));
    }
}
