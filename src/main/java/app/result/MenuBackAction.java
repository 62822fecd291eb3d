package app.result;

/**
 * Back key on the menu hides it and resumes the game.
 */
class MenuBackAction implements Runnable {
    final PauseScene scene;

    MenuBackAction(PauseScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.hide();
        scene.engine.resumeGame();
    }
}
