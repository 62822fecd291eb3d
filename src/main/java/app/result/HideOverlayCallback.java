package app.result;

import entity.ActionResult;
import action.ActionCallback;
import core.ActionNode;

/**
 * When its action completes, removes the three result buttons and hides the popup, unless reset()
 * returns true.
 */
class HideOverlayCallback implements ActionCallback<ActionResult> {
    final ResultScreen screen;

    HideOverlayCallback(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(ActionNode actionNode, ActionResult actionResult) {
        // A null popup means there is nothing to hide.
        if ( screen.popup != null && !screen.popup.reset() ) {
            screen.layer.remove(screen.retryButton);
            screen.layer.remove(screen.homeButton);
            screen.layer.remove(screen.nextButton);

            screen.popup.hide();
        }
    }
}
