/*
 * Share button action. If the billing's isVibrationOn flag is false, it calls enableVibration,
 * adds 50 coins and submits the coin score. It then shares the game title with the market link
 * either way.
 */
package app.game;

import app.coin.CoinManager;
import app.ads.AdManager;
import util.Browser;

class ShareTask implements Runnable {
    
    ShareTask(MenuScene menuscene) {
        super();
        owner = menuscene;
    }
    
    @Override
    public void run() {
        CoinManager billing = AdManager.instance.getBilling();
        if (!billing.isVibrationOn()) {
            billing.enableVibration();
            billing.addCoins(50);
            LevelScene.instance.submitCoinScore();
        }
        Browser.share("Jewels Maniac!", "market://details?id=com.valberia.jewelsmaniac");
    }
    
    final MenuScene owner;
}
