// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle scale ramp.
package modifiers;

import entity.Particle;

/**
 * A ramp of the scale of each particle (about its centre), from fromScale to toScale between
 * fromTime and toTime of its age.
 */
public class ScaleRamp extends Ramp {
    public ScaleRamp(float fromScale, float toScale, float fromTime, float toTime) {
        super(fromScale, toScale, fromTime, toTime);
    }

    @Override
    protected void apply(Particle particle, float value) {
        particle.setScale(value);
    }
}
