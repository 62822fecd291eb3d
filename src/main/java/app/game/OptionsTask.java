/*
 * Button task that shows the settings panel MenuScene creates in onResume.
 */
package app.game;

class OptionsTask implements Runnable {
    
    OptionsTask(MenuScene menuscene) {
        super();
        owner = menuscene;
    }
    
    @Override
    public void run() {
        owner.panel.show();
    }
    
    final MenuScene owner;
}
