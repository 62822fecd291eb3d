/*
 * Posted by the failed restart action: hides the level result scene, then reloads the level; the
 * engine must be a GameLevelScene or the cast throws.
 */
package app.result;

import app.game.GameLevelScene;

class ShowPanelTask implements Runnable {
    final FailedRestartAction task;

    ShowPanelTask(FailedRestartAction task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.screen.hide();
        ((GameLevelScene) task.screen.engine).reloadLevel();
    }
}
