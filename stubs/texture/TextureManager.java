// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the texture manager.
package texture;

import java.util.ArrayList;
import java.util.List;

/** Loads and unloads texture pages, giving each loaded page an id, and counts them. */
public class TextureManager {
    private final List<TexturePage> loaded = new ArrayList<TexturePage>();
    private int nextId = 1;

    public synchronized void loadTexture(TexturePage page) {
        if (page == null) {
            return;
        }
        if (!loaded.contains(page)) {
            loaded.add(page);
            page.setHardwareId(nextId++);
        } else if (page.isModified()) {
            page.setHardwareId(page.getHardwareId());
        }
    }

    public void loadTextures(TexturePage... pages) {
        for (TexturePage page : pages) {
            loadTexture(page);
        }
    }

    /** Loads the pages again, so that sources placed since are uploaded. */
    public void upload(TexturePage... pages) {
        loadTextures(pages);
    }

    public synchronized void unloadTextures(TexturePage... pages) {
        for (TexturePage page : pages) {
            if (page != null && loaded.remove(page)) {
                page.setHardwareId(0);
            }
        }
    }

    public synchronized int getLoadedCount() {
        return loaded.size();
    }

    public synchronized boolean isLoaded(TexturePage page) {
        return loaded.contains(page);
    }
}
