package app.result;

/**
 * Hides the menu and resumes the game.
 */
class PlayTransitionAction implements Runnable {
    final PlayAction action;

    PlayTransitionAction(PlayAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.scene.hide();
        action.scene.engine.resumeGame();
    }
}
