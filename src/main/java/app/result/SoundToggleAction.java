/*
 * Flips sound in SoundBank, then sets the pause scene's sound toggle to 0 when sound is now
 * enabled, 1 otherwise.
 */
package app.result;

import app.ads.SoundBank;

class SoundToggleAction implements Runnable {
    final PauseScene scene;

    SoundToggleAction(PauseScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        SoundBank.instance.toggleSound();
        scene.soundButton.setState(SoundBank.instance.isSoundEnabled() ? 0 : 1);
    }
}
