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

/**
 * The start command (see README), outside the test run: starts the stand-in score server on this
 * machine, then GameApp under Robolectric on a 480 x 800 portrait screen, and carries out the steps
 * of the file named by -Dsteps, printing the screen after each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppRig.SCREEN)
public class StartGame {
    @Test
    public void play() throws IOException {
        String file = System.getProperty("steps", "");
        List<String> steps = file.isEmpty() ? List.of() : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
        ScoreServer server = ScoreServer.start(19339);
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
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
