// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the resolution policy.
package resolution;

/** Fills the whole view: the surface takes the size the view is given. */
public class ResolutionPolicy {
}
