package app.game;

/**
 * Asks the scoreboard to load, passing the menu.
 */
class CreditsTask implements Runnable {
    
    CreditsTask(MenuScene menuscene) {
        super();
        owner = menuscene;
    }
    
    @Override
    public void run() {
        owner.scoreboard.switchTo(owner);
    }
    
    final MenuScene owner;
}
