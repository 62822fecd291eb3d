/*
 * Hides the scene held by its RestartAction, then reloads the level; the cast requires that
 * scene's engine to be a GameLevelScene.
 */
package app.result;

import app.game.GameLevelScene;

class RestartTransitionAction implements Runnable {
    final RestartAction action;
    RestartTransitionAction(RestartAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        // hide menu
        action.scene.hide();
        ((GameLevelScene)action.scene.engine).reloadLevel();
    }
}
