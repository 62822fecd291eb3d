/*
 * Slot sprite at 0.6 scale whose type sets its direction: fixed at 60 or 120 degrees, or turning
 * forever. getVariant() turns that direction back into 0, 1 or 2.
 */
package app.effects;

import app.ads.TextureBank;
import board.Slot;
import action.RepeatAction;
import action.RotateAction;

public class TwoWayBlastEffect extends CenteredSprite {

    private final int type;

    public TwoWayBlastEffect(Slot parentScene, int type) {
        super(TextureBank.instance.getImageSize(263),
                TextureBank.instance.getRegion(TextureBank.instance.getImageSize(263)
                        .getWidth(),
                        TextureBank.instance.getImageSize(263)
                                .getHeight()),
                parentScene);

        this.type = type;

        setScale(0.6f);

        // Types 1 and 2 fix the angle, and type 3 turns a full circle every 3 seconds. Any other
        // value leaves the angle unset and adds no action.
        switch (this.type) {

            case 1: {
                setAngle(60);
                break;
            }
            case 2: {
                setAngle(120);
                break;
            }
            case 3: {
                addAction(new RepeatAction(new RotateAction(3.0f, 360, 0)));
                break;
            }
        }

        setDuration(100L);
    }

    public final int getVariant() {

        int x;

        // For fixed types the result is the type itself, so 1 and 2 match the 60 and 120 degree
        // angles set in the constructor.
        if (type == 3) {

            // the rotating type maps its current value within a half turn to 0, 1 or 2
            x = ((int) rotation) % 180;

            // A rotation of 250.7 truncates to 250, and 250 % 180 gives 70, hence 1; 100 gives 2,
            // and 170 gives 0. A negative rotation gives a negative remainder, which also yields
            // 0.
            if (x >= 30 && x <= 150) {

                if (x < 90) {

                    x = 1;

                } else {

                    x = 2;

                }

            } else {

                x = 0;

            }

        } else {

            x = type;

        }

        return x;

    }
}
