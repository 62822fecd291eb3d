// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle modifier.
package modifiers;

import entity.Particle;

/**
 * Changes the particles of a particle system over their life: it sets up each new particle as it
 * is at age 0, and then changes it after each step of its life.
 */
public interface ParticleModifier extends ParticleInitializer {
    /** Changes a particle that has just been aged and moved. */
    void update(Particle particle);
}
