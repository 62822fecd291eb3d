package level;

import java.util.ArrayList;
import java.util.List;

import storage.ScoreRecord;
import storage.ScoreStore;

/**
 * The levels of the list in play order, with their kept results.
 */
public class LevelCounterList {
    final List<LevelCounter> levels = new ArrayList<LevelCounter>();

    public final LevelCounter get(final int index) {
        return levels.get(index);
    }

    public final int size() {
        return levels.size();
    }

    /**
     * Takes stars and best score from the kept results (level numbers are 1-based), then opens
     * every level up to the one after the highest passed and locks the rest. With no results only
     * the first level is open.
     */
    public final void reload() {
        int maxPassed = 0;
        for (int i = 0; i < levels.size(); i++) {
            // ScoreStore.instance must be made before reload() runs.
            final ScoreRecord record = ScoreStore.instance.get(i + 1);
            // A level without a record keeps its previous stars and scores; they are not reset.
            if (record != null) {
                levels.get(i).stars = record.bestStars;
                levels.get(i).bestScore = record.bestScore;
                levels.get(i).keptScore = record.bestScore;
                // This is the highest level with a record, gaps included. Example: records for
                // levels 1 and 3 open levels 1 to 4.
                maxPassed = i + 1;
            }
        }
        for (int i = 0; i < levels.size(); i++) {
            levels.get(i).state = i <= maxPassed ? 0 : 1;
        }
    }
}
