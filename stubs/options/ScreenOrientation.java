// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): screen orientations.
package options;

public enum ScreenOrientation {
    LANDSCAPE, PORTRAIT
}
