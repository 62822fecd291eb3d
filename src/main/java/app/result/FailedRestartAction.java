package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the restart step to the update thread instead of running it on the calling thread.
 */
class FailedRestartAction implements Runnable {
    final LevelResultScene screen;

    FailedRestartAction(LevelResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Returns at once; the work happens later in ShowPanelTask, which is given this object.
        GameApp.instance2.runOnUpdateThread(new ShowPanelTask(this));
    }
}
