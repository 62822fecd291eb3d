/*
 * Shows texture image 271 in the bottom-right corner of its slot, with a fixed duration, reusing
 * the CenteredSprite setup.
 */
package app.effects;

import board.Slot;

import app.ads.TextureBank;

public class CoinEffect extends CenteredSprite {


    public CoinEffect(Slot parentScene) {

        super(TextureBank.instance.getImageSize(271),
                TextureBank.instance.getRegion(TextureBank.instance.getImageSize(271)
                        .getWidth(),
                        TextureBank.instance.getImageSize(271)
                                .getHeight()),
                parentScene);

        // Replaces the centring done by CenteredSprite. A 60-wide sprite in an 80-wide slot moves
        // from x 10 to x 20, flush with the right edge.
        setPosition(parentScene.getWidth() - getWidth(), parentScene.getHeight() - getHeight());

        setDuration(75L);

    }

}
