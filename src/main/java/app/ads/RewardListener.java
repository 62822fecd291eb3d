package app.ads;

/**
 * Told the player's count and rank once the score server answers a submitted score.
 */
public abstract class RewardListener {
    /**
     * count receives the entry's score as the server returned it, rank its position.
     */
    public abstract void onReward(int count, int rank);
}
