package app.result;

/**
 * Back key closes help and resumes the game.
 */
class HelpBackAction implements Runnable {
    final HelpScene scene;

    HelpBackAction(HelpScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        // hide help scene
        scene.hide();
        scene.engine.resumeGame();
    }
}
