/*
 * Runs the whole game against a local update server to check the more-games list. With eleven
 * games served, the list scrolls, flings and springs back at both ends, a row offers its game in a
 * dialog, and Back or the list's menu button returns to the menu. With the server closed, the menu
 * hides its start button and the list shows a picture in place of its board. start routes HTTP
 * through the server via the proxy properties before AppRig builds the activity, and stop waits
 * for update threads and clears the proxy and the shared poster state.
 */
package gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.game.MenuScene;
import app.update.PosterManager;
import testsupport.AppRig;
import updateserver.UpdateServer;

/** The more-games list, with the update service stand-in serving eleven games, and without it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class MoreGamesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private UpdateServer server;
    private AppRig rig;

    @After
    public void stop() throws Exception {
        // Update threads are waited for before the server closes, so none is left fetching when
        // the next test starts.
        rig.settleUpdates();
        server.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // PosterManager.instance is shared across tests, so its poster's bitmap and texture are
        // cleared.
        PosterManager.instance.getCurrentPoster().bitmap = null;
        PosterManager.instance.getCurrentPoster().texture = null;
    }

    @Test
    public void listScrollsFlingsSpringsBackAndOffersTheGameTapped() throws Exception {
        // The sample list with eight more copies of its last game: eleven rows, longer than the screen.
        File sample = new File("stubs/updateserver/service");
        for (File f : sample.listFiles()) {
            Files.copy(f.toPath(), new File(folder.getRoot(), f.getName()).toPath());
        }
        String list = new String(Files.readAllBytes(new File(sample, "update.json").toPath()));
        // Takes the last JSON object in the list, from its last opening brace and quote to its
        // last closing brace.
        String racer = list.substring(list.lastIndexOf("{\""), list.lastIndexOf('}') + 1);
        // Ids 30 to 37 give eight copies, each put before the closing bracket with its own id in
        // place of the quoted 22.
        for (int id = 30; id < 38; id++) {
            list = list.replace("\n]", ",\n" + racer.replace("\"22\"", "\"" + id + "\"") + "\n]");
        }
        Files.write(new File(folder.getRoot(), "update.json").toPath(), list.getBytes());
        server = UpdateServer.start(0, folder.getRoot());
        start();
        rig.tapPicture(285);
        rig.run(1);
        ScrollableMenu board = MoreGamesScreen.instance.board;
        // Eleven rows of 96 give 1056, with the list's top at y 80.
        assertEquals(1056, board.getHeight(), 0);
        assertEquals(80, board.getY(), 0);

        // The list follows the finger, a fling carries it on, and past its ends it springs back.
        rig.drag(240, 500, 240, 300);
        rig.run(1);
        float flung = board.getY();
        // The fling must land between the top position and the bottom limit of -393 worked out
        // below.
        assertTrue(flung + " after the fling", flung < -180 && flung > -393);
        rig.drag(240, 600, 240, 200);
        rig.run(1);
        // 800 - 65 - 72 - 1056 = -393, where the list rests once scrolled past its bottom.
        assertEquals(800 - 65 - 72 - 1056, board.getY(), 0.5f);
        rig.drag(240, 200, 240, 700);
        rig.run(1);
        assertEquals(80, board.getY(), 0.5f);

        // A row offers its game; Back, or the main-menu button of the list opened from the ad bar, leaves.
        rig.tap(240, 80 + 96 + 48);
        rig.run(0.5f);
        assertEquals("Sample Puzzle", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        rig.back();
        assertSame(MenuScene.instance.getScene(), rig.scene());
        rig.tapPicture(0);
        rig.run(1);
        assertTrue(MoreGamesScreen.instance.isActive());
        rig.tapPicture(282);
        rig.run(1);
        assertSame(MenuScene.instance.getScene(), rig.scene());
    }

    @Test
    public void withTheServiceUnreachableTheMenuAndListGoOnWithoutPromotions() throws Exception {
        // Starting the server and closing it at once leaves a port that refuses connections, so
        // the fetch fails.
        server = UpdateServer.start(0, folder.getRoot());
        server.close();
        start();
        assertFalse(MenuScene.instance.getStartButton().isVisible());
        rig.tapPicture(285);
        rig.run(1);
        // Without a list from the service there is no board, and picture 308 shows in its place.
        assertNull(MoreGamesScreen.instance.board);
        assertNotNull(rig.find(308));
        // A drag over the missing list must not throw.
        rig.drag(240, 500, 240, 300);
        rig.back();
        assertSame(MenuScene.instance.getScene(), rig.scene());
    }

    /** Starts the game with its list fetch sent to the stand-in. */
    private void start() throws Exception {
        // The game's HTTP requests go through the server's host and port as a proxy.
        System.setProperty("http.proxyHost", server.getHost());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        // Threads left from a previous run finish before the new activity starts its own fetch.
        AppRig.joinUpdateThreads();
        rig = new AppRig();
        rig.settleUpdates();
    }
}
