/*
 * Times the actions a JewelButton runs, stepping the engine frame by frame with GameRig. The press
 * fade must call the game's callback once, only when the fade ends, and leave the button opaque. A
 * CountedEffect must finish on its third frame and not again. A CircularMotion is checked at half
 * and three quarters of its run. setUp builds one button at the origin, and closes counts how
 * often a close action has run.
 */
package game.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.TextureBank;
import engine.effects.CircularMotion;
import engine.effects.CountedEffect;
import layer.Layer;
import testsupport.GameRig;

/** The actions a panel runs: its press fade with the game's callback first, a counted effect and a circular motion. */
@RunWith(RobolectricTestRunner.class)
public class PanelActionTimingTest {
    private GameRig rig;
    private JewelButton panel;
    private int closes;

    @Before
    public void setUp() {
        rig = new GameRig();
        Layer scene = new Layer(1);
        rig.engine.show(scene);
        panel = new JewelButton(0, 0, TextureBank.instance3.getTexture(101), 2, () -> closes++);
        scene.getGroup().addChild(panel);
        scene.addChild(panel);
    }

    @Test
    public void thePressFadeCallsBackOnceAtItsEndAndNotBefore() {
        rig.tap(10, 10);
        // Partway through the fade the button is at a third of full alpha and has not called back.
        rig.step(0.2f);
        assertEquals(0, closes);
        assertEquals(1f / 3f, panel.getAlpha(), 0.01f);
        rig.step(0.05f);
        assertEquals(0, closes);
        // The callback comes only between 0.25 and 0.31 seconds after the tap, with alpha back at
        // 1.
        rig.step(0.06f);
        assertEquals(1, closes);
        assertEquals(1f, panel.getAlpha(), 0f);
        // A further second of frames must not call it again.
        rig.run(1f);
        assertEquals(1, closes);
    }

    @Test
    public void aCountedEffectFinishesAfterItsCountOfFrames() {
        // DialogCloseAction is wrapped so that it runs when the count ends, and the test counts
        // that through closes.
        panel.addAction(new CountedEffect(3, new DialogCloseAction(panel)));
        rig.step(0.01f);
        rig.step(0.01f);
        assertEquals(0, closes);
        // The third frame finishes the effect. The fourth, below, must not run it twice.
        rig.step(0.01f);
        assertEquals(1, closes);
        rig.step(0.01f);
        assertEquals(1, closes);
    }

    @Test
    public void aCircularMotionOfThreeHundredSixtyDegreesGoesOnceRoundTheCircle() {
        panel.addAction(new CircularMotion(1f, 0f, 360f, 10f, 10f, null));
        rig.step(0.5f);
        // Halfway through, the panel sits at (-10, 0). At three quarters it sits at (0, -10).
        assertEquals(-10f, panel.getX(), 0.01f);
        assertEquals(0f, panel.getY(), 0.01f);
        rig.step(0.25f);
        assertEquals(0f, panel.getX(), 0.01f);
        assertEquals(-10f, panel.getY(), 0.01f);
    }
}
