// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a sound.
package sound;

/** A loaded sound effect. Playing outputs nothing, but the state the game reads is kept. */
public class Sound {
    private final SoundManager manager;
    private final String path;
    private boolean looping;
    private boolean playing;
    private boolean paused;
    private boolean released;
    private int playCount;

    Sound(SoundManager manager, String path) {
        this.manager = manager;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /** Starts the sound, unless its manager is muted or it was released. */
    public void play() {
        if (released || manager.isMuted()) {
            return;
        }
        playing = true;
        paused = false;
        playCount++;
    }

    public void stop() {
        playing = false;
        paused = false;
    }

    void resume() {
        if (paused && !released) {
            paused = false;
            playing = true;
        }
    }

    void release() {
        stop();
        released = true;
    }

    /** Whether it is sounding: a sound that does not loop ends once played. */
    public boolean isPlaying() {
        return playing && looping;
    }

    /** How many times it was started. */
    public int getPlayCount() {
        return playCount;
    }
}
