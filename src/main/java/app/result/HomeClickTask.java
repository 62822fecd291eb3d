package app.result;

import com.valberia.jewelsmaniac.GameApp;

/**
 * Hands the home step to the update thread instead of running it on the calling thread.
 */
class HomeClickTask implements Runnable {
    final ResultScreen screen;

    HomeClickTask(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        GameApp.instance2.runOnUpdateThread(new HomePanelTask(this));
    }
}
