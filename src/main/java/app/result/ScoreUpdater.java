package app.result;

import java.util.ArrayList;

import ranking.ScoreEntry;
import logging.Log2;
import progress.LevelCounter;

/**
 * Applies the top fetched score to the screen total and the level counter.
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
        // Assumes a non-empty list; an empty one throws here.
        ScoreEntry hiScore = (ScoreEntry) entries.get(0);
        // Only a positive top score for this same level is applied.
        if (hiScore.getScore() > 0 && hiScore.getLevel() == level) {
            callback.screen.totalScore.add(hiScore.getScore());
            counter.setScore(hiScore.getScore());
        }
    }
}
