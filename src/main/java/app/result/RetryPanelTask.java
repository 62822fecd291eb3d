/*
 * Posted by the next level action: hides the result screen, then moves the engine, which must be a
 * GameLevelScene, to the next level.
 */
package app.result;

import app.game.GameLevelScene;

class RetryPanelTask implements Runnable {
    final NextLevelAction task;

    RetryPanelTask(NextLevelAction task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.screen.hide();
        ((GameLevelScene) task.screen.engine).nextLevel();
    }
}
