// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a particle initializer.
package modifiers;

import java.util.Random;

import entity.Particle;

/** Sets up each new particle of a particle system once, when it is spawned. */
public interface ParticleInitializer {
    /** Sets up a particle just spawned, picking any random value with the given randomness. */
    void initialize(Particle particle, Random random);
}
