/*
 * Handler for the settings rateOption toggle. While that toggle is off, it turns it on and
 * disables it, adds 50 coins and calls enableVibration. It then refreshes the coin label and calls
 * Browser.share with a title and a market URI.
 */
package app.result;

import app.coin.CoinManager;
import app.ads.AdManager;
import util.Browser;

class ShareAppAction implements Runnable {
    final SettingsScene scene;

    ShareAppAction(SettingsScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        // A toggle that is already on returns without doing anything, so the 50 coins are added
        // only once.
        if ( scene.rateOption.isOn() ) {
            // already on
        }
        else {
            // switch state, gain coins and disable it
            scene.rateOption.setState(1);
            scene.rateOption.disable();
            final CoinManager billing = AdManager.instance.getBilling();
            billing.addCoins(50);
            billing.enableVibration();
            scene.coinLabel.setMode(0);
            scene.coinLabel.setValue(billing.getCoins());

            Browser.share("Jewels Maniac!", "market://details?id=com.valberia.jewelsmaniac");
        }
    }
}
