/*
 * Menu layer that counts its updates. On the eleventh update it starts the update check with a
 * PosterListsTask, if the check has not started, and posts a RestartTask to the UI thread. The
 * counter then stays at 11, so neither step runs again.
 */
package app.game;

import com.valberia.jewelsmaniac.GameApp;

import layer.Layer;

class TimedScene extends Layer {
    
    TimedScene(MenuScene scene, int maxChildren) {
        super(maxChildren);
        frameCount = 0;
        owner = scene;
    }
    
    @Override
    protected void onUpdate(float deltaT) {
        super.onUpdate(deltaT);
        // Waits ten frames, then starts the update check and ad setup once
        if (frameCount < 10)
            frameCount++;
        else
        if (frameCount == 10) {
            if (!owner.updateChecker.isStarted())
                owner.updateChecker.check(new PosterListsTask(this));
            GameApp.instance2.runOnUiThread(new RestartTask(this));
            frameCount++;
        }
    }
    
    private int frameCount;
    final MenuScene owner;
}
