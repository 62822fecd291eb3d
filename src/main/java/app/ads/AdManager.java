package app.ads;

import java.util.ArrayList;

import app.client.ConnectCallback;
import app.client.ListCallback;
import app.client.SessionClient;
import app.coin.CoinManager;
import camera.Camera;
import com.applovin.sdk.AppLovinSdk;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.R;
import score.ScoreEntry;

/**
 * The game's services: the coin store (kept in its database), the score client, and the ad SDK,
 * whose ads show while they are not removed.
 */
public class AdManager {
    /**
     * Never assigned in this class, so it stays null until some caller sets it.
     */
    public static AdManager instance;

    private final CoinManager billing;
    private SessionClient scoreBoard;

    /**
     * Loads the coin store's state right away, so getters such as isBillingReady() read stored
     * values from construction on.
     */
    public AdManager(GameApp app) {
        billing = new CoinManager(app);
        billing.loadState();
    }

    /**
     * Sets the ad SDK's paused state from isBillingReady(), as resumeAds() does.
     */
    public void init(GameApp app, Camera camera) {
        resumeAds();
    }

    public final CoinManager getBilling() {
        return billing;
    }

    /** Ads show until the player removes them with coins. */
    public final boolean isBillingReady() {
        return billing.isHintsEnabled();
    }

    /** Connects the score client to the login server named by the app's resources. */
    public void initScoreBoard(GameApp app) {
        // Connects only once; later calls do nothing until release() clears the client.
        if (scoreBoard == null) {
            scoreBoard = new SessionClient(app, app.getPackageName(),
                    app.getString(R.string.score_app_id), app.getString(R.string.score_app_key));
            scoreBoard.connect(app.getString(R.string.score_server_host),
                    app.getResources().getInteger(R.integer.score_server_port), new ConnectCallback() {
                        @Override
                        public void onConnected(String country, String phone) {
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
        }
    }

    public final boolean isScoreBoardReady() {
        return scoreBoard != null && scoreBoard.isLoggedIn();
    }

    public final SessionClient getScoreBoard() {
        return scoreBoard;
    }

    /** Sends the coin total (level 9999) and tells the listener its rank. */
    public void submitScore(final RewardListener listener) {
        // Without a logged-in client the score is dropped and the listener is never called.
        if (!isScoreBoardReady()) {
            return;
        }
        scoreBoard.sendUpdate(new ScoreEntry(9999, billing.getCoins()), new ListCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(final ArrayList list) {
                // Hands the result to the update thread, so the listener runs there rather than
                // inside the client's callback.
                GameApp.instance2.runOnUpdateThread(new Runnable() {
                    public void run() {
                        // Reads only the first entry and expects one to be there; an empty list
                        // throws IndexOutOfBoundsException.
                        final ScoreEntry entry = (ScoreEntry) list.get(0);
                        listener.onReward(entry.getScore(), entry.getRank());
                    }
                });
            }
        });
    }

    /** Readies the full-screen ad shown after a level, while ads are not removed. */
    public void prepareAdmob() {
        resumeAds();
    }

    public void showAnyAd() {
        // Interstitials show only while isBillingReady() is true.
        if (isBillingReady()) {
            AppLovinSdk.showInterstitial();
        }
    }

    public void pauseAds() {
        AppLovinSdk.setPaused(true);
    }

    public void resumeAds() {
        // Paused exactly when isBillingReady() is false, so this call also pauses ads once they
        // are turned off.
        AppLovinSdk.setPaused(!isBillingReady());
    }

    public void release(GameApp app) {
        if (scoreBoard != null) {
            // Clearing the client lets a later initScoreBoard() build and connect a new one.
            scoreBoard.disconnect();
            scoreBoard = null;
        }
        // The coin store's database is closed even when no score client exists.
        billing.closeDatabase();
    }

    public void destroyAds() {
        AppLovinSdk.shutdown();
    }
}
