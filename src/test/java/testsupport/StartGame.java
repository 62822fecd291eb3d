package testsupport;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Environment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import scoreserver.ScoreServer;
import updateserver.UpdateServer;

/**
 * The start command (see README), outside the test run: starts the stand-in score server on this
 * machine and the stand-in update service on the folder named by -Dupdates (its sample folder by
 * default; the game's list fetch reaches it through the JVM's HTTP proxy settings), then GameApp
 * under Robolectric on a 480 x 800 portrait screen with the phone's storage mounted, and carries
 * out the steps of the file named by -Dsteps, printing the screen after each. With -Dfollow=true
 * it then waits for lines added to the file and carries out each, until a line "end".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class StartGame {
    private AppRig rig;

    @Test
    public void play() throws IOException, InterruptedException {
        // Without -Dsteps only the start screen prints. With -Dfollow=true too, the loop waits
        // without end.
        String file = System.getProperty("steps", "");
        boolean follow = Boolean.getBoolean("follow");
        // The score server gets a fixed port.
        ScoreServer server = ScoreServer.start(19339);
        // Port 0 lets the system pick a free port; getPort() reads back the one chosen.
        UpdateServer updates = UpdateServer.start(0, new java.io.File(System.getProperty("updates", "stubs/updateserver/service")));
        // The proxy is set before the game starts, so that its list fetch goes to the update
        // service.
        System.setProperty("http.proxyHost", updates.getHost());
        System.setProperty("http.proxyPort", String.valueOf(updates.getPort()));
        // Storage is mounted before the app is built, so the game finds it at start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        rig = new AppRig();
        System.out.println("> start\n" + rig.screen());
        // done counts the lines read, blank and # lines included. The file is read again each
        // pass, so lines added while following are seen.
        for (int done = 0;;) {
            String text = file.isEmpty() ? "" : new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            // While following, a line counts once it ends.
            List<String> lines = (follow ? text.substring(0, text.lastIndexOf('\n') + 1) : text).lines().toList();
            if (done == lines.size()) {
                if (!follow) {
                    break;
                }
                // Polls the file every 200 ms until a finished line is added.
                Thread.sleep(200);
                continue;
            }
            String line = lines.get(done++).trim();
            if (line.equals("end")) {
                break;
            }
            if (!line.isEmpty() && !line.startsWith("#")) {
                step(line.split("\\s+"));
                System.out.println("> " + line + "\n" + rig.screen());
                rig.nextStartedIntent();
            }
        }
        server.close();
        updates.close();
    }

    private void step(String[] w) {
        switch (w[0]) {
            case "tap": rig.tap(f(w[1]), f(w[2])); break;
            case "drag": rig.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
            case "back": rig.back(); break;
            case "wait": rig.run(f(w[1])); AppRig.finishUpdateThreads(); break;
            case "ok": press(AlertDialog.BUTTON_POSITIVE); break;
            case "cancel": press(AlertDialog.BUTTON_NEGATIVE); break;
            case "restart":
                AppRig.finishUpdateThreads();
                // The activity is taken down in Android's order: pause, stop, destroy.
                rig.controller.pause().stop().destroy();
                // Android takes the closed activity's windows away with it.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    dialog.dismiss();
                }
                rig = new AppRig();
                break;
            case "show": break;
            // An unknown word ends the run. A missing argument or a non-number also throws, from
            // the array or from parseFloat.
            default: throw new IllegalArgumentException("unknown step: " + String.join(" ", w));
        }
    }

    /** Presses a button of the dialog that shows. */
    private void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked: it must be an AlertDialog that still shows.
        if (!(dialog instanceof AlertDialog) || !dialog.isShowing()) {
            throw new IllegalStateException("no dialog shows");
        }
        ((AlertDialog) dialog).getButton(which).performClick();
        // A tenth of a second of frames lets the press take effect before the screen prints.
        rig.run(0.1f);
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
