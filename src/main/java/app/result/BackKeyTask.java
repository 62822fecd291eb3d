package app.result;

/**
 * Same exit sequence as the quit button: unload, then destroy, then leave.
 */
class BackKeyTask implements Runnable {
    final ResultScreen screen;

    BackKeyTask(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.hide();
        this.screen.engine.onDestroy();
        this.screen.engine.leave();
    }
}
