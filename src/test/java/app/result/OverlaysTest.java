/*
 * Plays the overlays end to end: pause, passed and failed over a level, and My Coins over the
 * menu, tapping pictures through AppRig and reading private fields with AppRig.read. Helpers reach
 * each state quickly: openLevel goes from the menu to a level's row, win invokes the board's
 * private startHint and then calls checkOverflow on a bottom cell to trigger the pass, and timeOut
 * cuts the footer bar's duration to one second. Ranks and the suggestion popup come from a local
 * ScoreServer and UpdateServer on other threads, so those tests poll with short sleeps and runs
 * until the answer arrives. ScoreStore, AdManager and the scenes are static instances shared with
 * the app.
 */
package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.AdManager;
import app.ads.SoundBank;
import app.coin.CoinManager;
import app.game.GameLevelScene;
import app.game.LevelScene;
import app.update.PosterManager;
import board.GameBoard;
import board.GameBoardScene;
import com.applovin.sdk.AppLovinSdk;
import com.valberia.appext.activity.BaseGameApp;
import com.valberia.jewelsmaniac.GameApp;
import com.valberia.jewelsmaniac.R;
import entity.Shape;
import game.ui.ProgressBar;
import level.LevelCounterList;
import scoreserver.ScoreServer;
import storage.ScoreStore;
import testsupport.AppRig;
import updateserver.UpdateServer;

