/*
 * Pause-scene play handler; posts a PlayTransitionAction through GameApp.instance2 instead of
 * acting inline.
 */
package app.result;

import com.valberia.jewelsmaniac.GameApp;

class PlayAction implements Runnable {
    final PauseScene scene;

    PlayAction(PauseScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        GameApp.instance2.post(new PlayTransitionAction(this));
    }
}
