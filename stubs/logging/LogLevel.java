// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): log levels.
package logging;

/** How much is logged: each level logs itself and the levels before it. */
public enum LogLevel {
    NONE, ERROR, INFO, DEBUG
}
