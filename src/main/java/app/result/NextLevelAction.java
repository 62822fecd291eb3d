package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the next-level step to the update thread instead of running it on the calling thread.
 */
class NextLevelAction implements Runnable {
    final ResultScreen screen;

    NextLevelAction(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Returns at once; the work happens later in RetryPanelTask, which is given this object.
        GameApp.instance2.runOnUpdateThread(new RetryPanelTask(this));
    }
}
