// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): thrown when multi-touch cannot be checked.
package touch;

public class MultiTouchException extends Exception {
    public MultiTouchException(String message) {
        super(message);
    }
}
