// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a texture page.
package texture;

import java.util.ArrayList;
import java.util.List;

import option.TextureOption;
import packing.Node;
import packing.Rect;
import source.TextureSource;

/**
 * A GL texture of width x height pixels holding picture sources at their places. Uploading the
 * pixels is the renderer's part: here the page keeps its sources, and the texture manager gives it
 * an id while it is loaded.
 */
public class TexturePage {
    private final int width;
    private final int height;
    private final TextureOptions options;
    private final List<PlacedSource> sources = new ArrayList<PlacedSource>();
    private TextureOption option;
    private Node freeSpace;
    private int hardwareId;
    /** Set when a source was placed after the page was last uploaded. */
    protected boolean modified;

    public TexturePage(int width, int height) {
        this(width, height, TextureOptions.DEFAULT);
    }

    public TexturePage(int width, int height, TextureOptions options) {
        this(width, height, options, null);
    }

    public TexturePage(int width, int height, TextureOptions options, Object listener) {
        this.width = width;
        this.height = height;
        this.options = options;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setOption(TextureOption option) {
        this.option = option;
    }

    /** Puts the source on the page with its top-left corner at x, y; it must lie on the page. */
    public PlacedSource addSource(TextureSource source, int x, int y) {
        if (x < 0 || y < 0 || x + source.getWidth() > width || y + source.getHeight() > height) {
            throw new IllegalArgumentException("The source does not fit on the page at " + x + ", " + y);
        }
        PlacedSource placed = new PlacedSource(source, x, y);
        sources.add(placed);
        modified = true;
        return placed;
    }

    /** Puts the source in free space on the page; null when it does not fit. */
    public PlacedSource addSource(TextureSource source) {
        if (freeSpace == null) {
            freeSpace = new Node(new Rect(0, 0, width, height));
        }
        Node node = freeSpace.insert(source, width, height, 0);
        return node == null ? null : addSource(source, node.getRect().getLeft(), node.getRect().getTop());
    }

    public List<PlacedSource> getSources() {
        return sources;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isLoaded() {
        return hardwareId != 0;
    }

    public int getHardwareId() {
        return hardwareId;
    }

    void setHardwareId(int hardwareId) {
        this.hardwareId = hardwareId;
        this.modified = false;
    }
}
