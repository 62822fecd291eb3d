package app.result;

/**
 * Hides the menu, pauses the game and exits it.
 */
class QuitTransitionAction implements Runnable {
    final QuitAction action;

    QuitTransitionAction(QuitAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.scene.hide();
        action.scene.engine.pauseGame();
        action.scene.engine.leave();
    }
}
