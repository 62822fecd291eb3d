package storage;

/**
 * The kept result of one level: its best score and its best star count.
 */
public class ScoreRecord {
    public final int bestScore;
    public final int bestStars;

    /**
     * The constructor is package-private, so only the storage package makes records from table
     * rows.
     */
    ScoreRecord(final int bestScore, final int bestStars) {
        this.bestScore = bestScore;
        this.bestStars = bestStars;
    }
}
