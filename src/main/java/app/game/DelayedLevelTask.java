package app.game;

/**
 * Starts the given level on the owner through LevelScene.startLevel.
 */
class DelayedLevelTask implements Runnable {
    
    DelayedLevelTask(DelayedRunnable delayedrunnable, int curLevel) {
        super();
        parent = delayedrunnable;
        currentLevel = curLevel;
    }
    
    @Override
    public void run() {
        parent.owner.startLevel(currentLevel);
    }
    
    final DelayedRunnable parent;
    private final int currentLevel;
}
