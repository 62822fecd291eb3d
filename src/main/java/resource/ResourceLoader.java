package resource;

import android.content.Context;

import storage.ScoreStore;

/**
 * The app's own kept data, made by GameApp when its view is set up: the kept level results.
 */
public class ResourceLoader extends ScoreStore {
    public ResourceLoader(final Context context) {
        // Making this store also makes it ScoreStore.instance, which the level list reads.
        super(context);
    }

    /**
     * Closes the database; a later read or write opens it again.
     */
    public final void release() {
        close();
    }
}
