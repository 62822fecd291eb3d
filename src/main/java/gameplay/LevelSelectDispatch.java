/*
 * Posted second step of a row tap: it passes the row index to the owning screen's onLevelChosen.
 */
package gameplay;

class LevelSelectDispatch implements Runnable {
    final LevelSelectAction parent;
    private final int levelIndex;

    LevelSelectDispatch(LevelSelectAction parent, int levelIndex) {
        this.parent = parent;
        this.levelIndex = levelIndex;
    }

    @Override
    public void run() {
        this.parent.owner.onLevelChosen(this.levelIndex);
    }
}
