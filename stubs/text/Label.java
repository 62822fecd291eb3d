// Stand-in for the game's 2D OpenGL engine (a renamed AndEngine fork that no registry serves): a text.
package text;

import javax.microedition.khronos.opengles.GL10;

import camera.Camera;
import entity.Shape;

/** A line of text in a bitmap font; its size follows its text. */
public class Label extends Shape {
    private final Font font;
    private String text;

    public Label(Font font, String text) {
        super(0, 0);
        this.font = font;
        this.text = text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    /** Back to its first state: actions stopped, no turn, scale 1, opaque, white. */
    public void reset() {
        resetState();
    }

    @Override
    public float getWidth() {
        return font.getWidth(text);
    }

    @Override
    public float getHeight() {
        return font.getLineHeight();
    }

    /** Draws each glyph at its place along the line. */
    @Override
    protected void drawVertices(GL10 gl, Camera camera) {
        float at = 0;
        for (int i = 0; i < text.length(); i++) {
            Font.Glyph glyph = font.getGlyph(text.charAt(i));
            if (glyph == null) {
                continue;
            }
            gl.glPushMatrix();
            gl.glTranslatef(at + glyph.offsetX, 0, 0);
            glyph.getTile().draw(gl);
            gl.glPopMatrix();
            at += glyph.advance + font.getSpacing();
        }
    }
}
