/*
 * First link, given to row 1's fade-in by resetElements: counts valueLabel1 up to the best score,
 * then fades in row 2 and its label over 0.2 s after a 0.3 s delay. Row 2's sequence alone carries
 * stage two.
 */
package app.result;

import action.ActionCallback;
import action.DelayAction;
import action.FadeInAction;
import action.SequenceAction;
import entity.IShape;
import core.ActionNode;

class StageOneCallback implements ActionCallback<IShape> {
    final ResultScreen screen;

    StageOneCallback(ResultScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onFinished(ActionNode node, IShape result) {
        this.screen.valueLabel1.animateTo(this.screen.bestScore);
        this.screen.rowSprite2.addAction(new SequenceAction(new StageTwoCallback(this), new DelayAction(0.3f), new FadeInAction(0.2f)));
        this.screen.valueLabel2.addAction(new SequenceAction(new DelayAction(0.3f), new FadeInAction(0.2f)));
    }
}
