/*
 * Checks how a scene hands touches to the buttons registered on it. Of two overlapping buttons
 * only the last registered is pressed, a button's touch area shrinks with the screen scale, a
 * second finger can press a button, and an attached overlay freezes a press under way until it is
 * removed. The button helper adds each JewelButton both to the scene's group and to the scene, and
 * counts its presses in its own slot of presses. restoreScale resets the static screen scale so
 * one test's scale does not carry into the next.
 */
package game.ui;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.valberia.appext.activity.BaseGameApp;

import app.ads.TextureBank;
import layer.Layer;
import testsupport.GameRig;

/** How a scene hands its touches to the game's buttons: order, scale, several fingers, a modal overlay. */
@RunWith(RobolectricTestRunner.class)
public class SceneTouchRulesTest {
    private GameRig rig;
    private Layer scene;
    /**
     * One counter per button index, written by the buttons' lambdas, so a test can tell which
     * button fired.
     */
    private final int[] presses = new int[2];

    @Before
    public void setUp() {
        rig = new GameRig();
        scene = new Layer(1);
        rig.engine.show(scene);
    }

    @After
    public void restoreScale() {
        BaseGameApp.screenScale = 1f;
    }

    private JewelButton button(int index, float x, float y) {
        JewelButton panel = new JewelButton(x, y, TextureBank.instance3.getTexture(101), 2, () -> presses[index]++);
        scene.getGroup().addChild(panel);
        scene.addChild(panel);
        return panel;
    }

    @Test
    public void ofTwoOverlappingButtonsOnlyTheOneRegisteredLastIsPressed() {
        button(0, 0, 0);
        button(1, 100, 20);
        // (150, 40) lies where both buttons are assumed to overlap. Only the second, registered
        // last, is pressed.
        rig.tap(150, 40);
        rig.run(0.5f);
        assertEquals(0, presses[0]);
        assertEquals(1, presses[1]);
        // (50, 40) lies left of the second button's x of 100, so only the first can take it.
        rig.tap(50, 40);
        rig.run(0.5f);
        assertEquals(1, presses[0]);
    }

    @Test
    public void aButtonScaledToTheScreenIsPressedWithinItsScaledSizeOnly() {
        // At scale 0.5 the touch area is half the button's width, so a tap at 0.75 of the width
        // misses and one at 0.4 hits.
        BaseGameApp.screenScale = 0.5f;
        JewelButton panel = button(0, 0, 0);
        rig.tap(panel.getWidth() * 0.75f, 10);
        rig.run(0.5f);
        assertEquals(0, presses[0]);
        rig.tap(panel.getWidth() * 0.4f, 10);
        rig.run(0.5f);
        assertEquals(1, presses[0]);
    }

    @Test
    public void aSecondFingerPressesAButtonWhileTheFirstIsElsewhere() {
        button(0, 0, 0);
        long now = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pointers = {new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties()};
        pointers[0].id = 0;
        pointers[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = 400;
        coords[0].y = 700;
        coords[1].x = 20;
        coords[1].y = 20;
        // The first finger goes down at (400, 700), away from the button, and stays down.
        rig.touch(MotionEvent.ACTION_DOWN, 400, 700);
        // ACTION_POINTER_DOWN with pointer index 1 shifted into the action bits marks the second
        // pointer, at (20, 20) over the button, as the one going down.
        rig.view.onTouchEvent(MotionEvent.obtain(now, now,
                MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pointers, coords,
                0, 0, 1f, 1f, 0, 0, 0, 0));
        rig.step(0f);
        rig.run(0.5f);
        assertEquals(1, presses[0]);
    }

    @Test
    public void anOverlayShownOverTheSceneHoldsItsUpdatesUntilHidden() {
        JewelButton panel = button(0, 0, 0);
        // Starts a press and lets its fade run 0.1 seconds before the overlay is attached.
        rig.tap(10, 10);
        rig.step(0.1f);
        scene.attach(new Layer(rig.camera), false, true, true);
        rig.run(1f);
        assertEquals(0, presses[0]);
        // Alpha is still where the fade stood when the overlay came, so the button got no updates
        // while it was shown.
        assertEquals(2f / 3f, panel.getAlpha(), 0.01f);
        scene.clearAttached();
        rig.run(0.3f);
        // Once the overlay is cleared, the fade ends within 0.3 seconds and the action runs.
        assertEquals(1, presses[0]);
    }
}
