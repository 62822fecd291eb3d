package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the next step to the update thread instead of running it on the calling thread.
 */
class NextClickTask implements Runnable {
    final ResultScreen screen;

    NextClickTask(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GameApp.instance2.runOnUpdateThread(new NextRefreshTask(this));
    }
}
