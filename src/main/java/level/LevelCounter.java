package level;

/**
 * One level of the list: its map file, the coins each play of it costs, whether it is open, and
 * the stars, best score and rank known for it. Callers ask for the same values under several
 * names.
 */
public class LevelCounter {
    private final String fileName;
    private final int coins;
    /** 0 open, 1 locked; LevelCounterList.reload sets it. */
    int state = 1;
    int stars;
    int bestScore;
    /** The best score kept on this device; the shown one may be the server's. */
    int keptScore;
    /** -1 while no rank is known; LevelScene sets -2 while a rank request is on its way. */
    private int rank = -1;

    /**
     * A new level starts locked, with no stars, a score of 0 and rank -1 until reload() fills it.
     */
    LevelCounter(final String fileName, final int coins) {
        this.fileName = fileName;
        this.coins = coins;
    }

    public final String getFileName() {
        return fileName;
    }

    public final int getRequiredCoins() {
        return coins;
    }

    public final int getRequiredStars() {
        // This is the same value as getRequiredCoins.
        return coins;
    }

    public final int getBonusCount() {
        return coins;
    }

    public final int getState() {
        return state;
    }

    public final boolean isUnlocked() {
        return state == 0;
    }

    public final boolean isOpen() {
        return state == 0;
    }

    public final int getStars() {
        return stars;
    }

    public final int getScore() {
        return bestScore;
    }

    /**
     * Unlike getScore and getHighScore, this returns the device's kept score.
     */
    public final int getBestScore() {
        return keptScore;
    }

    public final int getHighScore() {
        return bestScore;
    }

    /**
     * The shown best score: a server score replaces the local one as it is.
     */
    public final void setScore(final int score) {
        // All three setters write the shown score only. keptScore keeps what reload() read, so
        // getBestScore does not change.
        bestScore = score;
    }

    public final void setHighScore(final int score) {
        bestScore = score;
    }

    public final void setServerScore(final int score) {
        bestScore = score;
    }

    public final int getRank() {
        return rank;
    }

    /**
     * The rank shown in the level's row, -1 for none.
     */
    public final int getLastResult() {
        // This reads the same field as getRank, so -2 also shows here while a request is pending.
        return rank;
    }

    public final void setRank(final int rank) {
        this.rank = rank;
    }
}
