package app.result;

/**
 * Hides the menu, locks input and exits the game.
 */
class QuitTransitionAction implements Runnable {
    final QuitAction action;

    QuitTransitionAction(QuitAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.scene.hide();
        action.scene.engine.lockInput();
        action.scene.engine.leave();
    }
}
