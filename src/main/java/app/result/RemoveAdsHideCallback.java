/*
 * First entry of the adsNotice sequence built by RemoveAdsAction; on completion it adds
 * FadeOutAction(0.5f) to adsNotice.
 */
package app.result;

import entity.IShape;
import action.ActionCallback;
import action.FadeOutAction;
import core.ActionNode;

class RemoveAdsHideCallback implements ActionCallback<IShape> {
    final RemoveAdsAction action;

    RemoveAdsHideCallback(RemoveAdsAction action) {
        this.action = action;
    }

    @Override
    public void onComplete(ActionNode actionNode, IShape actionResult) {
        action.scene.adsNotice.addAction(new FadeOutAction(0.5f));
    }
}
