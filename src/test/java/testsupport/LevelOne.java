package testsupport;


import board.GameBoard;
import board.GameBoardScene;
import board.Jewel;
import board.Slot;

/**
 * Level 1 opened from the menu as a player opens it, with its help still showing. Before the
 * jewels drop in, paint() gives every jewel a kind of a seven-colouring (no two alike within two
 * cells, so no match and no move), then kind 7 to the cells a test lines up.
 */
public final class LevelOne {
    public final AppRig rig = new AppRig();
    public final GameBoardScene scene;
    public final GameBoard board;

    public LevelOne() {
        rig.run(3);
        rig.tap(240, 300);
        rig.run(2);
        rig.tap(240, 150);
        rig.run(1);
        scene = GameBoardScene.instance;
        board = scene.getBoard();
    }

    /** Paints the board and lets the jewels land. */
    public void play(int... sevens) {
        paint(sevens);
        land();
    }

    /** Taps the help away; the board slides in and the jewels land. */
    public void land() {
        rig.tap(240, 400);
        rig.run(5);
    }

    /** Gives each jewel its colour, then kind 7 to the cells given as row, column pairs. */
    public void paint(int... sevens) {
        // The board is 15 rows by 4 columns. A null cell is a hole in the map and gets no jewel.
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 4; c++) {
                if (board.getCell(r, c) != null) {
                    // floorMod keeps the kind in 0..6 when r / 2 < c makes the sum negative. For
                    // example, r 0, c 1 gives 2 + 0 - 3 = -1, so kind 6. r 2, c 0 gives 3.
                    put(r, c, Math.floorMod(2 * c + r % 2 + 3 * (r / 2 - c), 7));
                }
            }
        }
        // The cells come as pairs; an odd count throws on its last index.
        for (int i = 0; i < sevens.length; i += 2) {
            put(sevens[i], sevens[i + 1], 7);
        }
    }

    public Slot put(int r, int c, int kind) {
        Jewel cell = board.getCell(r, c);
        Slot piece = new Slot(kind, cell);
        // The new piece takes the spot of the jewel it replaces, so the cell must already hold
        // one.
        piece.setPosition(cell.getOccupant().getX(), cell.getOccupant().getY());
        cell.setOccupant(piece);
        return piece;
    }

    public void drag(int r1, int c1, int r2, int c2) {
        rig.drag(x(r1, c1), y(r1, c1), x(r2, c2), y(r2, c2));
    }

    public void tap(int r, int c) {
        rig.tap(x(r, c), y(r, c));
    }

    public float x(int r, int c) {
        // Screen point = board position + cell position + a fixed offset. The y offset differs
        // from the x offset.
        return board.getX() + board.getCell(r, c).getX() + 32;
    }

    public float y(int r, int c) {
        return board.getY() + board.getCell(r, c).getY() + 28;
    }

    /** Runs until every cell holds a jewel at rest, then a little longer. */
    public void settle() {
        // At most 30 one-second runs. The 3 more seconds follow even if the board never settles,
        // so this always returns.
        for (int t = 0; t < 30 && !settled(); t++) {
            rig.run(1);
        }
        rig.run(3);
    }

    public boolean settled() {
        for (int r = 0; r < 15; r++) {
            for (int c = 0; c < 4; c++) {
                Jewel cell = board.getCell(r, c);
                // A cell counts as unsettled while it is empty or its jewel is not idle.
                if (cell != null && (cell.isEmpty() || !cell.getOccupant().isIdle())) {
                    return false;
                }
            }
        }
        return true;
    }
}
