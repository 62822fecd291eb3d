package score;

/**
 * One entry on the score server: a level (9999 carries the coin total), a score, a rank, which is -1
 * while the server has none, and a playable flag.
 */
public class ScoreEntry {

   private final int level;

   private int score;

   private final int rank;

   /**
    * A new entry is not playable until setPlayable(true).
    */
   private boolean playable = false;

   public ScoreEntry(int level) {
      // This gives score 0 and rank -1, meaning the server has no rank.
      this(level, 0);
   }

   public ScoreEntry(int level, int score) {
      this(level, score, -1);
   }

   public ScoreEntry(int level, int score, int rank) {
      this.level = level;
      this.score = score;
      this.rank = rank;
   }

   /**
    * getId and getLevel both return the level, and getCount returns the rank.
    */
   public int getId() {
      return level;
   }

   public int getLevel() {
      return level;
   }

   public int getScore() {
      return score;
   }

   public void setScore(int score) {
      this.score = score;
   }

   public int getCount() {
      return rank;
   }

   public int getRank() {
      return rank;
   }

   public boolean isPlayable() {
      return playable;
   }

   public void setPlayable(boolean playable) {
      this.playable = playable;
   }

}
