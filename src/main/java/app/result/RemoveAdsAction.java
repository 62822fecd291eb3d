/*
 * Handler for the settings adsOption toggle. It spends 2000 coins to turn the toggle on, calls
 * disableHints and fades in adsWarning. When it cannot buy, it fades in adsNotice instead. Each
 * label's sequence starts with a callback that adds a fade-out.
 */
package app.result;

import com.valberia.jewelsmaniac.GameApp;
import com.mobclick.android.MobclickAgent;

import app.coin.CoinManager;
import app.ads.AdManager;
import action.DelayAction;
import action.FadeInAction;
import action.SequenceAction;

class RemoveAdsAction implements Runnable {
    final SettingsScene scene;

    RemoveAdsAction(SettingsScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        final CoinManager billing = AdManager.instance.getBilling();
        // Both conditions are needed: the toggle must be off and the balance at least 2000; e.g.
        // 1999 coins, or an already-on toggle, takes the notice branch.
        if ( !scene.adsOption.isOn() && billing.getCoins() >= 2000 ) {
            scene.adsOption.setState(1);
            scene.adsOption.disable();
            // The guard keeps this from going negative: 2500 leaves 500.
            billing.addCoins(-2000);
            billing.disableHints();

            scene.coinLabel.setMode(0);
            scene.coinLabel.setValue(billing.getCoins());

            // The other label is zeroed as well, so only one of the two, which share a position,
            // is visible.
            scene.adsNotice.setAlpha(0.0f);
            scene.adsWarning.setAlpha(0.0f);
            scene.adsWarning.clearActions();
            scene.adsWarning.addAction(new SequenceAction(new RemoveAdsFadeCallback(this), new FadeInAction(0.5f), new DelayAction(10.0f)));
            // Reports the purchase as an analytics event through MobclickAgent.
            MobclickAgent.onEvent(GameApp.instance2, "ad_remove");
        }
        else {
            // The failure notice follows the same pattern but with DelayAction(1.0f) instead of
            // 10.0f.
            scene.adsWarning.setAlpha(0.0f);
            scene.adsNotice.setAlpha(0.0f);
            scene.adsNotice.clearActions();
            scene.adsNotice.addAction(new SequenceAction(new RemoveAdsHideCallback(this), new FadeInAction(0.5f), new DelayAction(1.0f)));
        }
    }
}
