package app.result;

/**
 * Back-key close; unlike the back button it leaves the game paused after hiding.
 */
class CloseSceneAction implements Runnable {
    final SettingsScene scene;

    CloseSceneAction(SettingsScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        scene.hide();
        scene.engine.pauseGame();
    }
}
