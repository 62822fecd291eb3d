/*
 * Posted by the failed quit action: hides the level result scene, destroys its engine, then leaves
 * it.
 */
package app.result;

class RefreshTask implements Runnable {
    final FailedQuitAction task;

    RefreshTask(FailedQuitAction task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.screen.hide();
        task.screen.engine.onDestroy();
        task.screen.engine.leave();
    }
}
