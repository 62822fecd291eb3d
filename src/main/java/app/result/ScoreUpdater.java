package app.result;

import java.util.ArrayList;

import score.ScoreEntry;
import logging.Log2;
import level.LevelCounter;

/**
 * Shows the rank the server gives the new score, and keeps its score on the level counter.
 */
class ScoreUpdater implements Runnable {
    final ScoreQueryCallback callback;
    private final int level, score;
    private final ArrayList entries;
    private final LevelCounter counter;
    ScoreUpdater(ScoreQueryCallback callback, int level, int score, ArrayList entries, LevelCounter counter) {
        this.callback = callback;
        this.level = level;
        this.score = score;
        this.entries = entries;
        this.counter = counter;
    }

    @Override
    public void run() {
        Log2.log(String.format("On update level %d score with %d!", level, score));
        // An empty list leaves the shown score unchanged.
        if (entries.isEmpty())
            return;
        ScoreEntry hiScore = (ScoreEntry) entries.get(0);
        // Only a positive top score for this same level is applied.
        if (hiScore.getScore() > 0 && hiScore.getLevel() == level) {
            callback.screen.valueLabel6.setNumber(hiScore.getRank());
            counter.setScore(hiScore.getScore());
        }
    }
}
