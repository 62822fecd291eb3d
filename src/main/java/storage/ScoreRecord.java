package storage;

/**
 * The kept result of one level: its best score and its best star count (the count that
 * LevelScoreSaveTask hands over as coins).
 */
public class ScoreRecord {
    public final int bestScore;
    public final int bestCoins;

    ScoreRecord(final int bestScore, final int bestCoins) {
        this.bestScore = bestScore;
        this.bestCoins = bestCoins;
    }
}
