/*
 * For each of the first starCount star glows, runs two parallel sequences with the same start
 * delay. One sequence begins with a SoundCallback and then scales between GameApp.screenScale * 10
 * and GameApp.screenScale; the other fades the glow in.
 */
package app.result;

import com.valberia.jewelsmaniac.GameApp;

import action.DelayAction;
import action.FadeInAction;
import action.SequenceAction;
import action.ScaleAction;

class IntroAnimation implements Runnable {
    final ResultScreen screen;
    IntroAnimation(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        for ( int i = 0; i < screen.starCount; ++i ) {
            screen.starGlows[i].addAction(
                    new SequenceAction(
                            new SoundCallback(this),
                            new DelayAction(0.36f + 2 * 0.3f * i),
                            new ScaleAction(0.3f, GameApp.screenScale * 10, GameApp.screenScale)));
            screen.starGlows[i].addAction(
                    new SequenceAction(
                            new DelayAction(0.36f + 0.6f * i),
                            new FadeInAction(0.3f)));
        }
    }
}
