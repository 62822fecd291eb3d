/*
 * Rate button action. If the billing's isMusicOn flag is false, it calls enableMusic, adds 50
 * coins and submits the coin score. It then opens the market details URL either way.
 */
package app.game;

import app.coin.CoinManager;
import app.ads.AdManager;
import util.Browser;

class RateTask implements Runnable {
    
    RateTask(MenuScene menuscene) {
        super();
        owner = menuscene;
    }
    
    @Override
    public void run() {
        CoinManager billing = AdManager.instance.getBilling();
        if (!billing.isMusicOn()) {
            billing.enableMusic();
            billing.addCoins(50);
            LevelScene.instance.submitCoinScore();
        }
        Browser.open("market://details?id=com.valberia.jewelsmaniac");
    }
    
    final MenuScene owner;
}
