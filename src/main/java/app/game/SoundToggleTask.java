/*
 * Flips sound in SoundBank and sets the menu's sound toggle from the new state, 0 for on and 1 for
 * off.
 */
package app.game;

import app.ads.SoundBank;

class SoundToggleTask implements Runnable {
    
    SoundToggleTask(MenuScene menuscene) {
        super();
        owner = menuscene;
    }
    
    @Override
    public void run() {
        SoundBank.instance.toggleSound();
        owner.soundToggle.setState(SoundBank.instance.isSoundOn() ? 0 : 1);
    }
    
    final MenuScene owner;
}
