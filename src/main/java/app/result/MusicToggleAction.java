/*
 * Flips music in SoundBank, then sets the pause scene's music toggle to 0 when music is now
 * enabled, 1 otherwise.
 */
package app.result;

import app.ads.SoundBank;

class MusicToggleAction implements Runnable {
    final PauseScene scene;

    MusicToggleAction(PauseScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        SoundBank.instance.toggleMusic();
        scene.musicButton.setState(SoundBank.instance.isMusicEnabled() ? 0 : 1);
    }
}
