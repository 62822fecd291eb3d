package board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.effects.Showcase;
import app.effects.Sparkler;
import app.game.GameLevelScene;
import entity.Sprite;
import scene.SpriteGroup;
import testsupport.AppRig;
import widget.BoardWidget;
import widget.ProgressWidget;
import widget.ValueWidget;

/**
 * The board's rules as the game level makes them: level 1 opened from the menu and, while its help
 * shows, every jewel given a kind of a seven-colouring (no two alike within two cells, so no match
 * and no move) before the jewels drop in; kind 7 then marks the cells a test lines up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class BoardRulesTest {
    private AppRig rig;
    private GameBoardScene scene;
    private GameBoard board;

    @Before
    public void openLevelOne() {
        rig = new AppRig();
        rig.run(3);
        rig.tap(240, 300);
        rig.run(2);
        rig.tap(240, 150);
        rig.run(1);
        scene = GameBoardScene.instance;
        board = scene.getBoard();
    }

    /** Paints the board and lets the jewels land once the help is tapped away. */
    private void play(int... sevens) {
        paint(sevens);
        rig.tap(240, 400);
        rig.run(5);
    }

    /** Gives each jewel its colour, then kind 7 to the cells given as row, column pairs. */
    private void paint(int... sevens) {
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 4; c++) {
                if (board.getCell(r, c) != null) {
                    put(r, c, Math.floorMod(2 * c + r % 2 + 3 * (r / 2 - c), 7));
                }
            }
        }
        for (int i = 0; i < sevens.length; i += 2) {
            put(sevens[i], sevens[i + 1], 7);
        }
    }

    private Slot put(int r, int c, int kind) {
        Jewel cell = board.getCell(r, c);
        Slot piece = new Slot(kind, cell);
        piece.setPosition(cell.getOccupant().getX(), cell.getOccupant().getY());
        cell.setOccupant(piece);
        return piece;
    }

    private void drag(int r1, int c1, int r2, int c2) {
        rig.drag(x(r1, c1), y(r1, c1), x(r2, c2), y(r2, c2));
    }

    private float x(int r, int c) {
        return board.getX() + board.getCell(r, c).getX() + 32;
    }

    private float y(int r, int c) {
        return board.getY() + board.getCell(r, c).getY() + 28;
    }

    private boolean settled() {
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 4; c++) {
                Jewel cell = board.getCell(r, c);
                if (cell != null && (cell.isEmpty() || !cell.getOccupant().isIdle())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Test
    public void aSwapThatMakesNoMatchIsUndone() {
        play(6, 1, 8, 1, 11, 1);
        Slot first = board.getCell(2, 2).getOccupant();
        Slot second = board.getCell(4, 2).getOccupant();
        drag(2, 2, 4, 2);
        assertSame(second, board.getCell(2, 2).getOccupant());
        rig.run(1);
        assertSame(first, board.getCell(2, 2).getOccupant());
        assertSame(second, board.getCell(4, 2).getOccupant());
        assertEquals(board.getCell(2, 2).getY() + (board.getCell(2, 2).getHeight() - first.getHeight()) / 2, first.getY(), 0.01f);
        assertTrue(first.isIdle() && second.isIdle());
        assertEquals(0, scene.getLives());
    }

    @Test
    public void aMatchOfThreeClearsScoresAndOpensItsCellsFaceUp() {
        play(6, 1, 8, 1, 11, 1);
        drag(11, 1, 10, 1);
        rig.run(0.4f);
        assertEquals(300, scene.getLives());
        rig.run(2);
        for (int r = 6; r <= 10; r += 2) {
            Jewel cell = board.getCell(r, 1);
            assertNotEquals(7, cell.getOccupant().getKind());
            assertTrue(cell.isReady());
            assertEquals(1f, cell.getAlpha(), 0f);
            assertEquals(0f, cell.getRotation(), 0f);
        }
        assertFalse(board.getCell(4, 1).isReady());
    }

    @Test
    public void frozenAndLockedCellsOpenWhenAMatchIsMadeBeside() {
        GameLevelScene.instance.startLevel(3);
        play(12, 0, 14, 0, 12, 1);
        assertTrue(board.getCell(11, 0).isSpinning());
        assertTrue(board.getCell(14, 1).isFadingOut());
        drag(12, 0, 13, 0);
        rig.run(1.5f);
        assertTrue(board.getCell(11, 0).isIdle());
        assertTrue(board.getCell(14, 1).isIdle());
        assertTrue(board.getCell(10, 0).isSpinning());
    }

    @Test
    public void threeGroupsInOnePassEarnTheComboBannerAgainAfterTheComboLapses() throws Exception {
        play(6, 1, 8, 1, 11, 1);
        for (int round = 1; round <= 2; round++) {
            int before = scene.getLives();
            for (int r = 0; r <= 4; r += 2) {
                put(r, 0, 8);
                put(r + 1, 3, 9);
                put(r + 9, 0, 10);
            }
            drag(2, 2, 4, 2);
            rig.run(0.3f);
            // Groups score 100, 200 and 300 a jewel as the combo grows, and the third adds 1000.
            assertEquals(2800, scene.getLives() - before);
            Showcase banner = null;
            for (Object child : children(board)) {
                banner = child instanceof Showcase ? (Showcase) child : banner;
            }
            assertEquals(1f, banner.getAlpha(), 0f);
            for (int t = 0; t < 30 && !settled(); t++) {
                rig.run(1);
            }
            rig.run(3);
            paint(6, 1, 8, 1, 11, 1);
        }
    }

    @Test
    public void aClockThatLiftsTheTimeOverThirtySecondsStopsThePulseAtTheTimersSize() {
        play(6, 1, 8, 1, 11, 1);
        rig.run(125);
        assertTrue(scene.getStars() < 30);
        Slot clock = put(11, 1, 7);
        clock.setEffect(new ProgressWidget(clock));
        drag(11, 1, 10, 1);
        rig.run(2);
        assertTrue(scene.getStars() >= 30);
        assertEquals(0.85f, scene.footer.getScaleX(), 0f);
    }

    @Test
    public void aBombFadesWithItsPieceAndAFlyingClockWithItsHands() throws Exception {
        play(6, 1, 8, 1, 11, 1);
        Slot bomb = put(2, 2, 1);
        bomb.setEffect(new ValueWidget(bomb));
        Slot clock = put(8, 3, 2);
        clock.setEffect(new ProgressWidget(clock));
        Sprite orb = (Sprite) field(bomb.effect, BoardWidget.class, "view");
        Sprite sparkler = (Sprite) field(clock.effect, BoardWidget.class, "view");
        Sprite hand = (Sprite) field(sparkler, Sparkler.class, "innerGlow");
        board.getCell(2, 2).advance(0, null);
        board.getCell(8, 3).advance(0, null);
        rig.run(0.15f);
        assertTrue(bomb.getAlpha() < 1);
        assertEquals(bomb.getAlpha(), orb.getAlpha(), 0f);
        for (int i = 0; i < 100 && sparkler.getAlpha() == 1; i++) {
            rig.run(0.02f);
        }
        assertTrue(sparkler.getAlpha() < 1);
        assertEquals(sparkler.getAlpha(), hand.getAlpha(), 0f);
    }

    private static List<?> children(SpriteGroup group) throws Exception {
        return (List<?>) field(group, SpriteGroup.class, "children");
    }

    private static Object field(Object o, Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
