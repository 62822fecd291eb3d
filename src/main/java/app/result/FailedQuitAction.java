package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the quit step to the update thread instead of running it on the calling thread.
 */
class FailedQuitAction implements Runnable {
    final LevelResultScene screen;

    FailedQuitAction(LevelResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Returns at once; the work happens later in RefreshTask, which is given this object.
        GameApp.instance2.runOnUpdateThread(new RefreshTask(this));
    }
}
