// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the camera.
package camera;

import java.util.List;

import media.SavedMusic;
import music.MusicManager;

/**
 * The camera: the rectangle of the scene that is shown. Overlays also use it to hold the music
 * while they are shown (saveMusic, stopMusic, restoreMusic).
 */
public class Camera {
    private final float minX;
    private final float minY;
    private final float width;
    private final float height;
    private MusicManager musicManager;

    public Camera(float x, float y, float width, float height) {
        this.minX = x;
        this.minY = y;
        this.width = width;
        this.height = height;
    }

    /** The depth range of the projection; the stand-in renderer projects nothing. */
    public void setDepthRange(int zNear, int zFar) {
    }

    public float getMinX() {
        return minX;
    }

    public float getMinY() {
        return minY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setMusicManager(MusicManager musicManager) {
        this.musicManager = musicManager;
    }

    /** The music playing now. */
    public SavedMusic saveMusic() {
        return new SavedMusic(musicManager == null ? null : musicManager.getPlaying());
    }

    public void stopMusic() {
        if (musicManager != null) {
            musicManager.pauseAll();
        }
    }

    /** Plays again the music that was playing when it was saved. */
    public void restoreMusic(SavedMusic saved) {
        List<music.Music> playing = saved.getPlaying();
        if (playing != null) {
            for (music.Music m : playing) {
                m.resume();
            }
        }
    }
}
