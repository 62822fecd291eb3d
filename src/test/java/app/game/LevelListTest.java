/*
 * Starts the whole app through AppRig at its screen qualifier and checks the level list opened by
 * tapping picture 101 on the menu. The tests cover each row's lock state, price and stars, the
 * coin balance, the ways back to the menu, dragging, flinging and springing back, opening free and
 * paid levels, and ranks from a ScoreServer. Saved scores go into a ScoreStore before the rig
 * starts, and coins are added after the first second. Scenes are reached through their static
 * instances, and private fields are read by name with AppRig.read.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.AdManager;
import com.valberia.jewelsmaniac.R;
import game.ui.LevelButton;
import scoreserver.ScoreServer;
import sprite.TiledSprite;
import storage.ScoreStore;
import testsupport.AppRig;
import text.TextLabel;

/** The level list after "Start the game", through GameApp as Android starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class LevelListTest {
    /** Row centres on the 480 x 800 screen, with the list at its top (y 80, rows 96 high). */
    private static float row(int level) {
        // Level 1 centres at 80 + 48 = 128 and level 3 at 80 + 192 + 48 = 320.
        return 80 + 96 * (level - 1) + 48;
    }

    /** Levels 1 and 2 passed (best 1000 with 2 stars, 1500 with 3), then the game on the list. */
    private static AppRig openList(int coins) {
        // Written and closed before AppRig starts, so the app reads these scores when it builds
        // the list.
        ScoreStore kept = new ScoreStore(RuntimeEnvironment.getApplication());
        kept.put(1, 900, 1000, 2);
        kept.put(2, 1500, 1500, 3);
        kept.close();
        AppRig rig = new AppRig();
        rig.run(1);
        // Coins are added once the app has run a second; then the tap on picture 101 opens the
        // list.
        AdManager.instance.getBilling().addCoins(coins);
        rig.tapPicture(101);
        rig.run(1);
        return rig;
    }

    /** The text that a number label shows. */
    private static String shown(Object row, String label) throws Exception {
        // Reads the named label field of the row, then that label's text field.
        return (String) AppRig.read(AppRig.read(row, label), "text");
    }

    /** Runs the game until the condition holds; the score server answers in real time. */
    private static void runUntil(AppRig rig, BooleanSupplier done) throws InterruptedException {
        // At most 150 rounds of 50 ms real sleep plus 0.05 s of game time, about 7.5 s in all,
        // before the final check fails.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            rig.run(0.05f);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theListShowsEachLevelsStateAndTheBalance() throws Exception {
        AppRig rig = openList(3);
        LevelScene list = LevelScene.instance;
        // The 3 coins added show in the screen text as "x3".
        assertTrue(rig.screen().contains("\"x3\""));
        assertEquals(6, list.levelList.size());
        // Back tile: 0 open, 2 open at a price, 1 locked; stars lit for the kept ones.
        int[] tiles = {0, 0, 2, 1, 1, 1};
        int[] stars = {2, 3, 0, 0, 0, 0};
        for (int i = 0; i < 6; i++) {
            LevelButton row = list.boardView.getCell(i);
            assertEquals(tiles[i], ((TiledSprite) AppRig.read(row, "back")).getCurrentTileIndex());
            TiledSprite[] s = (TiledSprite[]) AppRig.read(row, "stars");
            for (int k = 0; k < 3; k++) {
                assertEquals(k < stars[i] ? 0 : 1, s[k].getCurrentTileIndex());
            }
        }
        // Row 2 shows its kept best of 1500; row 3 costs 5 coins and row 5 costs 10.
        assertEquals("1500", shown(list.boardView.getCell(1), "tileText"));
        assertEquals("x5", shown(list.boardView.getCell(2), "coinText"));
        assertEquals("x10", shown(list.boardView.getCell(4), "coinText"));
    }

    @Test
    public void theMenuButtonAndTheBackKeyReturnToTheMenu() {
        AppRig rig = openList(0);
        LevelScene list = LevelScene.instance;
        // Picture 282 is the list's menu button; after the list is opened again, Back must return
        // to the menu too.
        rig.tapPicture(282);
        rig.run(1);
        assertFalse(list.isActive());
        assertTrue(MenuScene.instance.isActive());
        rig.tapPicture(101);
        rig.run(1);
        assertTrue(list.isActive());
        rig.back();
        rig.run(1);
        assertFalse(list.isActive());
        assertTrue(MenuScene.instance.isActive());
    }

    @Test
    @Config(qualifiers = "w320dp-h360dp-port-mdpi")
    public void aDragScrollsAFlingCarriesOnAndTheListSpringsBackAndComesBackWhereItWas() throws Exception {
        // Rows are 64 high here: the list (384) is taller than its window, y from about -115 to 53.
        AppRig rig = new AppRig();
        rig.run(1);
        rig.tapPicture(101);
        rig.run(1);
        LevelScene list = LevelScene.instance;
        // A 60-pixel upward drag moves the list's y by exactly 60.
        float top = list.boardView.getY();
        rig.drag(160, 250, 160, 190);
        assertEquals(top - 60, list.boardView.getY(), 0.01f);

        // A quick flick upwards: the list keeps going after the finger lifts, then stops at its end.
        rig.touch(MotionEvent.ACTION_DOWN, 160, 250);
        rig.run(0.01f);
        rig.touch(MotionEvent.ACTION_MOVE, 160, 220);
        rig.run(0.01f);
        rig.touch(MotionEvent.ACTION_MOVE, 160, 190);
        rig.touch(MotionEvent.ACTION_UP, 160, 190);
        // Position at the moment the finger lifts; the list must travel more than 20 further
        // pixels within the next 0.1 s, still fully opaque.
        float lifted = list.boardView.getY();
        rig.run(0.1f);
        assertTrue(list.boardView.getY() < lifted - 20);
        assertEquals(1f, list.boardView.getAlpha(), 0f);
        rig.run(0.5f);
        // Rest position computed from the 360-pixel screen height, topMargin and the list's
        // height; the fling has to stop exactly there.
        float end = 360 - list.topMargin - list.boardView.getHeight();
        assertEquals(end, list.boardView.getY(), 0.01f);

        // Pulled down past the top, it springs back to the top.
        rig.drag(160, 100, 160, 300);
        rig.run(1);
        assertEquals(top, list.boardView.getY(), 0.01f);

        // Scrolled to the middle, left, and the game closed and started again: the list is there.
        rig.drag(160, 250, 160, 200);
        rig.run(1);
        rig.back();
        rig.run(1);
        rig.controller.pause().stop().destroy();
        AppRig again = new AppRig();
        again.run(1);
        again.tapPicture(101);
        again.run(1);
        assertEquals(top - 50, LevelScene.instance.boardView.getY(), 0.01f);
    }

    @Test
    public void aTapOnAnOpenLevelOpensItAndOneOnALockedLevelDoesNothing() {
        AppRig rig = openList(0);
        // Level 4 is locked, so after the tap the list stays active and input is not locked.
        rig.tap(240, row(4));
        rig.run(2);
        assertTrue(LevelScene.instance.isActive());
        assertFalse(GameLevelScene.instance.isActive());
        assertFalse(LevelScene.instance.inputLocked);

        // Level 2 is open; the game scene is still inactive after 0.3 s but active a second later,
        // so the opening takes a transition that ends between those times.
        rig.tap(240, row(2));
        rig.run(0.3f);
        assertFalse(GameLevelScene.instance.isActive());
        rig.run(1);
        assertTrue(GameLevelScene.instance.isActive());
        assertEquals(2, GameLevelScene.instance.getCurrentLevel());
    }

    @Test
    public void aCoinLevelPaysItsPriceWithFlyingCoinsOrShowsTheNotEnoughCoinsNotice() throws Exception {
        AppRig rig = openList(3);
        LevelScene list = LevelScene.instance;
        // With 3 coins, level 3's price of 5 cannot be paid: one sprite, the not-enough-coins
        // notice, animates while input stays unlocked, and after two more seconds it is gone with
        // the balance unchanged.
        rig.tap(240, row(3));
        rig.run(1);
        assertEquals(1, list.animatingSprites.size());
        assertFalse(list.inputLocked);
        rig.run(2);
        assertEquals(0, list.animatingSprites.size());
        assertFalse(GameLevelScene.instance.isActive());
        assertEquals(3, AdManager.instance.getBilling().getCoins());

        // With 7 coins the price can be paid. At 1.4 s the coins are flying and the list's
        // coinText already reads 2 while billing still holds 7; by 3 s later billing holds 2 and
        // level 3 is open.
        AdManager.instance.getBilling().addCoins(4);
        rig.back();
        rig.tapPicture(101);
        rig.run(1);
        rig.tap(240, row(3));
        rig.run(1.4f);
        assertTrue(list.animatingSprites.size() > 1);
        assertEquals(2, ((TextLabel) AppRig.read(list, "coinText")).getNumber());
        assertEquals(7, AdManager.instance.getBilling().getCoins());
        rig.run(3);
        assertEquals(2, AdManager.instance.getBilling().getCoins());
        assertTrue(GameLevelScene.instance.isActive());
        assertEquals(3, GameLevelScene.instance.getCurrentLevel());
    }

    @Test
    public void ranksComeFromTheScoreServerAfterAScrollAndWhenTheListOpensWithTheCoinRank() throws Exception {
        // The server listens on the port the app reads from its resources, so the app's client
        // connects to it.
        ScoreServer server = ScoreServer.start(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.score_server_port));
        try {
            AppRig rig = openList(5);
            LevelScene list = LevelScene.instance;
            // Once the scoreboard is ready, a scroll makes the list fetch ranks; level 1's rank 1
            // and best score of 1000 then show in its row.
            runUntil(rig, AdManager.instance::isScoreBoardReady);
            rig.drag(240, 400, 240, 300);
            runUntil(rig, () -> list.levelList.get(1).getRank() == 1);
            assertEquals(1, list.levelList.get(0).getRank());
            assertEquals("1", shown(list.boardView.getCell(0), "badgeText"));
            assertEquals("1000", shown(list.boardView.getCell(0), "tileText"));
            // A tap on level 3, paid with the 5 coins, is expected to bring the coin rank label to
            // 1.
            rig.tap(240, row(3));
            runUntil(rig, () -> list.rankText.getNumber() == 1);

            // Next start, the list opened once the board is ready asks for its ranks and the coin
            // rank with no drag, and sends a better score kept while offline.
            rig.controller.pause().stop().destroy();
            // A better level 1 score, kept while offline, is written before the restart; the new
            // list has to send it and then show 1200.
            ScoreStore kept = new ScoreStore(RuntimeEnvironment.getApplication());
            kept.update(1, 1200, 1200, 3);
            kept.close();
            AppRig again = new AppRig();
            again.run(1);
            runUntil(again, AdManager.instance::isScoreBoardReady);
            again.tapPicture(101);
            LevelScene next = LevelScene.instance;
            // No drag this time: the ranks and the coin rank appear because the list opens after
            // the board is ready.
            runUntil(again, () -> "1".equals(AppRig.read(next.rankText, "text")));
            runUntil(again, () -> next.levelList.get(0).getRank() == 1);
            runUntil(again, () -> next.levelList.get(0).getScore() == 1200);
            assertEquals("1200", shown(next.boardView.getCell(0), "tileText"));
        } finally {
            server.close();
        }
    }

    @Test
    public void withNoScoreServerTheListGoesOnWithoutRanks() throws Exception {
        AppRig rig = openList(0);
        LevelScene list = LevelScene.instance;
        // With no ScoreServer running the board never becomes ready; ranks stay at -1, the screen
        // shows "*", and opening a level still works.
        rig.run(2);
        assertFalse(AdManager.instance.isScoreBoardReady());
        rig.drag(240, 400, 240, 300);
        rig.run(2);
        assertEquals(-1, list.levelList.get(0).getRank());
        assertTrue(rig.screen().contains("\"*\""));
        rig.tap(240, row(1));
        rig.run(2);
        assertTrue(GameLevelScene.instance.isActive());
    }
}
