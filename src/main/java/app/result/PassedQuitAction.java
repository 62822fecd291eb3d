package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the quit step to the update thread instead of running it on the calling thread.
 */
class PassedQuitAction implements Runnable {
    final ResultScreen screen;

    PassedQuitAction(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Returns at once; the work happens later in NextRefreshTask, which is given this object.
        GameApp.instance2.runOnUpdateThread(new NextRefreshTask(this));
    }
}
