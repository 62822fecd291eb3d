// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a number text.
package text;

/**
 * A number shown after a fixed text, in a bitmap font. Setting a value shows it at once in mode
 * 0; in mode 1 (the first mode) and through animateTo() the shown number counts to it over a
 * second. A label that its owner draws, outside a layer, is never ticked: it shows a value at once.
 */
public class TextLabel extends Label {
    public static final float COUNT_SECONDS = 1f;

    private final String prefix;
    private int mode = 1;
    private int value;
    private int displayed;
    private int countFrom;
    private float countElapsed = COUNT_SECONDS;

    public TextLabel(Font font) {
        this(font, "");
    }

    public TextLabel(Font font, String prefix) {
        super(font, prefix);
        this.prefix = prefix == null ? "" : prefix;
        showDisplayed();
    }

    /** With the scale the text is drawn at. */
    public TextLabel(Font font, String prefix, float scale) {
        this(font, prefix);
        setScale(scale);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        if (mode == 0 || getParent() == null) {
            this.value = value;
            this.displayed = value;
            this.countElapsed = COUNT_SECONDS;
            showDisplayed();
        } else {
            animateTo(value);
        }
    }

    public void addValue(int amount) {
        setValue(value + amount);
    }

    /** Counts the shown number from where it is to the value. */
    public void animateTo(int value) {
        this.value = value;
        this.countFrom = displayed;
        this.countElapsed = 0;
    }

    public int getDisplayedValue() {
        return displayed;
    }

    public int getNumber() {
        return getValue();
    }

    public void setNumber(int value) {
        setValue(value);
    }

    public void addNumber(int amount) {
        addValue(amount);
    }

    private void showDisplayed() {
        super.setText(prefix + displayed);
    }

    @Override
    protected void update(float seconds) {
        super.update(seconds);
        if (countElapsed < COUNT_SECONDS) {
            countElapsed = Math.min(COUNT_SECONDS, countElapsed + seconds);
            displayed = countFrom + Math.round((value - countFrom) * (countElapsed / COUNT_SECONDS));
            showDisplayed();
        }
    }
}
