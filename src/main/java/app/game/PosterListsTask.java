/*
 * Given to the update check by TimedScene. When run, it reloads the menu carousel's and level
 * list's items, rebuilds the more-games list and offers the top poster in the level scene.
 */
package app.game;

import gameplay.MoreGamesScreen;
import app.update.PosterManager;

class PosterListsTask implements Runnable {
    
    PosterListsTask(TimedScene timedscene) {
        super();
        parent = timedscene;
    }
    
    @Override
    public void run() {
        MenuScene.instance.getStartButton().loadItems();
        LevelScene.instance.getStats().loadItems();
        MoreGamesScreen.instance.buildPosterList(PosterManager.instance);
        GameLevelScene.instance.suggestBestPoster(PosterManager.instance);
    }
    
    final TimedScene parent;
}
