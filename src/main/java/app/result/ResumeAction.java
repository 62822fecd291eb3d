package app.result;

/**
 * Hides settings and unlocks the input locked in onShown().
 */
class ResumeAction implements Runnable {
    final OpenMenuAction action;

    ResumeAction(OpenMenuAction action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.scene.hide();
        action.scene.engine.unlockInput();
    }
}
