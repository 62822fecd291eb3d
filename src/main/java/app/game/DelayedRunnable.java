/*
 * When run, posts a DelayedLevelTask through GameApp.instance2.postTask, and that task then starts
 * the stored level on the owning LevelScene.
 */
package app.game;

import com.valberia.jewelsmaniac.GameApp;

class DelayedRunnable implements Runnable {
    
    DelayedRunnable(LevelScene scene, int curLevel) {
        super();
        this.owner = scene;
        currentLevel = curLevel;
    }
    
    @Override
    public void run() {
        GameApp.instance2.postTask(new DelayedLevelTask(this, currentLevel));
    }
    
    final LevelScene owner;
    private final int currentLevel;
}
