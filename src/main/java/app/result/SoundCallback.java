/*
 * On completion, plays SoundBank sound 22. It is used once per star sequence in IntroAnimation,
 * whose reference it keeps but never reads.
 */
package app.result;

import app.ads.SoundBank;
import entity.IShape;
import action.ActionCallback;
import core.ActionNode;

class SoundCallback implements ActionCallback<IShape> {
    final IntroAnimation animation;

    SoundCallback(IntroAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onComplete(ActionNode actionNode, IShape actionResult) {
        SoundBank.instance.playSound(22);
    }
}
