/*
 * Drives a Glow effect in fixed 1/36 s steps to check its spawn rate, its particle cap, the expiry
 * of particles after stop, and that the particle count stays fixed while the effect is hidden.
 */
package app.effects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.GameRig;

/** The sparkle of a matched jewel: particles spawned at its rate, capped, expiring, held when hidden. */
@RunWith(RobolectricTestRunner.class)
public class ParticleEffectTest {
    private final GameRig rig = new GameRig();

    /**
     * Steps at 36 updates per second: 0.25 s rounds to 9 updates and 1 s to 36.
     */
    private static void run(Glow glow, float seconds) {
        for (int i = 0; i < Math.round(seconds * 36); i++) {
            glow.update(1f / 36);
        }
    }

    @Test
    public void particlesAreSpawnedAtTheRateUpToTheCapAndExpire() {
        Glow glow = new Glow(16, 16, 20, 3);
        // After 9 steps about 20 particles, give or take 2, are expected; after one more second
        // the count must sit between 36 and 40.
        run(glow, 0.25f);
        assertEquals(20, glow.getParticleCount(), 2);
        run(glow, 1f);
        assertTrue(glow.getParticleCount() <= 40);
        assertTrue(glow.getParticleCount() >= 36);

        // After stop, 0.6 s is expected to be enough for every remaining particle to expire.
        glow.stop();
        run(glow, 0.6f);
        assertEquals(0, glow.getParticleCount());
    }

    @Test
    public void aHiddenEffectHoldsItsParticlesUntilShown() {
        Glow glow = new Glow(16, 16, 20, 3);
        run(glow, 0.25f);
        int shown = glow.getParticleCount();
        glow.hide();
        // While hidden, onUpdate is called directly, not the update used by run; 36 such steps
        // must leave the count unchanged, while one 0.3 s step after show must change it.
        for (int i = 0; i < 36; i++) {
            glow.onUpdate(1f / 36);
        }
        assertEquals(shown, glow.getParticleCount());
        glow.show();
        glow.onUpdate(0.3f);
        assertTrue(glow.getParticleCount() != shown);
    }
}
