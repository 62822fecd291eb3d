package app.game;

/**
 * Shows the level list from the menu.
 */
class ShowPanelTask implements Runnable {
    
    ShowPanelTask(MenuScene scene) {
        super();
        owner = scene;
    }
    
    @Override
    public void run() {
        owner.levelListScreen.reenter();
    }
    
    final MenuScene owner;
}
