/*
 * Handles a poster press by first re-entering the menu. When UpdateChecker reports a market, it
 * opens the link on the UI thread through OpenPosterLinkTask. Otherwise it passes the URL and the
 * name SplashScene.getHostName cuts from it to downloadOrOpen, and logs an analytics event tagged
 * with that name.
 */
package app.game;

import com.valberia.jewelsmaniac.GameApp;
import com.mobclick.android.MobclickAgent;

import app.update.PosterData;
import app.update.UpdateChecker;

class PosterClickTask implements Runnable {
    
    PosterClickTask(PosterButton posterbutton, PosterData posterData) {
        super();
        parent = posterbutton;
        poster = posterData;
    }
    
    @Override
    public void run() {
        parent.owner.menuScene.reenter();
        if (UpdateChecker.hasMarket()) {
            GameApp.instance2.runOnUiThread(new OpenPosterLinkTask(this, poster));
        } else {
            String name = SplashScene.getHostName(poster.url);
            UpdateChecker.instance.downloadOrOpen(poster.url, GameApp.instance2, name);
            MobclickAgent.onEvent(GameApp.instance2, "poster_logo", "website_" + name);
        }
    }
    
    final PosterButton parent;
    private final PosterData poster;
}
