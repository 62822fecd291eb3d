package app.result;

/**
 * Hides settings and resumes the game paused in onShown().
 */
class ResumeAction implements Runnable {
    final OpenMenuAction action;

    ResumeAction(OpenMenuAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.scene.hide();
        action.scene.engine.resumeGame();
    }
}
