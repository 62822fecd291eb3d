/*
 * Checks, with a GameRig created for each test, that the shared texture banks hand out regions
 * whose sizes come from the shipped assets, and that the sound bank's switch silences playback and
 * later restores it.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sound.Sound;
import testsupport.GameRig;

/** The game's banks loaded from the shipped assets. */
@RunWith(RobolectricTestRunner.class)
public class ResourceBanksTest {
    private final GameRig rig = new GameRig();

    @Test
    public void aPictureIdOfTheGameYieldsARegionOfItsPlaceholdersSize() {
        assertTrue(TextureBank.instance3.isLoaded());
        // Id 1 of instance3 is expected at 480 x 800. Ids 252 and 271 check the tile width of a
        // tiled texture and of an image-size entry in the main bank.
        assertEquals(480, TextureBank.instance3.getTexture(1).getWidth());
        assertEquals(800, TextureBank.instance3.getTexture(1).getHeight());
        assertEquals(96, TextureBank.instance.getTiledTexture(252).getTileWidth());
        assertEquals(32, TextureBank.instance.getImageSize(271).getTileWidth());
    }

    @Test
    public void aSoundSwitchedOffDoesNotPlayAndPlaysAgainWhenSwitchedOn() {
        Sound button = rig.engine.getSoundManager().getSound("sounds/button_pressed.wav");
        // Sound id 21 is expected to play the button-pressed sound fetched above, so that sound's
        // play count moves only when id 21 actually plays.
        SoundBank.instance.play(21);
        assertEquals(1, button.getPlayCount());

        // With sound switched off, neither play nor playSound may raise the count above one.
        SoundBank.instance.toggleSound();
        assertFalse(SoundBank.instance.isSoundOn());
        SoundBank.instance.play(21);
        SoundBank.instance.playSound(21);
        assertEquals(1, button.getPlayCount());

        // A second toggle switches sound back on, and isSoundEnabled must then read true, so one
        // more playSound brings the count to 2.
        SoundBank.instance.toggleSound();
        assertTrue(SoundBank.instance.isSoundEnabled());
        SoundBank.instance.playSound(21);
        assertEquals(2, button.getPlayCount());
    }
}
