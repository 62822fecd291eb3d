package app.game;

/**
 * Opens the more-games list, which returns to the menu.
 */
class CreditsTask implements Runnable {
    
    CreditsTask(MenuScene menuscene) {
        super();
        owner = menuscene;
    }
    
    @Override
    public void run() {
        owner.moreGamesScreen.switchTo(owner);
    }
    
    final MenuScene owner;
}
