package app.result;

import app.game.GameLevelScene;

/**
 * Runs on the update thread; unloads this screen before asking the level scene to reload.
 */
class ShowPanelTask implements Runnable {
    final DeferredShowTask task;

    ShowPanelTask(DeferredShowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.screen.hide();
        ((GameLevelScene) task.screen.engine).reloadLevel();
    }
}
