/*
 * Run on the UI thread by TimedScene; it calls prepareAdmob only when the billing's hints flag is
 * enabled.
 */
package app.game;

import app.ads.AdManager;

class RestartTask implements Runnable {
    
    RestartTask(TimedScene timedscene) {
        super();
        parent = timedscene;
    }
    
    @Override
    public void run() {
        if (AdManager.instance.getBilling().isHintsEnabled())
            AdManager.instance.prepareAdmob();
    }
    
    final TimedScene parent;
}
