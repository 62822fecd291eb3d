/*
 * Checks that a JewelButton taken into a scene as a menu button responds to real taps sent through
 * the render view. A tap on its middle runs its action once, taps just outside run nothing, and a
 * modal overlay attached on top takes the touches until it is cleared. setUp places the button at
 * (100, 200) and counts its action in closes, which each test reads after running time.
 */
package game.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ads.TextureBank;
import layer.Layer;
import testsupport.GameRig;

/** A menu button of the game, joined to its scene as MenuScene joins it, tapped through the render view. */
@RunWith(RobolectricTestRunner.class)
public class JewelButtonTouchTest {
    private GameRig rig;
    private Layer scene;
    private JewelButton panel;
    private int closes;

    @Before
    public void setUp() {
        rig = new GameRig();
        scene = new Layer(1);
        rig.engine.show(scene);
        // The action only increments closes, so each test can count how often the press completes.
        panel = new JewelButton(100, 200, TextureBank.instance3.getTexture(101), 2, () -> closes++);
        scene.getGroup().addChild(panel);
        scene.addChild(panel);
    }

    @Test
    public void aTapOnThePanelRunsItsActionOnce() {
        rig.tap(100 + panel.getWidth() / 2, 200 + panel.getHeight() / 2);
        rig.run(1f);
        assertEquals(1, closes);
    }

    @Test
    public void aTapBesideThePanelDoesNothing() {
        // The first tap lands 2 px past the right edge, the second 2 px above the top edge at y
        // 198.
        rig.tap(100 + panel.getWidth() + 2, 200 + panel.getHeight() / 2);
        rig.tap(100 + panel.getWidth() / 2, 198);
        rig.run(1f);
        assertEquals(0, closes);
    }

    @Test
    public void aChildSceneShownOnTopTakesTheTouches() {
        Layer overlay = new Layer(rig.camera);
        // The overlay is attached as the scene's child scene, and the tap below must not reach the
        // button under it.
        scene.attach(overlay, false, true, true);
        rig.tap(100 + panel.getWidth() / 2, 200 + panel.getHeight() / 2);
        rig.run(1f);
        assertEquals(0, closes);

        // Once the overlay is cleared, the same tap runs the action again.
        scene.clearAttached();
        rig.tap(100 + panel.getWidth() / 2, 200 + panel.getHeight() / 2);
        rig.run(1f);
        assertEquals(1, closes);
    }
}
