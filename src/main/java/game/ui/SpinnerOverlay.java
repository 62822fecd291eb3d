/*
 * Shows a sprite centred in an fw by fh area that turns one full circle every second about its own
 * centre, starting hidden. A second sprite, the ring, is centred in the same area and pulses its
 * scale between 0.5 and 0.3. The ring is not a child, so this class updates and draws it itself.
 * Both animate only while the overlay is visible.
 */
package game.ui;

import javax.microedition.khronos.opengles.GL10;

import action.SequenceAction;
import action.RepeatAction;
import action.RotateAction;
import action.ScaleAction;
import sprite.ActorSprite;
import app.ads.TextureBank;
import camera.Camera;

public class SpinnerOverlay extends ActorSprite
{
    private final ActorSprite ring;

    public SpinnerOverlay(float fw, float fh)
    {
        super(0, 0, TextureBank.instance.getTexture(257), TextureBank.instance.createRegion(TextureBank.instance.getTexture(257).getWidth(), TextureBank.instance.getTexture(257).getHeight()));

        // The rotation pivot is the sprite's own centre, so it spins in place over the area.
        addAction(new RepeatAction(
                new RotateAction(1, 0, 360, getWidth() / 2, getHeight() / 2)));

        float cx = (fw - getWidth()) / 2;
        float cy = (fh - getHeight()) / 2;
        setPosition(cx, cy);
        setVisible(false);

        ring = new ActorSprite(0, 0,
                TextureBank.instance.getTexture(254),
                TextureBank.instance.createRegion(
                        TextureBank.instance.getTexture(254).getWidth(),
                        TextureBank.instance.getTexture(254).getHeight()));

        ring.setScale(0.5f);

        // Centring uses the ring's unscaled size; for example, fw = 800 and a ring 200 wide give x
        // = 300.
        float ringX = (fw - ring.getWidth()) / 2;
        float ringY = (fh - ring.getHeight()) / 2;
        ring.setPosition(ringX, ringY);

        ring.addAction(new RepeatAction(
                new SequenceAction(
                        new ScaleAction(0.5f, 0.5f, 0.3f),
                        new ScaleAction(0.5f, 0.3f, 0.5f)
                )
        ));
    }

    public final void hide()
    {
        setVisible(false);
    }

    @Override
    protected void onUpdate(float deltaTime)
    {
        // While the overlay is hidden, neither its own update nor the ring's runs, so both
        // animations hold where they are.
        if (isVisible())
        {
            super.onUpdate(deltaTime);
            ring.update(deltaTime);
        }
    }

    @Override
    protected void draw(GL10 gl, Camera viewport)
    {
        super.draw(gl, viewport);
        // The ring is drawn after the overlay so it sits on top of it.
        ring.render(gl, viewport);
    }
}
