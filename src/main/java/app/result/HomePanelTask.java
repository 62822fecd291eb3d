/*
 * Posted by the passed restart action: hides the result screen, then reloads the level; the engine
 * must be a GameLevelScene or the cast throws.
 */
package app.result;

import app.game.GameLevelScene;

class HomePanelTask implements Runnable {
    final PassedRestartAction task;

    HomePanelTask(PassedRestartAction task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.screen.hide();
        ((GameLevelScene) task.screen.engine).reloadLevel();
    }
}
