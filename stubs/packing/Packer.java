// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): the base of a page packer.
package packing;

/** Packs sources onto the page with the given index. */
public class Packer {
    private final int index;

    public Packer(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
