// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the sound manager.
package sound;

import java.util.ArrayList;
import java.util.List;

/** Keeps the loaded sounds and the muted switch; the audio device is a stand-in that outputs nothing. */
public class SoundManager {
    private final List<Sound> sounds = new ArrayList<Sound>();
    private boolean muted;

    void add(Sound sound) {
        sounds.add(sound);
    }

    /** The sound loaded from the asset path, or null. */
    public Sound getSound(String path) {
        for (Sound sound : sounds) {
            if (sound.getPath().equals(path)) {
                return sound;
            }
        }
        return null;
    }

    public boolean isMuted() {
        return muted;
    }

    /** While muted, played sounds stay silent. */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    /** Resumes sounds that were paused. */
    public void resume() {
        for (Sound sound : sounds) {
            sound.resume();
        }
    }

    public void releaseAll() {
        for (Sound sound : sounds) {
            sound.release();
        }
        sounds.clear();
    }
}
