package app.result;

/**
 * Hides the menu and restores input for play.
 */
class PlayTransitionAction implements Runnable {
    final PlayAction action;

    PlayTransitionAction(PlayAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.scene.hide();
        action.scene.engine.unlockInput();
    }
}
