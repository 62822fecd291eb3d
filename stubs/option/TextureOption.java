// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a texture page option.
package option;

/** An option set on a texture page before it is uploaded, by its number. */
public class TextureOption {
    private final int value;

    public TextureOption(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
