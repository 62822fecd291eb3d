/*
 * Flips music in SoundBank, then sets the menu's music toggle from the state read back: 0 if on, 1
 * if off.
 */
package app.game;

import app.ads.SoundBank;

class MusicToggleTask implements Runnable {

    MusicToggleTask(MenuScene menuscene) {
        super();
        owner = menuscene;
    }
    
    @Override
    public void run() {
        SoundBank.instance.toggleMusic();
        owner.musicToggle.setState(SoundBank.instance.isMusicOn() ? 0 : 1);
    }
    
    final MenuScene owner;
}
