/*
 * When an action using this callback finishes, shows an ad through the ad manager, but only if it
 * reports billing as ready.
 */
package app.result;

import action.ActionCallback;
import app.ads.AdManager;
import entity.IShape;
import core.ActionNode;

class AdShowCallback implements ActionCallback<IShape> {
    final LevelResultScene screen;

    AdShowCallback(LevelResultScene screen) {
        this.screen = screen;
    }

    @Override
    public void onFinished(ActionNode node, IShape result) {
        if (AdManager.instance.isBillingReady()) {
            AdManager.instance.showAnyAd();
        }
    }
}