/** The overlays over a game level (pause, passed, failed) and My Coins over the menu, as a player meets them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class OverlaysTest {
    /** Menu Play if on the menu, then the level's row on the list (level 1 first shows the help, a tap closes it). */
    private static void openLevel(AppRig rig, int level) {
        // Play is tapped only when the menu shows, so the helper also works from the list after a
        // quit.
        if (rig.find(101) != null) {
            rig.tapPicture(101);
            rig.run(2);
        }
        // Rows sit 96 pixels apart from y 32: level 1 at y 128, level 3 at y 320.
        rig.tap(240, 32 + 96 * level);
        rig.run(3);
        if (level == 1) {
            // Level 1 shows its help first; a tap in the middle of the screen closes it.
            rig.tap(240, 400);
            rig.run(2);
        }
    }

    /** The final star comes out and lands at the bottom of its column: the board's own pass path. */
    private static void win(AppRig rig) throws Exception {
        win(rig, 5.6f);
    }

    /**
     * seconds is how long to run after the landing: 5.6 by default, 1.5 where the test checks the
     * overlay before its count-up.
     */
    private static void win(AppRig rig, float seconds) throws Exception {
        GameBoard board = GameBoardScene.instance.getBoard();
        // startHint is private, so it is invoked reflectively; a second then passes before the
        // landing is forced.
        Method start = GameBoard.class.getDeclaredMethod("startHint");
        start.setAccessible(true);
        start.invoke(board);
        rig.run(1);
        int row = 14;
        // Finds the lowest row from 14 upward that has a cell in column 0, since the lookup
        // returns null for rows without one.
        while (board.getCell(row, 0) == null) {
            row--;
        }
        // checkOverflow on that bottom cell starts the board's pass path as if the star had landed
        // there.
        board.checkOverflow(board.getCell(row, 0));
        // the star flies (1.1 s), the rows count up and the stars come; taps at 5.6 s land before
        // the suggestion may
        rig.run(seconds);
    }

    /** The level's time runs out. */
    private static void timeOut(AppRig rig) throws Exception {
        ((ProgressBar) AppRig.read(GameBoardScene.instance, "footer")).setDuration(1);
        // With the footer's duration cut to one second, three seconds let the time run out.
        rig.run(3);
    }

    private static boolean onList(AppRig rig) {
        // On the list means the level scene's layer is current with no overlay child scene over
        // it.
        return rig.scene() == LevelScene.instance.getLayer() && rig.scene().getChildScene() == null;
    }

    @Test
    public void pauseHoldsTheGameAndResumesRestartsOrQuits() throws Exception {
        AppRig rig = new AppRig();
        rig.run(3);
        openLevel(rig, 1);
        PauseScene pause = (PauseScene) AppRig.read(GameLevelScene.instance, "pausePanel");
        // Music plays during the level before any pause.
        assertFalse(BaseGameApp.instance.getEngine().getMusicManager().getPlaying().isEmpty());
        rig.tapPicture(293);
        rig.run(1);
        assertTrue(pause.isActive());
        int left = GameBoardScene.instance.getSecondsLeft();
        // While paused, five seconds pass without the timer moving.
        rig.run(5);
        assertEquals(left, GameBoardScene.instance.getSecondsLeft());
        boolean sound = SoundBank.instance.isSoundEnabled();
        rig.tapPicture(303);
        rig.tapPicture(326);
        rig.run(1);
        assertEquals(!sound, SoundBank.instance.isSoundEnabled());
        assertFalse(SoundBank.instance.isMusicEnabled());
        // The sound button's tile follows the switch: if sound was on before the tap it is now off
        // and the tile index is 1.
        assertEquals(sound ? 1 : 0, pause.soundButton.getCurrentTileIndex());
        // Resume (289) closes the overlay and the timer runs again, while music stays stopped
        // because it was switched off.
        rig.tapPicture(289);
        rig.run(3);
        assertFalse(pause.isActive());
        assertTrue(BaseGameApp.instance.getEngine().getMusicManager().getPlaying().isEmpty());
        assertTrue(GameBoardScene.instance.getSecondsLeft() < left);
        // Back opens the pause overlay and a second Back closes it.
        rig.back();
        rig.run(1);
        assertTrue(pause.isActive());
        rig.back();
        rig.run(1);
        assertFalse(pause.isActive());
        rig.run(10);
        left = GameBoardScene.instance.getSecondsLeft();
        rig.tapPicture(293);
        rig.run(1);
        // Restart (290) closes the overlay and resets the timer to more than 5 seconds above its
        // paused value.
        rig.tapPicture(290);
        rig.run(1);
        assertFalse(pause.isActive());
        assertTrue(GameBoardScene.instance.getSecondsLeft() > left + 5);
        rig.tapPicture(293);
        rig.run(1);
        // Quit (291) returns to the level list.
        rig.tapPicture(291);
        rig.run(2);
        assertTrue(onList(rig));
    }

    @Test
    public void passedCountsUpKeepsTheBestRanksAndOpensTheNextLevel() throws Exception {
        // The score server listens on the port from the app's resources and is closed in finally
        // so a failed assertion does not leave it bound.
        ScoreServer server = ScoreServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.score_server_port));
        try {
            AppRig rig = new AppRig();
            // Waits up to 3 seconds (30 times 100 ms) for the score board, running the rig so
            // callbacks reach the app.
            for (int i = 0; i < 30 && !AdManager.instance.isScoreBoardReady(); i++) {
                Thread.sleep(100);
                rig.run(0.1f);
            }
            openLevel(rig, 1);
            // Read before the pass so exactly one more ad is counted at the overlay.
            int ads = AppLovinSdk.getAdsShown();
            // Only 1.5 s run, so the count-up has not begun: the sixth row and the first star glow
            // are transparent and the value label is at half scale.
            win(rig, 1.5f);
            ResultScreen passed = (ResultScreen) AppRig.read(GameLevelScene.instance, "passedPanel");
            assertTrue(passed.isActive());
            assertEquals(0f, passed.rowSprite6.getAlpha(), 0f);
            assertEquals(0f, passed.starGlows[0].getAlpha(), 0f);
            assertEquals(0.5f * GameApp.screenScale, passed.valueLabel5.getScaleX(), 0f);
            // 4.1 s more finish the count-up: the label shows the total, all three stars glow, and
            // the best score and stars are stored for level 1.
            rig.run(4.1f);
            assertEquals(passed.totalScore, passed.valueLabel5.getDisplayedValue());
            assertEquals(1f, passed.rowSprite6.getAlpha(), 0f);
            assertEquals(3, passed.starCount);
            for (int i = 0; i < 3; i++) {
                assertEquals(1f, passed.starGlows[i].getAlpha(), 0f);
            }
            assertEquals(passed.totalScore, ScoreStore.instance.get(1).bestScore);
            assertEquals(3, ScoreStore.instance.get(1).bestStars);
            assertEquals(ads + 1, AppLovinSdk.getAdsShown());
            assertRankShows(rig, passed);
            // Next (292) opens level 2.
            rig.tapPicture(292);
            rig.run(2);
            assertFalse(passed.isActive());
            assertEquals(2, GameLevelScene.instance.getCurrentLevel());
            win(rig);
            // level 3 costs coins, so Next is not offered after level 2
            assertNull(rig.find(292));
            // Restart (290) from the passed overlay replays level 2.
            rig.tapPicture(290);
            rig.run(2);
            assertFalse(passed.isActive());
            assertEquals(2, GameLevelScene.instance.getCurrentLevel());
            win(rig);
            // Quit (291) returns to the list, where the entry at index 2 is now open.
            rig.tapPicture(291);
            rig.run(2);
            assertTrue(onList(rig));
            assertTrue(((LevelCounterList) AppRig.read(LevelScene.instance, "levelList")).get(2).isOpen());
            openLevel(rig, 1);
            win(rig);
            // Replaying level 1 shows the rank again, and Back from passed returns to the list.
            assertRankShows(rig, passed);
            rig.back();
            rig.run(2);
            assertTrue(onList(rig));
        } finally {
            server.close();
        }
    }

    /** The passed overlay's rank row shows rank 1 once the score server answers. */
    private static void assertRankShows(AppRig rig, ResultScreen passed) throws InterruptedException {
        // Polls up to 30 times, 100 ms each, until the label reads "1", running the rig so the
        // server's answer is applied.
        for (int i = 0; i < 30 && !"1".equals(AppRig.read(passed.valueLabel6, "text")); i++) {
            Thread.sleep(100);
            rig.run(0.1f);
        }
        assertEquals("1", AppRig.read(passed.valueLabel6, "text"));
    }

    @Test
    public void aLowerPassKeepsTheBestScoreAndRaisesTheStars() throws Exception {
        // Seeds level 1 with a best score of 999999 and 2 stars before the app starts; the pass
        // scores less but earns 3 stars, so the score stays and the stars rise.
        new ScoreStore(RuntimeEnvironment.getApplication()).put(1, 5, 999999, 2);
        AppRig rig = new AppRig();
        rig.run(3);
        openLevel(rig, 1);
        win(rig);
        assertEquals(999999, ScoreStore.instance.get(1).bestScore);
        assertEquals(3, ScoreStore.instance.get(1).bestStars);
    }

    @Test
    public void failedRestartsOrQuitsAndAsksForAnAd() throws Exception {
        AppRig rig = new AppRig();
        rig.run(3);
        openLevel(rig, 1);
        LevelResultScene failed = (LevelResultScene) AppRig.read(GameLevelScene.instance, "failedPanel");
        int ads = AppLovinSdk.getAdsShown();
        // Timing out shows the failed overlay 295 and asks for one ad.
        timeOut(rig);
        assertTrue(failed.isActive());
        assertNotNull(rig.find(295));
        assertEquals(ads + 1, AppLovinSdk.getAdsShown());
        // Restart gives a fresh timer above 60 seconds.
        rig.tapPicture(290);
        rig.run(2);
        assertFalse(failed.isActive());
        assertTrue(GameBoardScene.instance.getSecondsLeft() > 60);
        timeOut(rig);
        rig.tapPicture(291);
        rig.run(2);
        assertTrue(onList(rig));
        openLevel(rig, 1);
        timeOut(rig);
        // Back on the failed overlay returns to the list just as Quit does.
        rig.back();
        rig.run(2);
        assertTrue(onList(rig));
    }

    @Test
    public void coinLevelsOfferNoRestart() throws Exception {
        // A stored result for level 2 makes level 3 selectable, and the 20 coins added pay for it.
        new ScoreStore(RuntimeEnvironment.getApplication()).put(2, 5, 5, 1);
        AppRig rig = new AppRig();
        rig.run(3);
        AdManager.instance.getBilling().addCoins(20);
        openLevel(rig, 3);
        assertEquals(3, GameLevelScene.instance.getCurrentLevel());
        rig.tapPicture(293);
        rig.run(1);
        // On a coin level pause offers resume (289) without restart (290), failed offers quit
        // (291) without restart, and passed offers Next (292) without restart.
        assertNotNull(rig.find(289));
        assertNull(rig.find(290));
        rig.back();
        rig.run(1);
        timeOut(rig);
        assertNotNull(rig.find(291));
        assertNull(rig.find(290));
        rig.tapPicture(291);
        rig.run(2);
        openLevel(rig, 3);
        win(rig);
        assertNotNull(rig.find(292));
        assertNull(rig.find(290));
    }

    @Test
    public void theSuggestionTakesTheButtonsUntilBackClosesIt() throws Exception {
        // The update server takes any free port and serves its service folder; the http proxy
        // properties send the app's requests to it and are cleared in finally.
        UpdateServer updates = UpdateServer.start(0, new java.io.File("stubs/updateserver/service"));
        System.setProperty("http.proxyHost", updates.getHost());
        System.setProperty("http.proxyPort", String.valueOf(updates.getPort()));
        try {
            AppRig rig = new AppRig();
            ResultScreen passed = null;
            // Polls up to 5 seconds until the passed overlay exists and holds the popup fetched
            // from the update server.
            for (int i = 0; i < 50 && (passed == null || passed.popup == null); i++) {
                Thread.sleep(100);
                rig.run(0.1f);
                passed = GameLevelScene.instance == null ? null : (ResultScreen) AppRig.read(GameLevelScene.instance, "passedPanel");
            }
            assertNotNull(passed.popup);
            openLevel(rig, 1);
            win(rig);
            // Calling the overlay's hide callback directly attaches the popup.
            new HideOverlayCallback(passed).onComplete(null, null);
            assertTrue(passed.popup.isAttached());
            // While the popup is attached, Next does nothing and the overlay stays active.
            rig.tapPicture(292);
            rig.run(2);
            assertTrue(passed.isActive());
            // Back closes only the popup, leaving passed active.
            rig.back();
            assertFalse(passed.popup.isAttached());
            assertTrue(passed.isActive());
            // maybeShowHint after the popup was closed does not bring it back within three
            // seconds.
            passed.maybeShowHint();
            rig.run(3);
            assertFalse(passed.popup.isAttached());
            passed.popup.show();
            Shape poster = (Shape) AppRig.read(passed.popup, "poster");
            // A tap in the middle of the poster starts a view intent and closes the popup, after
            // which Next opens level 2.
            rig.tap(poster.getX() + poster.getWidth() / 2, poster.getY() + poster.getHeight() / 2);
            rig.run(1);
            assertEquals(Intent.ACTION_VIEW, rig.nextStartedIntent().getAction());
            assertFalse(passed.popup.isAttached());
            rig.tapPicture(292);
            rig.run(2);
            assertEquals(2, GameLevelScene.instance.getCurrentLevel());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            updates.close();
            // the next app's splash would show the poster kept in the shared list
            PosterManager.instance.getCurrentPoster().bitmap = null;
            PosterManager.instance.getCurrentPoster().texture = null;
        }
    }

    @Test
    public void myCoinsRemovesAdsForCoinsAndPaysForShareAndRateOnce() throws Exception {
        AppRig rig = new AppRig();
        rig.run(3);
        CoinManager coins = AdManager.instance.getBilling();
        rig.tapPicture(286);
        rig.run(1);
        SettingsScene myCoins = SettingsScene.instance;
        assertTrue(myCoins.isActive());
        // A fresh run starts My Coins at 0 coins.
        assertEquals(0, myCoins.coinLabel.getValue());
        // With too few coins, 313 only shows the ads notice and billing stays ready.
        rig.tapPicture(313);
        rig.run(1);
        assertTrue(myCoins.adsNotice.getAlpha() > 0.5f);
        assertTrue(AdManager.instance.isBillingReady());
        // Share (315) starts a send intent once; the second tap starts nothing.
        rig.tapPicture(315);
        rig.run(1);
        assertEquals(Intent.ACTION_SEND, rig.nextStartedIntent().getAction());
        rig.tapPicture(315);
        rig.run(1);
        assertNull(rig.nextStartedIntent());
        // Rate (316) opens the market page; share and rate pay 50 each, 100 in all.
        rig.tapPicture(316);
        rig.run(1);
        assertEquals("market://details?id=com.valberia.jewelsmaniac", rig.nextStartedIntent().getDataString());
        assertEquals(100, coins.getCoins());
        assertEquals(100, myCoins.coinLabel.getValue());
        // 311 closes My Coins.
        rig.tapPicture(311);
        rig.run(1);
        assertFalse(myCoins.isActive());
        // With 100 + 1950 = 2050 coins, 313 removes ads for 2000: billing is no longer ready, 50
        // coins remain and the warning shows.
        coins.addCoins(1950);
        rig.tapPicture(286);
        rig.run(1);
        assertEquals(2050, myCoins.coinLabel.getValue());
        rig.tapPicture(313);
        rig.run(1);
        assertFalse(AdManager.instance.isBillingReady());
        assertEquals(50, coins.getCoins());
        assertEquals(50, myCoins.coinLabel.getValue());
        assertTrue(myCoins.adsWarning.getAlpha() > 0.5f);
        // Back closes My Coins with no child scene left, and Play still opens the list.
        rig.back();
        rig.run(1);
        assertFalse(myCoins.isActive());
        assertNull(rig.scene().getChildScene());
        rig.tapPicture(101);
        rig.run(2);
        assertTrue(onList(rig));
    }
}
