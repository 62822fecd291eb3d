// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): saved music state.
package media;

import java.util.List;

import music.Music;

/** The music that was playing when the camera saved it. */
public class SavedMusic {
    private final List<Music> playing;

    public SavedMusic(List<Music> playing) {
        this.playing = playing;
    }

    public List<Music> getPlaying() {
        return playing;
    }
}
