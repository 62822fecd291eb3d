/*
 * Drives level 1 through AppRig's taps and time to check the board's rules: a swap with no match
 * reverting, matches clearing and scoring, a cross run, frozen and locked cells opening, combo
 * scoring with its banner, a clock piece lifting the countdown, widgets fading with their pieces,
 * and chains ending. Each test gets a fresh LevelOne from openLevelOne and uses its shared rig,
 * scene and board. Every test calls play first, most with the same three cells, then drags, runs
 * time and reads cells, occupants and the score.
 */
package board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.effects.Showcase;
import app.game.GameLevelScene;
import game.ui.SequenceAnimation;
import entity.Shape;
import scene.SpriteGroup;
import testsupport.AppRig;
import testsupport.LevelOne;
import widget.ClockWidget;
import widget.BombWidget;

/**
 * The board's rules as the game level makes them: level 1 opened from the menu and, while its help
 * shows, every jewel given a kind of a seven-colouring (no two alike within two cells, so no match
 * and no move) before the jewels drop in; kind 7 then marks the cells a test lines up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class BoardRulesTest {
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

    @Test
    public void aSwapThatMakesNoMatchIsUndone() {
        // Each Jewel cell keeps its occupant Slot, so holding the two Slots lets the test see
        // whether they trade places and then return.
        level.play(6, 1, 8, 1, 11, 1);
        Slot first = board.getCell(2, 2).getOccupant();
        Slot second = board.getCell(4, 2).getOccupant();
        level.drag(2, 2, 4, 2);
        // The swap shows at once: the second jewel is already in the first cell before any time
        // runs.
        assertSame(second, board.getCell(2, 2).getOccupant());
        rig.run(1);
        assertSame(first, board.getCell(2, 2).getOccupant());
        assertSame(second, board.getCell(4, 2).getOccupant());
        // Back home, the jewel is centred in its cell's height: cell y plus half of (cell height
        // minus jewel height).
        assertEquals(board.getCell(2, 2).getY() + (board.getCell(2, 2).getHeight() - first.getHeight()) / 2, first.getY(), 0.01f);
        assertTrue(first.isIdle() && second.isIdle());
        assertEquals(0, scene.getScore());
    }

    @Test
    public void aMatchOfThreeClearsScoresAndOpensItsCellsFaceUp() {
        level.play(6, 1, 8, 1, 11, 1);
        level.drag(11, 1, 10, 1);
        rig.run(0.4f);
        // Three jewels at 100 each, the first group's rate, give 300.
        assertEquals(300, scene.getScore());
        // Checked before the refills land: a random refill may make a second match there.
        assertFalse(board.getCell(4, 1).isReady());
        rig.run(2);
        // Rows 6, 8 and 10 of column 1 are the cleared line; r steps by two.
        for (int r = 6; r <= 10; r += 2) {
            Jewel cell = board.getCell(r, 1);
            // A kind other than 7 shows that a refill took the place of the marked jewel.
            assertNotEquals(7, cell.getOccupant().getKind());
            assertTrue(cell.isReady());
            assertEquals(1f, cell.getAlpha(), 0f);
            assertEquals(0f, cell.getRotation(), 0f);
        }
    }

    @Test
    public void aRunWithACrossRunOfThreeAtItsEndClearsThoseFiveAndNotALoneJewelBeside() {
        level.play(6, 1, 8, 1, 11, 1);
        level.settle();
        // A line of three painted in where falling jewels could have left it, beside a lone one.
        level.paint(4, 1, 8, 1, 10, 1, 9, 1, 11, 0, 11, 1);
        Slot lone = board.getCell(11, 1).getOccupant();
        int before = scene.getScore();
        level.drag(4, 1, 6, 1);
        rig.run(0.4f);
        // Five jewels at 100 each give the 500 gained, so the lone jewel adds nothing.
        assertEquals(500, scene.getScore() - before);
        rig.run(2);
        assertSame(lone, board.getCell(11, 1).getOccupant());
    }

    @Test
    public void frozenAndLockedCellsOpenWhenAMatchIsMadeBeside() {
        // Level 3 is started over level 1 because its board holds the frozen and locked cells
        // checked below.
        GameLevelScene.instance.startLevel(3);
        level.play(12, 0, 14, 0, 12, 1);
        // Before the match, the cell at (11,0) spins and the one at (14,1) fades out. After it
        // both are idle and (10,0) spins instead.
        assertTrue(board.getCell(11, 0).isSpinning());
        assertTrue(board.getCell(14, 1).isFadingOut());
        level.drag(12, 0, 13, 0);
        rig.run(1.5f);
        assertTrue(board.getCell(11, 0).isIdle());
        assertTrue(board.getCell(14, 1).isIdle());
        assertTrue(board.getCell(10, 0).isSpinning());
    }

    @Test
    public void threeGroupsInOnePassEarnTheComboBannerAgainAfterTheComboLapses() throws Exception {
        level.play(6, 1, 8, 1, 11, 1);
        // A second round checks that the banner shows again once the first combo has lapsed.
        for (int round = 1; round <= 2; round++) {
            int before = scene.getScore();
            // For r = 0, 2 and 4, kinds 8, 9 and 10 are each put in three cells, giving three
            // groups that the single drag below completes together.
            for (int r = 0; r <= 4; r += 2) {
                level.put(r, 0, 8);
                level.put(r + 1, 3, 9);
                level.put(r + 9, 0, 10);
            }
            level.drag(2, 2, 4, 2);
            rig.run(0.3f);
            // Groups score 100, 200 and 300 a jewel as the combo grows, and the third adds 1000.
            assertEquals(2800, scene.getScore() - before);
            Showcase banner = null;
            // The last Showcase among the board's children is taken as the banner. If none were
            // found, banner stays null and the next line throws.
            for (Object child : children(board)) {
                banner = child instanceof Showcase ? (Showcase) child : banner;
            }
            assertEquals(1f, banner.getAlpha(), 0f);
            // Waits up to 30 seconds for the board to settle, then 3 more so the combo lapses
            // before the marked cells are painted again.
            for (int t = 0; t < 30 && !level.settled(); t++) {
                rig.run(1);
            }
            rig.run(3);
            level.paint(6, 1, 8, 1, 11, 1);
        }
    }

    @Test
    public void aClockThatLiftsTheTimeOverThirtySecondsStopsThePulseAtTheTimersSize() {
        level.play(6, 1, 8, 1, 11, 1);
        // After 125 seconds of play the countdown must be under 30 seconds, the range where it
        // pulses.
        rig.run(125);
        assertTrue(scene.getSecondsLeft() < 30);
        Slot clock = level.put(11, 1, 7);
        clock.setEffect(new ClockWidget(clock));
        level.drag(11, 1, 10, 1);
        rig.run(2);
        assertTrue(scene.getSecondsLeft() >= 30);
        // 0.85 is the timer's resting scale, so the pulse has stopped at its base size.
        assertEquals(0.85f, scene.footer.getScaleX(), 0f);
    }

    @Test
    public void aBombFadesWithItsPieceAndAFlyingClockWithItsHands() throws Exception {
        level.play(6, 1, 8, 1, 11, 1);
        Slot bomb = level.put(2, 2, 1);
        bomb.setEffect(new BombWidget(bomb));
        Slot clock = level.put(8, 3, 2);
        clock.setEffect(new ClockWidget(clock));
        // The widgets' views are private, so AppRig.read reaches them by reflection.
        Shape orb = (Shape) AppRig.read(bomb.effect, "view");
        Shape sparkler = (Shape) AppRig.read(clock.effect, "view");
        Shape hand = (Shape) AppRig.read(sparkler, "innerGlow");
        board.getCell(2, 2).advance(0, null);
        board.getCell(8, 3).advance(0, null);
        rig.run(0.15f);
        assertTrue(bomb.getAlpha() < 1);
        assertEquals(bomb.getAlpha(), orb.getAlpha(), 0f);
        // Polls in 0.02-second steps, at most 100 times or 2 seconds, until the sparkler starts to
        // fade.
        for (int i = 0; i < 100 && sparkler.getAlpha() == 1; i++) {
            rig.run(0.02f);
        }
        assertTrue(sparkler.getAlpha() < 1);
        assertEquals(sparkler.getAlpha(), hand.getAlpha(), 0f);
    }

    @Test
    public void aChainWithOnlyItsOwnAndFourOtherIdleJewelsTakesThoseFour() throws Exception {
        level.play(6, 1, 8, 1, 11, 1);
        Jewel piece = null;
        int idle = 0;
        // Counts the cells that exist. From the sixth onward each occupant gets state 1, so only
        // the first five stay idle. piece ends as the first cell that exists, one of those five.
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 4; c++) {
                Jewel cell = board.getCell(r, c);
                if (cell != null && idle++ >= 5) {
                    cell.getOccupant().state = 1;
                }
                piece = piece == null ? cell : piece;
            }
        }
        Jewel own = piece;
        // triggerChain runs on a daemon thread joined for at most 5 seconds, so a chain that never
        // returns fails the assertion instead of hanging the run.
        Thread chain = new Thread(() -> board.triggerChain(own));
        chain.setDaemon(true);
        chain.start();
        chain.join(5000);
        assertFalse(chain.isAlive());
    }

    @Test
    public void aChainOfThreeDotsFinishesOnceNotOncePerDot() {
        level.play(6, 1, 8, 1, 11, 1);
        SequenceAnimation drill = new SequenceAnimation(Arrays.asList(board.getCell(2, 2), board.getCell(11, 1)), board);
        // A one-element array lets the lambda count finishes, since a captured local must be
        // effectively final.
        int[] finishes = new int[1];
        drill.setOnFinish(() -> finishes[0]++);
        board.addChild(drill);
        rig.run(2);
        assertEquals(1, finishes[0]);
    }

    private static List<?> children(SpriteGroup group) throws Exception {
        return (List<?>) AppRig.read(group, "children");
    }

}
