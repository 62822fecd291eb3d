/*
 * Posted to the update thread by the passed quit action: hides the screen, then destroys and
 * leaves its engine.
 */
package app.result;

class NextRefreshTask implements Runnable {
    final PassedQuitAction task;

    NextRefreshTask(PassedQuitAction task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.screen.hide();
        this.task.screen.engine.onDestroy();
        this.task.screen.engine.leave();
    }
}
