/*
 * Runs the level's countdown bar and the flashing selection on engine frames to check their
 * timing. The countdown counts down in whole seconds, pulses its scale only in its last thirty
 * seconds, finishes at full fraction and returns to its resting scale when restarted. A hidden
 * flash holds its alpha, and showing it again restarts its pulse.
 */
package game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import layer.Layer;
import testsupport.GameRig;

/** The level's countdown and the flashing selection, run by the engine's frames. */
@RunWith(RobolectricTestRunner.class)
public class TimerAndPulseTest {
    private GameRig rig;
    private Layer scene;

    @Before
    public void setUp() {
        rig = new GameRig();
        scene = new Layer(1);
        rig.engine.show(scene);
    }

    @Test
    public void theCountdownRunsDownAndPulsesInItsLastThirtySeconds() {
        // 0.85 is the bar's resting horizontal scale, which the pulse grows from and returns to.
        ProgressBar timer = new ProgressBar(0.85f);
        scene.getGroup().addChild(timer);
        timer.setDuration(40f);
        rig.run(5f);
        // 40 seconds minus the 5 run leaves 35.
        assertEquals(35, timer.remaining());
        assertEquals(0.85f, timer.getScaleX(), 0f);

        // 10.4 seconds in, under 30 seconds are left, the range in which the bar pulses.
        rig.run(5.4f);
        assertTrue(timer.remaining() < 30);
        rig.step(0.15f);
        assertNotEquals(0.85f, timer.getScaleX(), 0.001f);
        // The pulse stays within 5% above the resting scale of 0.85.
        assertTrue(timer.getScaleX() <= 0.85f * 1.05f + 0.0001f);
        assertFalse(timer.isFinished());

        // 40.55 seconds have now run, past the 40-second duration.
        rig.run(30f);
        assertTrue(timer.isFinished());
        assertEquals(1f, timer.getFraction(), 0f);

        // Restarting above 30 seconds stops the pulse and puts the scale back at 0.85.
        timer.setDuration(40f);
        rig.run(1f);
        assertEquals(0.85f, timer.getScaleX(), 0f);
    }

    @Test
    public void aHiddenFlashHoldsItsPulseAndShowingItStartsThePulseOver() {
        FlashOverlay flash = new FlashOverlay(480, 800);
        scene.getGroup().addChild(flash);
        rig.run(1f);
        // Until shown, the flash does not pulse and stays opaque.
        assertEquals(1f, flash.getAlpha(), 0f);

        flash.show();
        rig.step(0.15f);
        assertEquals(0.5f, flash.getAlpha(), 0.01f);
        flash.hide();
        rig.run(1f);
        // While hidden, the alpha holds where it was.
        assertEquals(0.5f, flash.getAlpha(), 0.01f);

        flash.show();
        rig.step(0.1f);
        // Shown again, it starts over: at 0.1 seconds it reads a third, not a value carried on
        // from 0.5.
        assertEquals(1f / 3f, flash.getAlpha(), 0.01f);
    }
}
