package app.result;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * Closes help and resumes the game after the fade-out finishes.
 */
class HelpButtonCallback implements ActionCallback<IShape> {
    final HelpButton button;

    HelpButtonCallback(HelpButton button) {
        this.button = button;
    }

    @Override
    public void onComplete(ActionNode actionNode, IShape actionResult) {
        button.scene.hide();
        button.scene.engine.resumeGame();
    }
}
