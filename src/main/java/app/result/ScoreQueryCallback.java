/*
 * Receives a score list query made for one level and score. A failure is ignored. A successful
 * list is passed, together with the level, the score and the LevelCounter, to a ScoreUpdater that
 * is posted through GameApp.instance2.
 */
package app.result;

import java.util.ArrayList;

import app.client.ListCallback;
import com.valberia.jewelsmaniac.GameApp;
import level.LevelCounter;

class ScoreQueryCallback extends ListCallback {
    final ResultScreen screen;
    private final int level, score;
    private final LevelCounter counter;
    ScoreQueryCallback(ResultScreen screen, int level, int score, LevelCounter counter) {
        this.screen = screen;
        this.level = level;
        this.score = score;
        this.counter = counter;
    }

    @Override
    public void onFailure() {
        // empty
    }

    @Override
    public void onSuccess(ArrayList entries) {
        GameApp.instance2.post(new ScoreUpdater(this, level, score, entries, counter));
    }
}
