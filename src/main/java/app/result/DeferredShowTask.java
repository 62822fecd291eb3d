package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the show step to the update thread instead of running it on the calling thread.
 */
class DeferredShowTask implements Runnable {
    final LevelResultScene screen;

    DeferredShowTask(LevelResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GameApp.instance2.runOnUpdateThread(new ShowPanelTask(this));
    }
}
