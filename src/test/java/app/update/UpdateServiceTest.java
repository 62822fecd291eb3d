package app.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import app.game.MenuScene;
import testsupport.AppRig;
import updateserver.UpdateServer;

/** The update prompt, the menu's promo icon and the splash poster, served by the update service stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class UpdateServiceTest {
    /**
     * The files the update server serves, including the packages compared below.
     */
    private static final File FILES = new File("stubs/updateserver/service");
    private UpdateServer server;
    private AppRig rig;

    @Before
    public void serve() throws Exception {
        // Port 0 takes any free port. The proxy properties send the app's HTTP requests here until
        // stop() clears them.
        server = UpdateServer.start(0, FILES);
        System.setProperty("http.proxyHost", server.getHost());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    @After
    public void stop() throws Exception {
        // Pending update work finishes before the server closes, so no request hits a closed port.
        rig.settleUpdates();
        server.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        // The poster is shared across apps, so it is reset to keep the next test from starting
        // with this one's.
        PosterManager.instance.currentPoster = new PosterData();
    }

    @Test
    public void updatePromptDownloadsThePackageAndCancelWaitsTillTomorrow() throws Exception {
        // With the SD card there, OK downloads the package with a progress dialog, then has it installed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Game Update", shadowOf(prompt).getTitle());
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rig.run(0.1f);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Game Update", shadowOf(progress).getTitle());
        rig.settleUpdates();
        Intent install = rig.nextStartedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file is byte for byte the served package.
        assertArrayEquals(Files.readAllBytes(new File(FILES, "jewelsmaniac.apk").toPath()), Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        assertFalse(progress.isShowing());

        // OK leaves the prompt for the next start; Cancel keeps it away for the day.
        start();
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Game Update", shadowOf(prompt).getTitle());
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        rig.run(0.1f);
        start();
        // After Cancel, the next start shows no new prompt: the latest dialog is still the
        // cancelled one.
        assertSame(prompt, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDownloadAfterACancelledOneCompletes() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        start();
        // Held, the download waits at its first check, so Cancel comes before it ends.
        synchronized (UpdateChecker.instance) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            rig.run(0.1f);
            ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            rig.run(0.1f);
        }
        rig.settleUpdates();
        assertNull(rig.nextStartedIntent());
        // 3.5 s lets the icon turn to the next game before the tap at (36, 36).
        rig.run(3.5f);
        rig.tap(36, 36);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rig.settleUpdates();
        Intent install = rig.nextStartedIntent();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The cancelled download does not stop the second one from completing.
        assertTrue(install.getData().getPath().endsWith("sampleracer.apk"));
    }

    @Test
    public void promoIconCyclesTheGamesToGetAndOffersOne() throws Exception {
        // The menu's icon turns to the next game after its three seconds.
        start();
        rig.run(3.5f);
        rig.tap(36, 36);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sample Racer", shadowOf(offer).getTitle());
        assertEquals("Would you like to download this fun game for FREE?", shadowOf(offer).getMessage());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rig.run(0.1f);
        // With no market installed, OK opens the server's package URL.
        assertEquals("http://" + server.getHost() + ":" + server.getPort() + "/sampleracer.apk", rig.nextStartedIntent().getDataString());

        // An out-of-date game is offered as an update and an up-to-date one not at all; alone, it
        // stays. Its update mode 1 sends OK to the market when there is one.
        install("com.example.samplepuzzle", 1);
        install("com.example.sampleracer", 4);
        install("com.android.vending", 1);
        start();
        rig.run(3.5f);
        rig.tap(36, 36);
        offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sample Puzzle", shadowOf(offer).getTitle());
        assertEquals("Would you like to update this game?", shadowOf(offer).getMessage());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        rig.run(0.1f);
        assertEquals("market://details?id=com.example.samplepuzzle", rig.nextStartedIntent().getDataString());
    }

    @Test
    public void posterKeptFromTheLastRunShowsOnTheSplash() throws Exception {
        start();
        // The first run fetches and keeps the poster; only the second run's splash shows it.
        start();
        assertTrue(rig.screen().contains("PosterButton"));
        // With no market a tap downloads the game, here through the browser.
        rig.tap(240, 400);
        assertEquals("http://" + server.getHost() + ":" + server.getPort() + "/samplepuzzle.apk", rig.nextStartedIntent().getDataString());
        // The tap also leaves the splash for the menu.
        assertSame(MenuScene.instance.getScene(), rig.scene());

        // Closed, it leaves for the menu, whose fetch keeps the market link now that there is a market.
        start();
        // The market is installed after the start, so only the menu's fetch sees it.
        install("com.android.vending", 1);
        rig.tapPicture(1100);
        rig.run(1);
        assertSame(MenuScene.instance.getScene(), rig.scene());
        assertNull(rig.nextStartedIntent());

        start();
        rig.tap(240, 400);
        assertEquals("market://details?id=com.example.samplepuzzle", rig.nextStartedIntent().getDataString());

        // Untouched, it leaves after five seconds.
        start();
        // The poster is still there at 3 s and gone by 5 s.
        rig.run(3);
        assertTrue(rig.screen().contains("PosterButton"));
        rig.run(2);
        assertSame(MenuScene.instance.getScene(), rig.scene());
    }

    /** Starts the game (again, once the last run's update check is done and its view paused). */
    private void start() throws Exception {
        // The last run's update work is settled and its view paused, so it does not run beside the
        // new app.
        if (rig != null) {
            rig.settleUpdates();
            rig.view.onPause();
        }
        // Waits for the update threads of every earlier run.
        AppRig.joinUpdateThreads();
        rig = new AppRig();
        rig.settleUpdates();
    }

    private void install(String name, int version) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionCode = version;
        // Registering the package with the shadow package manager is what the app sees as
        // installed.
        shadowOf(rig.app.getPackageManager()).installPackage(info);
    }
}
