/*
 * Handler for the settings moreGamesOption toggle. While that toggle is off, it turns it on and
 * disables it, adds 50 coins and calls enableMusic on the CoinManager. It then refreshes the coin
 * label and opens a market URI with Browser.open.
 */
package app.result;

import app.coin.CoinManager;
import app.ads.AdManager;
import util.Browser;

class RateGameAction implements Runnable {
    final SettingsScene scene;

    RateGameAction(SettingsScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        // A toggle that is already on returns without doing anything, so the 50 coins are not
        // added again.
        if ( scene.moreGamesOption.isOn() ) {
            // already on
        }
        else {
            // switch state, gain coins and disable it
            scene.moreGamesOption.setState(1);
            scene.moreGamesOption.disable();
            final CoinManager billing = AdManager.instance.getBilling();
            billing.addCoins(50);
            billing.enableMusic();
            scene.coinLabel.setMode(0);
            // Shows the balance read back after the add, not a local sum.
            scene.coinLabel.setValue(billing.getCoins());

            // launch google play store
            Browser.open("market://details?id=com.valberia.jewelsmaniac");
        }
    }
}
