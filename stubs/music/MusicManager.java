// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the music manager.
package music;

import java.util.ArrayList;
import java.util.List;

/** Keeps the loaded music; the audio device is a stand-in that outputs nothing. */
public class MusicManager {
    private final List<Music> musics = new ArrayList<Music>();

    void add(Music music) {
        musics.add(music);
    }

    /** The music playing now. */
    public List<Music> getPlaying() {
        List<Music> playing = new ArrayList<Music>();
        for (Music music : musics) {
            if (music.isPlaying()) {
                playing.add(music);
            }
        }
        return playing;
    }

    public void pauseAll() {
        for (Music music : musics) {
            music.pause();
        }
    }

    public void stopAll() {
        for (Music music : musics) {
            music.stop();
        }
    }

    public void releaseAll() {
        for (Music music : musics) {
            music.release();
        }
        musics.clear();
    }
}
