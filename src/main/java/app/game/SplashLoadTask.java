/*
 * Loads textures, then sounds, applies the sound settings, and loads and resumes the menu. With an
 * available network it sets up the score board. It then loads the current poster and shows it over
 * the splash when it has a texture, its appId is not 8 and its package is not installed; in every
 * other case it enters the menu directly.
 */
package app.game;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valberia.jewelsmaniac.GameApp;

import app.ads.AdManager;
import app.ads.SoundBank;
import app.ads.TextureBank;
import app.update.PosterData;
import app.update.PosterItem;
import app.update.PosterManager;

class SplashLoadTask implements Runnable {
    
    SplashLoadTask(SplashScene splashscene) {
        super();
        owner = splashscene;
    }
    
    @Override
    public void run() {
        TextureBank.instance3.load(GameApp.instance2, owner.game.getTextureManager(), "pictures/");
        SoundBank.instance.load(GameApp.instance2, owner.game, TextureBank.instance3, "sounds/");
        GameApp.instance2.applySoundSettings();
        owner.menuScene.load();
        owner.menuScene.resume();
        ConnectivityManager connectivity = (ConnectivityManager) GameApp.instance2.getSystemService("connectivity");
        // A missing connectivity service or no active network counts as offline, so the score
        // board is skipped.
        NetworkInfo networkInformation = connectivity != null ? connectivity.getActiveNetworkInfo() : null;
        boolean connected = false;
        if (networkInformation != null)
            connected = networkInformation.isAvailable();
        if (connected)
            AdManager.instance.initScoreBoard(GameApp.instance2);
        PosterData posterData = PosterManager.instance.getCurrentPoster();
        posterData.load();
        if (posterData.texture != null && posterData.appId != 8 && !PosterItem.isInstalled(posterData.packageName))
            SplashScene.displayPoster(owner, posterData);
        else
            owner.menuScene.reenter();
    }
    
    final SplashScene owner;
}
