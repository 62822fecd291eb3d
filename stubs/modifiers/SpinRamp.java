// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle rotation ramp.
package modifiers;

import entity.Particle;

/**
 * A ramp of the rotation of each particle, in degrees about its centre, from fromRotation to
 * toRotation between fromTime and toTime of its age.
 */
public class SpinRamp extends Ramp {
    public SpinRamp(float fromRotation, float toRotation, float fromTime, float toTime) {
        super(fromRotation, toRotation, fromTime, toTime);
    }

    @Override
    protected void apply(Particle particle, float value) {
        particle.setRotation(value);
    }
}
