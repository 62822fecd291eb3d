/*
 * First entry of the adsWarning sequence built by RemoveAdsAction; on completion it adds
 * FadeOutAction(0.5f) to adsWarning.
 */
package app.result;

import entity.IShape;
import action.ActionCallback;
import action.FadeOutAction;
import core.ActionNode;

class RemoveAdsFadeCallback implements ActionCallback<IShape> {
    final RemoveAdsAction action;

    RemoveAdsFadeCallback(RemoveAdsAction action) {
        this.action = action;
    }

    @Override
    public void onComplete(ActionNode actionNode, IShape actionResult) {
        action.scene.adsWarning.addAction(new FadeOutAction(0.5f));
    }
}
