/*
 * Plays level 1 through the LevelOne helper, which opens it from the menu and exposes its rig,
 * scene and board, and checks swaps, match scores, items, the final star, the timer, reshuffle and
 * hint, Back and pause, and the statistics kept at destroy. Cells are passed to play, paint, tap
 * and drag as row and column pairs. land and settle let dropped and refilled jewels arrive so the
 * next step does not race a cascade. Sounds are checked by their play counts, read through the
 * played helper from the engine's sound manager; a fresh level is built before every test.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Instrumentation;
import android.content.Context;
import board.GameBoard;
import board.GameBoardScene;
import board.Jewel;
import board.Slot;
import board.SpecialTile;
import testsupport.AppRig;
import testsupport.LevelOne;
import widget.ChainThunderWidget;
import widget.BlastWidget;
import widget.ClockWidget;
import widget.CoinWidget;
import widget.BombWidget;

/**
 * Playing level 1 from the menu. While its help shows, a test may give every jewel a kind of a
 * seven-colouring (no two alike within two cells: no match and no move) before the jewels drop in;
 * kind 7 then marks the cells a swap lines up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class PlayLevelTest {
    private LevelOne level;
    private AppRig rig;
    private GameBoardScene scene;
    private GameBoard board;

    @Before
    public void openLevelOne() {
        level = new LevelOne();
        rig = level.rig;
        scene = level.scene;
        board = level.board;
    }

    /**
     * Counts are compared before and after an action where earlier steps may already have played
     * the same sound.
     */
    private int played(String sound) {
        return rig.app.getEngine().getSoundManager().getSound("sounds/" + sound + ".wav").getPlayCount();
    }

    @Test
    public void levelOneShowsItsHelpThenItsCellsWithTheJewelsDroppedInAndTheCounters() {
        // Help picture 319 is up and the bottom jewel still sits above the screen (y below 0)
        // until play drops the jewels in.
        assertNotNull(rig.find(319));
        assertTrue(board.getCell(14, 0).getOccupant().getY() < 0);
        level.play(6, 1, 8, 1, 11, 1);
        assertNull(rig.find(319));
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 4; c++) {
                Jewel cell = board.getCell(r, c);
                // Each landed jewel is centred vertically in its cell: cell y plus half the height
                // difference, within 0.01.
                assertEquals(cell.getY() + (cell.getHeight() - cell.getOccupant().getHeight()) / 2, cell.getOccupant().getY(), 0.01f);
                assertFalse(cell.isReady());
            }
        }
        assertEquals(0, scene.getScore());
        assertEquals(0, scene.getCoins());
        // Only a range is checked, since play has already spent some of the level's time.
        assertTrue(scene.getSecondsLeft() > 140 && scene.getSecondsLeft() < 150);
        // The timer, the coins, the score and the level number are on the screen.
        assertTrue(rig.screen().matches("(?s).*ProgressBar pic 252 .*\"x0\".*text_score.*\"0\".*text_level.*\"1\".*"));
    }

    @Test
    public void tappingAJewelAndThenItsNeighbourSwapsThem() {
        level.play(6, 1, 8, 1, 11, 1);
        // The first tap selects and the second, on a neighbour, swaps at once: the same Slot is in
        // row 10 before any run.
        Slot seven = board.getCell(11, 1).getOccupant();
        level.tap(11, 1);
        level.tap(10, 1);
        assertSame(seven, board.getCell(10, 1).getOccupant());
        rig.run(0.3f);
        // Rows 6, 8 and 10 of column 1 now line up: three jewels, 300 points.
        assertEquals(300, scene.getScore());
    }

    @Test
    public void biggerMatchesShakeWithThunderOrLeaveAnItemAndNewJewelsFallIn() {
        level.play(4, 1, 6, 1, 10, 1, 9, 1);
        // Moving the jewel from row 9 into row 8 completes rows 4, 6, 8 and 10: four jewels, 400
        // points, and a thunder flash a second later.
        level.drag(9, 1, 8, 1);
        rig.run(0.4f);
        assertEquals(400, scene.getScore());
        rig.run(1);
        assertEquals(1, played("thunder_flash"));
        level.settle();
        // With the jewel from row 7 dragged into row 6, rows 2, 4, 6, 8 and 10 make five: 500
        // points and one blast-drop sound.
        level.paint(2, 1, 4, 1, 8, 1, 10, 1, 7, 1);
        int before = scene.getScore();
        int drops = played("jewel_drop_blast");
        level.drag(7, 1, 6, 1);
        rig.run(0.4f);
        assertEquals(500, scene.getScore() - before);
        rig.run(1);
        assertEquals(drops + 1, played("jewel_drop_blast"));
        // New jewels come in random colours and may match again: wait till all have landed.
        level.settle();
        int sevens = 0;
        for (int r = 0; r < 15; r++) {
            // Every row of column 1 must be refilled once the cascades have settled.
            assertFalse(board.getCell(r, 1).isEmpty());
            sevens += board.getCell(r, 1).getOccupant().getKind() == 7 ? 1 : 0;
        }
        assertEquals(1, sevens);
    }

    @Test
    public void itemsFireWhenMatched() {
        level.paint(6, 1, 8, 1, 11, 1);
        Slot clock = board.getCell(6, 1).getOccupant();
        // Effects are set before land so the items drop in with the jewels.
        clock.setEffect(new ClockWidget(clock));
        Slot coin = board.getCell(8, 1).getOccupant();
        coin.setEffect(new CoinWidget(coin));
        Slot bomb = board.getCell(11, 1).getOccupant();
        bomb.setEffect(new BombWidget(bomb));
        level.land();
        rig.run(30);
        int seconds = scene.getSecondsLeft();
        level.drag(11, 1, 10, 1);
        rig.run(2);
        // The clock must add at least ten seconds on top of the value read before, even though two
        // more seconds run.
        assertTrue(scene.getSecondsLeft() >= seconds + 10);
        assertEquals(1, scene.getCoins());
        assertEquals(1, played("time_added"));
        assertEquals(1, played("coin_added"));
        assertEquals(1, played("bomb_explode"));
        level.settle();
        level.paint(6, 1, 8, 1, 11, 1);
        Slot blast = board.getCell(6, 1).getOccupant();
        // The second round matches a blast and a chain thunder; chain thunder plays its sound five
        // times.
        blast.setEffect(new BlastWidget(blast, 0));
        Slot chain = board.getCell(8, 1).getOccupant();
        chain.setEffect(new ChainThunderWidget(chain));
        level.drag(11, 1, 10, 1);
        rig.run(3);
        assertTrue(played("two_way_blast") >= 1);
        assertEquals(5, played("chain_thunder"));
    }

    @Test
    public void theFinalStarComesOnceAllCellsAreOpenAndItsLandingAtTheBottomPassesTheLevel() {
        level.play(6, 1, 8, 1, 11, 1);
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 4; c++) {
                // Each cell is advanced once, then requestSettle lets the board react to the
                // change.
                board.getCell(r, c).advance(0, null);
            }
        }
        board.requestSettle();
        // Up to 20 rounds of 1.5 s wait for picture 296; each round advances every second cell
        // below the star down its column so it can fall to the bottom.
        for (int i = 0; i < 20 && rig.find(296) == null; i++) {
            rig.run(1.5f);
            SpecialTile star = board.getHintPiece();
            for (int r = star.getOccupant().getRow() + 2; r < 15; r += 2) {
                board.getCell(r, star.getOccupant().getColumn()).advance(0, null);
            }
            board.requestSettle();
        }
        assertEquals(1, played("final_star"));
        assertNotNull(rig.find(296));
    }

    @Test
    public void theLastThirtySecondsTickAndTimeRunningOutFailsTheLevel() {
        level.play(6, 1, 8, 1, 11, 1);
        // No tick in the first 110 seconds; ten more reach the last thirty seconds where ticks
        // start, and 30 more run the time out and show picture 295.
        rig.run(110);
        assertEquals(0, played("tick"));
        rig.run(10);
        assertTrue(played("tick") > 0);
        assertNull(rig.find(295));
        rig.run(30);
        assertNotNull(rig.find(295));
    }

    @Test
    public void aBoardWithNoMoveIsReshuffledAndAHintShowsAfterAPause() throws Exception {
        // With no cells given, the board keeps the seven-colouring, which has no move, so it must
        // reshuffle.
        level.play();
        // The title and children are private and read through AppRig.read; the title is shown at
        // first and gone after two seconds.
        Object title = AppRig.read(board, "title");
        assertTrue(((List<?>) AppRig.read(board, "children")).contains(title));
        rig.run(2);
        assertFalse(((List<?>) AppRig.read(board, "children")).contains(title));
        for (int r = 0; r < 15; r++) {
            // After the reshuffle column 2 holds only kinds below 5.
            assertTrue(board.getCell(r, 2).getOccupant().getKind() < 5);
        }
        // The hint comes after an idle pause: up to 30 one-second runs, stopping at the first hint
        // sound.
        for (int t = 0; t < 30 && played("jewels_hint") == 0; t++) {
            rig.run(1);
        }
        assertEquals(1, played("jewels_hint"));
    }

    @Test
    public void backClosesTheHelpAndThePauseButtonOrBackOpenThePauseOverlay() {
        // The first Back closes the help without opening the pause overlay 307.
        rig.back();
        rig.run(1);
        assertNull(rig.find(319));
        assertNull(rig.find(307));
        // The second Back opens pause; 289 closes it and 293 opens it again.
        rig.back();
        rig.run(1);
        assertNotNull(rig.find(307));
        rig.tapPicture(289);
        rig.run(1);
        assertNull(rig.find(307));
        rig.tapPicture(293);
        rig.run(1);
        assertNotNull(rig.find(307));
    }

    @Test
    public void jewelsEliminatedAreCountedForTheGamesStatistics() {
        level.play(6, 1, 8, 1, 11, 1);
        level.drag(11, 1, 10, 1);
        rig.run(0.7f);
        // Destroying through Instrumentation keeps the statistics; the one three-jewel match
        // counts 3.
        new Instrumentation().callActivityOnDestroy(rig.app);
        assertEquals(3, rig.app.getSharedPreferences("Ezjoy.JewelsManiac!", Context.MODE_PRIVATE).getInt("JewelsEliminatedNum", 0));
    }
}
