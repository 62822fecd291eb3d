package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the retry step to the update thread instead of running it on the calling thread.
 */
class RetryClickTask implements Runnable {
    final ResultScreen screen;

    RetryClickTask(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GameApp.instance2.runOnUpdateThread(new RetryPanelTask(this));
    }
}
