package errors;

/**
 * A level map that could not be read: the asset is missing or unreadable, or its content is not a
 * level map. The cause tells which.
 */
public class LevelLoadException extends Exception {
    /**
     * With no message of its own, the message comes from the cause's toString().
     */
    public LevelLoadException(final Throwable cause) {
        super(cause);
    }
}
