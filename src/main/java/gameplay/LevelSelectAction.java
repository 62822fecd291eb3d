/*
 * Runnable for a tapped board row; when run it posts a LevelSelectDispatch carrying the row index
 * instead of acting directly.
 */
package gameplay;

import com.valberia.jewelsmaniac.GameApp;

class LevelSelectAction implements Runnable {
    final MoreGamesScreen owner;
    private final int levelIndex;

    LevelSelectAction(MoreGamesScreen owner, int levelIndex) {
        this.owner = owner;
        this.levelIndex = levelIndex;
    }

    @Override
    public void run() {
        GameApp.instance2.post(new LevelSelectDispatch(this, this.levelIndex));
    }
}
