package app.result;

/**
 * Back key on the menu hides it and unlocks input.
 */
class MenuBackAction implements Runnable {
    final PauseScene scene;

    MenuBackAction(PauseScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.hide();
        scene.engine.unlockInput();
    }
}
