/*
 * Runnable that calls leave on the owning LevelScene when run.
 */
package app.game;

class ReleaseTask implements Runnable {
    
    ReleaseTask(LevelScene scene) {
        super();
        this.owner = scene;
    }
    
    @Override
    public void run() {
        owner.leave();
    }
    
    final LevelScene owner;
}
