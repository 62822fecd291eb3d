// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a piece of music.
package music;

/** Loaded music. Playing outputs nothing, but the state the game reads is kept. */
public class Music {
    private final String path;
    private boolean playing;
    private boolean paused;
    private boolean released;

    Music(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void play() {
        if (!released) {
            playing = true;
            paused = false;
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            paused = true;
        }
    }

    public void resume() {
        if (paused && !released) {
            playing = true;
            paused = false;
        }
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    void release() {
        stop();
        released = true;
    }

    public boolean isPlaying() {
        return playing;
    }
}
