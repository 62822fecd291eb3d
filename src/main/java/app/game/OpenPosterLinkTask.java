/*
 * Opens the poster URL with an ACTION_VIEW intent from the app, then logs an analytics event
 * tagged market_ plus the URL's text after its last dot.
 */
package app.game;

import android.content.Intent;
import android.net.Uri;

import com.valberia.jewelsmaniac.GameApp;
import com.mobclick.android.MobclickAgent;

import app.update.PosterData;

class OpenPosterLinkTask implements Runnable {
    
    OpenPosterLinkTask(PosterClickTask posterclicktask, PosterData posterData) {
        super();
        owner = posterclicktask;
        poster = posterData;
    }
    
    @Override
    public void run() {
        Intent marketIntent = new Intent("android.intent.action.VIEW");
        marketIntent.setData(Uri.parse(poster.url));
        GameApp.instance2.startActivity(marketIntent);
        // For example, a URL ending in page.html gives html; with no dot, lastIndexOf returns -1
        // and the whole URL is used.
        String suffix = poster.url.substring(poster.url.lastIndexOf('.') + 1);
        MobclickAgent.onEvent(GameApp.instance2, "poster_logo", "market_" + suffix);
    }
    
    final PosterClickTask owner;
    private final PosterData poster;
}
