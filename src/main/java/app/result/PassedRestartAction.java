package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the restart step to the update thread instead of running it on the calling thread.
 */
class PassedRestartAction implements Runnable {
    final ResultScreen screen;

    PassedRestartAction(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Returns at once; the work happens later in HomePanelTask, which is given this object.
        GameApp.instance2.runOnUpdateThread(new HomePanelTask(this));
    }
}
