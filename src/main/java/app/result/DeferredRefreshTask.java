package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the refresh step to the update thread instead of running it on the calling thread.
 */
class DeferredRefreshTask implements Runnable {
    final LevelResultScene screen;

    DeferredRefreshTask(LevelResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GameApp.instance2.runOnUpdateThread(new RefreshTask(this));
    }
}
