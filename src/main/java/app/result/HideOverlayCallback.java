package app.result;

import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

/**
 * When its action completes, takes the three result buttons' touches and shows the popup, unless it
 * was shown already.
 */
class HideOverlayCallback implements ActionCallback<IShape> {
    final ResultScreen screen;

    HideOverlayCallback(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(ActionNode actionNode, IShape actionResult) {
        // A null popup means there is nothing to show.
        if ( screen.popup != null && !screen.popup.isShowing() ) {
            screen.scene.unregisterTouchArea(screen.nextLevelButton);
            screen.scene.unregisterTouchArea(screen.restartButton);
            screen.scene.unregisterTouchArea(screen.quitButton);

            screen.popup.show();
        }
    }
}
