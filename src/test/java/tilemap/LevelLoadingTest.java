/*
 * Checks the shipped level list and maps through the game's loaders. Before each test a fresh
 * LevelSet reads the list file. Maps are opened with LevelLoader under the path that each list
 * entry gives. Scores written to a ScoreStore built on the application context are read back into
 * the entries by LevelSet.build(). A missing map and a map of the wrong size must each fail with
 * their own exception.
 */
package tilemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import errors.LevelLoadException;
import level.LevelSet;
import parser.LevelFormatException;
import resource.ResourceLoader;
import storage.ScoreStore;

/** The shipped level list and maps read through the game's loaders, and kept scores read back into the list. */
@RunWith(RobolectricTestRunner.class)
public class LevelLoadingTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LevelSet levels = new LevelSet();
    private ScoreStore store;

    @Before
    public void loadTheList() {
        store = new ResourceLoader(context);
        levels.load(context, "levels/level_list.def");
    }

    /** The map path GameLevelScene.startLevel asks for. */
    private LevelData map(int levelNumber) throws LevelLoadException {
        // Level numbers start at 1 and list indexes at 0, so level 3 reads entry 2, and that
        // entry's file name is used as a format pattern filled with 3.
        return new LevelLoader().load(context, String.format(levels.getLevel(levelNumber - 1).getFileName(), levelNumber));
    }

    @Test
    public void everyListedMapLoadsWithItsCellsAndMasks() throws Exception {
        // The loop runs to getCount() inclusive because map() subtracts one from n.
        for (int n = 1; n <= levels.getCount(); n++) {
            LevelData data = map(n);
            assertTrue(data.getTimeLimit() > 0);
            // The three star thresholds must rise strictly, first to third.
            assertTrue(data.getFirstStarScore() < data.getSecondStarScore() && data.getSecondStarScore() < data.getThirdStarScore());
        }
        // Level 3: no cell top left, mood-2 cells, frozen cells on an even and an odd row, locked cells at the bottom.
        LevelData data = map(3);
        assertEquals(-1, data.getBlock(0, 0));
        assertEquals(1, data.getBlock(0, 1));
        assertEquals(0, data.getMask(10, 0));
        assertEquals(0, data.getMask(11, 3));
        assertEquals(-1, data.getMask(12, 1));
        assertEquals(1, data.getMask(14, 1));
    }

    @Test
    public void theListHasFreeAndCoinLockedLevelsAndOnlyTheFirstOpensAtStart() {
        levels.build();
        assertEquals(6, levels.size());
        assertEquals(0, levels.get(0).getRequiredCoins());
        assertEquals(5, levels.get(2).getRequiredCoins());
        assertEquals(10, levels.get(4).getRequiredCoins());
        assertTrue(levels.get(0).isOpen());
        assertFalse(levels.get(1).isOpen());
    }

    @Test
    public void aKeptScoreIsReadBackAndOpensTheNextLevel() {
        // The update brings a lower score and more stars, so the best score stays 1500 while the
        // best stars rise from 2 to 3.
        store.put(1, 1500, 1500, 2);
        store.update(1, 900, 1500, 3);
        assertEquals(1500, store.get(1).bestScore);
        assertEquals(3, store.get(1).bestStars);

        levels.build();
        assertEquals(1500, levels.get(0).getBestScore());
        assertEquals(3, levels.get(0).getStars());
        // A kept score on level 1 opens level 2 but not level 3.
        assertTrue(levels.get(1).isOpen());
        assertFalse(levels.get(2).isOpen());
    }

    @Test
    public void aMissingMapIsALevelLoadException() {
        // No such map file is expected, so the loader wraps the FileNotFoundException as the
        // cause.
        LevelLoadException e = assertThrows(LevelLoadException.class, () -> new LevelLoader().load(context, "levels/level99.tmx"));
        assertTrue(e.getCause() instanceof FileNotFoundException);
    }

    @Test
    public void aMapOfAnotherSizeIsALevelFormatException() throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        byte[] map = "<map width=\"8\" height=\"14\"/>".getBytes("UTF-8");
        // TmxLevelParser is the SAX handler here, so the size check fails during parse(), while
        // the map element is read.
        assertThrows(LevelFormatException.class,
                () -> factory.newSAXParser().parse(new ByteArrayInputStream(map), new TmxLevelParser()));
    }
}
