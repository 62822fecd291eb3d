package app.game;

/**
 * Shows the game screen's panel from the menu.
 */
class ShowPanelTask implements Runnable {
    
    ShowPanelTask(MenuScene scene) {
        super();
        owner = scene;
    }
    
    @Override
    public void run() {
        owner.gameScreen.reenter();
    }
    
    final MenuScene owner;
}
