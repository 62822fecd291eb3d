/*
 * Pause-scene quit handler; posts a QuitTransitionAction through GameApp.instance2 instead of
 * acting inline.
 */
package app.result;

import com.valberia.jewelsmaniac.GameApp;

class QuitAction implements Runnable {
    final PauseScene scene;

    QuitAction(PauseScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        GameApp.instance2.post(new QuitTransitionAction(this));
    }
}
