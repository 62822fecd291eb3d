/*
 * Hides the level result scene, then destroys its engine and leaves it, in that order.
 */
package app.result;

class FailedBackKeyTask implements Runnable {
    final LevelResultScene screen;

    FailedBackKeyTask(LevelResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.hide();
        this.screen.engine.onDestroy();
        this.screen.engine.leave();
    }
}
