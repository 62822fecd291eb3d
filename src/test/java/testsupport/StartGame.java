package testsupport;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import scoreserver.ScoreServer;
import updateserver.UpdateServer;

/**
 * The start command (see README), outside the test run: starts the stand-in score server on this
 * machine and the stand-in update service on the folder named by -Dupdates (its sample folder by
 * default; the game's list fetch reaches it through the JVM's HTTP proxy settings), then GameApp
 * under Robolectric on a 480 x 800 portrait screen, and carries out the steps of the file named by
 * -Dsteps, printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class StartGame {
    @Test
    public void play() throws IOException {
        String file = System.getProperty("steps", "");
        List<String> steps = file.isEmpty() ? List.of() : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        ScoreServer server = ScoreServer.start(19339);
        UpdateServer updates = UpdateServer.start(0, new java.io.File(System.getProperty("updates", "stubs/updateserver/service")));
        System.setProperty("http.proxyHost", updates.getHost());
        System.setProperty("http.proxyPort", String.valueOf(updates.getPort()));
        AppRig rig = new AppRig();
        System.out.println("> start\n" + rig.screen());
        for (String line : steps) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            switch (w[0]) {
                case "tap": rig.tap(f(w[1]), f(w[2])); break;
                case "drag": rig.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
                case "back": rig.back(); break;
                case "wait": rig.run(f(w[1])); break;
                case "show": break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            System.out.println("> " + line.trim() + "\n" + rig.screen());
            rig.nextStartedIntent();
        }
        server.close();
        updates.close();
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
