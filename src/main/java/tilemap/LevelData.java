/*
 * Level definition: three star score thresholds, a time limit, 15×4 grids of block and mask types,
 * and weighted random rolls for colors (15 weights) and items (8 weights). Each weight setter
 * rebuilds the whole running-sum table, and each roll returns the first index whose running sum
 * exceeds a random number.
 */
package tilemap;

import java.lang.reflect.Array;
import java.util.Random;

public class LevelData {
    private int firstStarScore;
    private int secondStarScore;
    private int thirdStarScore;
    private final int[][] blockTypes;
    private final int[][] maskTypes;
    private int timeLimit;

    private int[] colorWeights = new int[15];
    private int[] colorCumulative = new int[15];
    private int[] itemWeights = new int[8];
    private int[] itemCumulative = new int[8];
    private Random random;

    public int getFirstStarScore() {
        return this.firstStarScore;
    }

    public int getBlock(final int row, final int col) {
        return this.blockTypes[row][col];
    }

    public void setFirstStarScore(final int firstStarScore) {
        this.firstStarScore = firstStarScore;
    }

    public void setBlock(final int row, final int col, final int value) {
        // The stored value is one less than the one passed; the parser passes 0 for an empty tile,
        // which is stored as −1.
        this.blockTypes[row][col] = value - 1;
    }

    public int getSecondStarScore() {
        return this.secondStarScore;
    }

    public int getMask(final int row, final int col) {
        return this.maskTypes[row][col];
    }

    public void setSecondStarScore(final int secondStarScore) {
        this.secondStarScore = secondStarScore;
    }

    public void setMask(final int row, final int col, final int value) {
        this.maskTypes[row][col] = value - 1;
    }

    public int getThirdStarScore() {
        return this.thirdStarScore;
    }

    public void setThirdStarScore(final int thirdStarScore) {
        this.thirdStarScore = thirdStarScore;
    }

    public void setColorProbability(final int index, final int value) {
        this.colorWeights[index] = value;
        // All 15 running sums are recomputed on every call, so weights can be set in any order.
        this.colorCumulative[0] = this.colorWeights[0];
        for (int i = 1; i < this.colorCumulative.length; i++) {
            this.colorCumulative[i] = this.colorCumulative[i - 1] + this.colorWeights[i];
        }
    }

    public int rollItem() {
        // The roll runs from 0 to 999, not up to the weight total, and a roll at or past the total
        // returns 999. Example: weights 30, 20, then zeros give 0–29 → 0, 30–49 → 1 and 50–999 →
        // 999.
        final int nextInt = this.random.nextInt(1000);
        int index = 0;
        while (true) {
            if (index >= this.itemCumulative.length) {
                index = 999;
                break;
            }
            if (nextInt < this.itemCumulative[index]) {
                break;
            }
            ++index;
        }
        return index;
    }

    public void setTimeLimit(final int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setItemProbability(final int index, final int value) {
        int i = 0;
        this.itemWeights[index] = value;
        this.itemCumulative[i] = this.itemWeights[i];
        ++i;
        while (i < this.itemCumulative.length) {
            this.itemCumulative[i] = this.itemCumulative[i - 1] + this.itemWeights[i];
        ++i;
        }
    }

    public int rollColor() {
        // The weight total must be positive, or Random.nextInt throws IllegalArgumentException.
        // Example: weights 10, 20, 0… give a total of 30; a roll of 15 passes 10 and stops at 30,
        // returning index 1.
        final int nextInt = this.random.nextInt(this.colorCumulative[this.colorCumulative.length - 1]);
        int index = 0;
        while (true) {
            if (index >= this.colorCumulative.length) {
                index = this.colorCumulative.length - 1;
                break;
            }
            if (nextInt < this.colorCumulative[index]) {
                break;
            }
            ++index;
        }
        return index;
    }

    public LevelData() {

        // Rows 0–14 by columns 0–3, all zero until filled.
        this.blockTypes = (int[][]) Array.newInstance(int.class, new int[] {15, 4});
        this.maskTypes = (int[][]) Array.newInstance(int.class, new int[] {15, 4});
        this.random = new Random();
    }

    public int getTimeLimit() {
        return this.timeLimit;
    }
}
