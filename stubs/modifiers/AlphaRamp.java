// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle alpha ramp.
package modifiers;

import entity.Particle;

/**
 * A ramp of the alpha of each particle, from fromAlpha to toAlpha between fromTime and toTime of
 * its age.
 */
public class AlphaRamp extends Ramp {
    public AlphaRamp(float fromAlpha, float toAlpha, float fromTime, float toTime) {
        super(fromAlpha, toAlpha, fromTime, toTime);
    }

    @Override
    protected void apply(Particle particle, float value) {
        particle.setAlpha(value);
    }
}
